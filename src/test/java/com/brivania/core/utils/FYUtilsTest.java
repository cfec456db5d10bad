/*
 * Checks three core utilities in isolation: parameter signing, lenient JSON parsing, and flags
 * kept in storage.
 */
package com.brivania.core.utils;

import com.brivania.core.base.FYAPP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FYUtilsTest {

    @Test
    public void signV2HashesTheEntriesInKeyOrderWithTheAppKey() {
        // The entries are inserted out of key order into a HashMap, so the expected hash holds
        // only if signV2 sorts the keys itself.
        Map<String, String> params = new HashMap<>();
        params.put("order_id", "o1");
        params.put("app_id", "1001");
        params.put("timestamp", "1700000000");
        // md5 of "app_id=1001&order_id=o1&timestamp=1700000000key"
        assertEquals("22efdeb7a6cd627fd4f67194b3321907", FYSignUtils.signV2(params, "key"));
    }

    @Test
    public void jsonToJSONObjectGivesNullForNullAndForTextThatIsNoObject() {
        assertNull(FYJSONUtils.jsonToJSONObject(null));
        // Empty text gives null rather than throwing.
        assertNull(FYJSONUtils.jsonToJSONObject(""));
        // Valid JSON that is not an object also gives null.
        assertNull(FYJSONUtils.jsonToJSONObject("[1]"));
        assertEquals(1, FYJSONUtils.jsonToJSONObject("{\"a\":1}").optInt("a"));
    }

    @Test
    public void storageKeepsAFlagAcrossInstances() {
        // FYStorageUtils needs FYAPP to hold the Application first.
        FYAPP.getInstance().init(RuntimeEnvironment.getApplication());
        assertFalse(new FYStorageUtils().getBool("FLAG"));
        // Each call uses a new FYStorageUtils, so the true value must come from shared storage,
        // not from the instance.
        new FYStorageUtils().setBool("FLAG", true);
        assertTrue(new FYStorageUtils().getBool("FLAG"));
    }
}
