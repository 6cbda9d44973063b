/*
 * Wraps TelephonyManager.getSimSerialNumber, turning a missing telephony service or a refused
 * permission into null instead of an exception.
 */
package com.branemex.mj.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Reads the SIM card's serial number. */
public class DeviceUtils {

    /** Null when there is no SIM, no telephony or no permission to read it. */
    public static String getSimSerial(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getSimSerialNumber();
        } catch (SecurityException e) {
            return null;
        }
    }
}
