/*
 * Checks that AdConfigValues reads its values from the map given to its constructor: with "42"
 * stored, three getters return the string "42" and three the int 42. With a null map, a string
 * getter gives null and an int getter 0, so a missing map breaks no getter.
 */
package AdTypes.Sdk.core.common.config.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.HashMap;

/** An ad's config map becomes its values; the keys are hidden strings (""). */
public class AdConfigValuesJobTest {

    @Test
    public void configMapBecomesTheAdsValues() {
        HashMap<String, String> map = new HashMap<>();
        map.put("", "42");
        AdConfigValues config = new AdConfigValues(map);
        assertEquals("42", config.getDelaySeconds());
        assertEquals("42", config.getImageUrl());
        assertEquals("42", config.parseInt());
        assertEquals(42, config.onImageLoaded());
        assertEquals(42, config.bindData());
        assertEquals(42, config.getConfigValue());
    }

    @Test
    public void noMapLeavesTheValuesUnset() {
        AdConfigValues config = new AdConfigValues(null);
        assertNull(config.getDelaySeconds());
        assertEquals(0, config.getConfigValue());
    }
}
