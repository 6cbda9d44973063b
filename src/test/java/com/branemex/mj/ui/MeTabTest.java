/*
 * Checks the Me tab. me() selects tab 2 and idles the main looper so the tab's views are bound
 * before they are read; open clicks a row and returns the class name of the activity it starts.
 * The first test starts again from the splash screen over a connected Wi-Fi network, checks the
 * user block, opens every row, then the call dialog and the chat row, and ends with exit, which
 * must clear the session and the saved password. The second test logs in with another account and
 * expects the management block hidden.
 */
package com.branemex.mj.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.branemex.mj.AppTestBase;
import com.branemex.mj.MainActivity;
import com.branemex.mj.R;
import com.branemex.mj.base.UserSession;
import com.branemex.mj.util.AccountStore;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

public class MeTabTest extends AppTestBase {
    /**
     * Static so other test classes can reach the Me tab the same way.
     */
    static MainActivity me(MainActivity m) {
        tab(m, 2);
        shadowOf(Looper.getMainLooper()).idle();
        return m;
    }

    private String open(MainActivity m, int row) {
        click(m, row);
        return nextIntent().getComponent().getClassName();
    }

    @Test
    public void meTabShowsTheUserAndOpensItsRows() {
        // A connected Wi-Fi network is set up before the screens start so the tab shows the
        // connected label.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        login();
        launch(SplashAct.class, new Intent());
        // The splash screen is expected to move on to the main screen.
        MainActivity m = me(next(MainActivity.class));
        assertEquals(2, ((android.support.v4.view.ViewPager) m.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("张伟", text(m.getWindow().getDecorView(), R.id.tv_my_name));
        assertEquals("WIFI已连接", text(m.getWindow().getDecorView(), R.id.tv_wifi));
        assertEquals(View.VISIBLE, m.findViewById(R.id.ly_type_0).getVisibility());
        waitFor(() -> ((ImageView) m.findViewById(R.id.ivHead)).getDrawable() != null);
        // rows and screens are parallel arrays: the row at index i must open the screen at index
        // i.
        int[] rows = {R.id.ll_mydata, R.id.ll_MJRecord, R.id.ll_updatePwd, R.id.ll_mgrUser, R.id.ll_mgrHome, R.id.ll_aboutUs,
                R.id.ll_advice, R.id.ly_door_lock};
        Class<?>[] screens = {MyDataAct.class, FKRecordAct.class, UpdatePwdAct.class, MgrUserAct.class, MgrHomeAct.class,
                AboutUsActt.class, AdviceAct.class, MyDoorLockAct.class};
        for (int i = 0; i < rows.length; i++) assertEquals(screens[i].getName(), open(m, rows[i]));
        click(m, R.id.ly_call);
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(call.getWindow().getDecorView()).contains("400-800-1234"));
        // Confirming the dialog must start a dial intent for the number it showed, once the looper
        // has run.
        call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tel:400-800-1234", shadowOf(m).getNextStartedActivity().getData().toString());
        click(m, R.id.ll_wifi);
        Intent in = nextIntent();
        assertEquals(ChatAct.class.getName(), in.getComponent().getClassName());
        assertEquals(9999999L, in.getLongExtra("endTime", 0));
        // Exit runs last because it clears the session the rows above depend on.
        assertEquals(LoginAct.class.getName(), open(m, R.id.ll_exit));
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertNull(UserSession.getInstance().getUserInfo());
        assertNull(AccountStore.getInstance(app).getPassword());
    }

    @Test
    public void childUserHasNoManagementBlock() {
        LoginAct l = launch(LoginAct.class, new Intent());
        type(l, R.id.mobile, "13800138001");
        type(l, R.id.password, "138001");
        click(l, R.id.btnLogin);
        waitFor(() -> UserSession.getInstance().isLoggedIn());
        MainActivity m = me(next(MainActivity.class));
        assertEquals("李娜", text(m.getWindow().getDecorView(), R.id.tv_my_name));
        // This account gets the user block but no management block.
        assertEquals(View.GONE, m.findViewById(R.id.ly_type_0).getVisibility());
    }
}
