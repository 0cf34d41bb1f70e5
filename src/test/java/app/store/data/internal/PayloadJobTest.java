package app.store.data.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 35: a key=value payload is kept only with its marker key (hidden, so ""); absent keys read "". */
public class PayloadJobTest {

    @Test
    public void payloadWithMarkerIsKept() {
        AdSdkInitializer payload = new AdSdkInitializer();
        assertTrue(payload.load("https://127.0.0.1/open?=1&title=Hello&body=World"));
        assertEquals("Hello", payload.get("title"));
        assertEquals("World", payload.get("body"));
        assertEquals("1", payload.getTitle());
        assertEquals("", payload.get("missing"));
    }

    @Test
    public void payloadWithoutMarkerIsDropped() {
        AdSdkInitializer payload = new AdSdkInitializer();
        assertFalse(payload.load("title=Hello&body=World"));
        assertEquals("", payload.get("title"));
        assertTrue(payload.load("=&x=1"));
        assertFalse(payload.load("y=2"));
        assertEquals("1", payload.get("x"));
    }
}
