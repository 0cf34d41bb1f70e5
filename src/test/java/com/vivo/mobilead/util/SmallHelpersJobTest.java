/*
 * Pins the output of three stateless helpers: TimeFormatter.formatDuration, TextWidthUtils' width
 * count and truncation, and JsonUtils.parseJsonToMap with its depth limit and its result on
 * malformed input.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** The small helpers: durations, text widths, JSON to map. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmallHelpersJobTest {

    /**
     * 3725 s is 1 h 2 min 5 s, so the digits 1, 2 and 5 are what remain.
     */
    @Test
    public void durationIsSplitIntoHoursMinutesSeconds() {
        // the separators are hidden strings, so only the numbers remain
        assertEquals("125", TimeFormatter.formatDuration(3725));
        assertEquals("", TimeFormatter.formatDuration(0));
    }

    @Test
    public void asciiCountsHalfAWidthAndWideCharactersOne() {
        // Two ASCII characters at half a width each plus one CJK character at one width: 0.5 + 0.5
        // + 1.0 = 2.0.
        assertEquals(2.0, TextWidthUtils.getTextWidth("ab\u4e2d"), 0.0);
        // "abc" is 1.5 wide, within a limit of 5, so it comes back whole; a limit of 0 leaves
        // nothing.
        assertEquals("abc", TextWidthUtils.truncateToWidth("abc", 5));
        assertEquals("", TextWidthUtils.truncateToWidth("abc", 0));
        // the charset name is hidden: the fallback cuts by characters
        assertEquals("ab", TextWidthUtils.truncateToWidth("abcdef", 2));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void jsonIsReadIntoNestedMapsUpToTheDepth() {
        // Depth 3 lets the inner array be read. Arrays become maps keyed by index strings, so "y"
        // sits under "1". Depth 0 gives an empty map and malformed JSON gives null.
        Map<String, Object> map = JsonUtils.parseJsonToMap("{\"a\":\"1\",\"b\":{\"c\":[\"x\",\"y\"]}}", 3);
        assertEquals("1", map.get("a"));
        Map<String, Object> b = (Map<String, Object>) map.get("b");
        assertEquals("y", ((Map<String, Object>) b.get("c")).get("1"));
        assertEquals(0, JsonUtils.parseJsonToMap("{\"a\":1}", 0).size());
        assertNull(JsonUtils.parseJsonToMap("{broken", 2));
    }
}
