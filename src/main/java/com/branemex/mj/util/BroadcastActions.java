package com.branemex.mj.util;

/** Actions of the app's own broadcasts. */
public class BroadcastActions {
    /** Network state; extra "data" = ConnectivityManager type, -1 when not connected. */
    public static final String connectStateAction = "com.branemex.mj.CONNECT_STATE";
}
