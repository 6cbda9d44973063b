/*
 * Checks the Me tab's network label. net sets the active NetworkInfo on the shadow
 * ConnectivityManager. On the first call it logs in and opens the Me tab; on later calls it sends
 * a CONNECTIVITY_ACTION broadcast so the receiver updates the label. One test also checks the
 * label across a pause and resume; the other walks through each network type.
 */
package com.branemex.mj.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.branemex.mj.AppTestBase;
import com.branemex.mj.MainActivity;
import com.branemex.mj.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class NetworkLabelTest extends AppTestBase {
    /**
     * Kept across calls so that only the first net logs in.
     */
    private MainActivity m;

    /** Sets the active network (type -1: none); once the Me tab is up, the system tells of the change. Returns the label. */
    private String net(int type, int subtype) {
        // A null active network is the no-connection case.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
        if (m == null) {
            m = login();
            tab(m, 2);
        } else {
            // The test sends the broadcast itself, since setting the shadow's network does not
            // send one.
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // Lets the receiver run before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        return text(m.getWindow().getDecorView(), R.id.tv_wifi);
    }

    @Test
    public void meTabBroadcastAndConnectivityChangesSetTheLabelAlsoAfterAPause() {
        assertEquals("WIFI已连接", net(ConnectivityManager.TYPE_WIFI, 0));
        assertEquals("没有网络连接", net(-1, 0));
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(m);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(m);
        shadowOf(Looper.getMainLooper()).idle();
        // After the pause and resume the broadcast still updates the label. Its wording differs
        // from the text the tab set when it opened.
        assertEquals("WIFI网络", net(ConnectivityManager.TYPE_WIFI, 0));
    }

    @Test
    public void labelNamesEachNetworkType() {
        // Starting at no network makes every compared label come from the broadcast, not from the
        // tab opening.
        net(-1, 0);
        assertEquals("WIFI网络", net(ConnectivityManager.TYPE_WIFI, 0));
        assertEquals("2g网络", net(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE));
        assertEquals("3g网络", net(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA));
        assertEquals("4g网络", net(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE));
        // NR and ethernet match none of the named classes and show the unknown label.
        assertEquals("未知网络", net(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR));
        assertEquals("未知网络", net(ConnectivityManager.TYPE_ETHERNET, 0));
        assertEquals("没有网络连接", net(-1, 0));
    }
}
