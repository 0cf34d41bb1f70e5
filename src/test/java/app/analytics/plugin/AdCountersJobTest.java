package app.analytics.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.stats.sdk.common.utils.Prefs;

/**
 * The counted ad event adds to the slot's counters in Prefs and reaches the listener when filtered.
 * The event name, the parameter keys and the counter prefixes are hidden strings, so all read as "".
 */
@RunWith(RobolectricTestRunner.class)
public class AdCountersJobTest {

    @Test
    public void countedEventAddsToTheSlotCountersAndNotifies() {
        AdEventCounters counters = new AdEventCounters();
        final List<String> heard = new ArrayList<>();
        counters.setListener((event, params) -> heard.add(params.get("")));
        ArrayList<String> filters = new ArrayList<>();
        filters.add("");
        counters.setFilters(filters);

        HashMap<String, String> params = new HashMap<>();
        params.put("", "slot7");
        int before = Prefs.getInt("slot7", 0);
        counters.handleAdEvent("", params);

        // both counters share the one (hidden) key here: the id is present and differs from the marker
        assertEquals(before + 2, Prefs.getInt("slot7", 0));
        assertEquals(List.of("slot7"), heard);
    }

    @Test
    public void otherEventsAndUnfilteredListenersAreLeftAlone() {
        AdEventCounters counters = new AdEventCounters();
        final List<String> heard = new ArrayList<>();
        counters.setListener((event, params) -> heard.add(event));
        HashMap<String, String> params = new HashMap<>();
        params.put("", "slot8");

        counters.handleAdEvent("click", params);
        assertEquals(0, Prefs.getInt("slot8", 0));

        counters.handleAdEvent("", params);
        assertEquals(2, Prefs.getInt("slot8", 0));
        assertTrue(heard.isEmpty());
    }
}
