/*
 * Checks MD5 against a known digest, in hex and as raw bytes, and that null input gives null while
 * logging the failure.
 */
package com.jalvetra.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MD5Test {
    @Test
    public void knownDigest() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.MD52String("abc"));
        // The raw digest turned to hex must match MD52String, so both give lower-case hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", ByteUtil.byteArrayToHexString(MD5.MD5Encode("abc")));
    }

    @Test
    public void nullGivesNullAndLogsTheError() {
        assertNull(MD5.MD5Encode(null));
        assertNull(MD5.MD52String(null));
        int errors = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == Log.ERROR && item.throwable instanceof NullPointerException)
                errors++;
        }
        // One error entry per null call above, each carrying a NullPointerException.
        assertEquals(2, errors);
    }
}
