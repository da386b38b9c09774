/*
 * Exercises SharedPrefClass against Robolectric's SharedPreferences. Objects round-trip through a
 * named file, putString writes to GlobalConstants.SHARED_PREF, clearSharedPreference empties one
 * file, and putObject rejects an empty key or a null object with IllegalArgumentException.
 */
package com.zenrolia.texttospeech.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefClassTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPrefClass prefs = new SharedPrefClass();

    @Test
    public void storesStringsAndObjectsAndClearsThem() {
        ArrayList<String> languages = new ArrayList<>(Arrays.asList("en-IN", "hi-IN"));
        prefs.putObject(context, "voices", "languages", languages);
        // The list comes back equal when ArrayList.class is given as the target type.
        assertEquals(languages, prefs.getObject(context, "voices", "languages", ArrayList.class));
        // A key that was never written gives null rather than a default.
        assertNull(prefs.getPrefValue(context, "voices", "missing"));

        prefs.putString(context, "language", "hi-IN");
        // putString takes no file name, so both getters read GlobalConstants.SHARED_PREF to show
        // where it stored the value.
        assertEquals("hi-IN", prefs.getPreferences(context, GlobalConstants.SHARED_PREF, "language"));
        assertEquals("hi-IN", prefs.getPrefValue(context, GlobalConstants.SHARED_PREF, "language"));

        prefs.clearSharedPreference(context, "voices");
        // Checks through the platform API rather than SharedPrefClass, so emptiness is confirmed
        // independently.
        assertTrue(context.getSharedPreferences("voices", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void putObjectRefusesAnEmptyKeyOrNullObject() {
        assertThrows(IllegalArgumentException.class, () -> prefs.putObject(context, "voices", "", "en-IN"));
        assertThrows(IllegalArgumentException.class, () -> prefs.putObject(context, "voices", "languages", null));
    }
}
