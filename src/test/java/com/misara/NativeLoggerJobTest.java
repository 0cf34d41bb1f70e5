/*
 * Checks that NativeLogger.log hands level, tag and message to the delegate set with setDelegate,
 * and that after setDelegate(null) log calls are dropped without error, so only the first line is
 * collected.
 */
package com.misara;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeLoggerJobTest {
    @Test
    public void engineLogLinesReachTheDelegate() {
        List<String> lines = new ArrayList<>();
        NativeLogger.setDelegate((level, tag, message) -> lines.add(level + "/" + tag + ": " + message));
        NativeLogger.log(4, "engine", "scene loaded");
        NativeLogger.setDelegate(null);
        NativeLogger.log(4, "engine", "dropped");
        assertEquals(1, lines.size());
        assertEquals("4/engine: scene loaded", lines.get(0));
    }
}
