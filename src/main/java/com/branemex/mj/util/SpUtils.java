/*
 * Keeps string settings in the private preferences file "menjin" behind one static handle. init
 * fills that handle once, and getString and putString read and write through it afterwards.
 */
package com.branemex.mj.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings in one SharedPreferences file. init must run before getString / putString.
 */
public class SpUtils {
    private static SharedPreferences sp;

    public static void init(Context context) {
        if (sp == null) {
            // The application context keeps the static handle from holding an activity; later init
            // calls keep the first handle.
            sp = context.getApplicationContext().getSharedPreferences("menjin", Context.MODE_PRIVATE);
        }
    }

    public static String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /** A null value removes the key. */
    public static void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
