/*
 * Checks the main screen after login. The queue of started services is drained to find the two
 * push services, one guard-config post must reach the server with user id 1, and the three tab
 * titles are read from the tab layout. A swipe on the pager must leave it on the first page, while
 * choosing tab 2 through tab() moves both the pager and the tab layout there.
 */
package com.branemex.mj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.branemex.mj.MainActivity;
import com.branemex.mj.R;
import com.branemex.mj.gt.MyGTIntentService;
import com.branemex.mj.gt.MyGTService;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class MainScreenTest extends ListTestBase {
    @Test
    public void mainScreenHasThreeTabsOnAFixedPagerStartsPushAndPostsTheGuardConfig() {
        MainActivity main = login();
        Set<String> services = new HashSet<>();
        // The queue is read until it returns null; a set makes the check independent of start
        // order.
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) services.add(s.getComponent().getClassName());
        assertTrue(services.contains(MyGTService.class.getName()) && services.contains(MyGTIntentService.class.getName()));
        waitFor(() -> server.state().getAsJsonArray("guardSaves").size() == 1);
        JsonObject save = server.state().getAsJsonArray("guardSaves").get(0).getAsJsonObject();
        assertEquals("1", save.get("userId").getAsString());
        CommonTabLayout tabs = main.findViewById(R.id.tabLayout);
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals("首页 消息中心 我的", tabs.getTitleView(0).getText() + " " + tabs.getTitleView(1).getText() + " " + tabs.getTitleView(2).getText());
        // The pager's adapter gives no page titles, so the titles come only from the tab layout.
        assertNull(pager.getAdapter().getPageTitle(0));
        drag(pager, 300, 200, 10, 200);
        idle(1000);
        // Still on page 0 after a 290 px right-to-left swipe, so the pager does not change page on
        // a swipe.
        assertEquals(0, pager.getCurrentItem());
        assertTrue(texts(tab(main, 2)).contains("张伟"));
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, tabs.getCurrentTab());
    }
}
