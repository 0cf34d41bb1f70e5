package sdk.core.base.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IdCardValidatorTest {
    /** The page's check is the project's own: its patterns and messages are hidden, so every number gets the "" (valid) answer. */
    @Test
    public void theProjectsIdCheckStopsAtItsHiddenPatterns() {
        assertEquals("", IdCardValidator.validate("110105194912310021"));
    }
}
