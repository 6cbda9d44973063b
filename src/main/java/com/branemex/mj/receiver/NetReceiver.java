/*
 * Broadcast receiver that classifies the active connection and passes the result to every
 * registered listener. onReceive calls getNetworkType once per broadcast and then notifies a
 * snapshot of the static listeners list. getNetworkType checks for a connection first, then Wi-Fi,
 * then any other non-mobile type, and only then maps the mobile subtype to a generation.
 */
package com.branemex.mj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Connectivity receiver: on every change it works out the network type and tells each listener
 * (MeFrg's network label).
 */
public class NetReceiver extends BroadcastReceiver {

    /**
     * Static and shared: listeners add and remove themselves directly, and one that is never
     * removed stays referenced here for the life of the process.
     */
    public static List<NetworkStateListener> listeners = new ArrayList<>();

    public enum NetworkType {
        NET_NO, NET_2G, NET_3G, NET_4G, NET_WIFI, NET_UNKNOWN
    }

    public interface NetworkStateListener {
        void onNetworkChanged(NetworkType networkType);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkType type = getNetworkType(context);
        // A copy, since a listener may remove itself while being told.
        for (NetworkStateListener listener : new ArrayList<>(listeners)) {
            listener.onNetworkChanged(type);
        }
    }

    private static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and a missing active network both count as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NET_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NET_WIFI;
        }
        // Ethernet, Bluetooth and other non-mobile connection types end here as NET_UNKNOWN.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NET_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.NET_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkType.NET_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.NET_4G;
            // Subtypes not listed, including 5G NR and NETWORK_TYPE_UNKNOWN, give NET_UNKNOWN.
            default:
                return NetworkType.NET_UNKNOWN;
        }
    }
}
