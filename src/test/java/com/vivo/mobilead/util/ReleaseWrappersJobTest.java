/*
 * Checks AdCommonUtils.releaseAdObjects on a SparseArray holding two wrappers keyed 1 and 2. With
 * key 2 named as the one to keep, the other wrapper must end released with its listener cleared,
 * the kept one must stay untouched, and the array itself must be emptied. Source subclasses
 * BaseAdWrapper only to expose its released flag and itemListener to the test.
 */
package com.vivo.mobilead.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import com.vivo.mobilead.callback.AdItemListener;
import com.vivo.mobilead.unified.base.BaseAdWrapper;
import com.vivo.mobilead.util.AdLoadResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ad sources a view holds are released, all but the one of the view that stays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReleaseWrappersJobTest {

    static class Source extends BaseAdWrapper {
        boolean isReleased() {
            return released;
        }

        AdItemListener listener() {
            return itemListener;
        }
    }

    @Test
    public void everySourceButTheKeptOneIsReleasedAndTheArrayEmptied() {
        AdItemListener listener = new AdItemListener() {
            @Override
            public void onItemLoaded(AdLoadResult result) {
            }
        };
        Source first = new Source();
        Source kept = new Source();
        first.setAdListener(listener);
        kept.setAdListener(listener);
        SparseArray<Source> sources = new SparseArray<>();
        sources.put(1, first);
        sources.put(2, kept);
        // The first argument is the key of the wrapper to keep. The array is emptied even of that
        // entry, so a caller needs its own reference to the kept wrapper.
        AdCommonUtils.releaseAdObjects(2, sources);
        assertTrue(first.isReleased());
        assertNull(first.listener());
        assertFalse(kept.isReleased());
        assertNotNull(kept.listener());
        assertEquals(0, sources.size());
    }
}
