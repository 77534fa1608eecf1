/*
 * Checks the JsonFileCache singleton. It writes a map under a key and reads it back as a Gson
 * type. It returns false when asked to write an empty map, and it reads null for a key that was
 * never written.
 */
package com.lanrorex.basebiz.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JsonFileCacheTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void writtenObjectIsReadBackAndEmptyOnesAreRefused() {
        JsonFileCache cache = JsonFileCache.getInstance();
        assertTrue(cache.write("adv_config", Collections.singletonMap("splash", "csj")));
        // The TypeToken keeps the generic Map<String, String> type at run time, so Gson builds the
        // map with string values.
        Map<String, String> read = cache.read("adv_config", new TypeToken<Map<String, String>>() {}.getType());
        assertEquals("csj", read.get("splash"));

        // An empty map is refused: write returns false instead of storing it.
        assertFalse(cache.write("empty", Collections.emptyMap()));
        // Nothing is written under this key, so read has no data and returns null.
        assertNull(cache.read("never_written", Map.class));
    }
}
