/*
 * Checks the home tab: the ad banner, the paged list of house doors with pull-to-refresh and
 * load-more, and opening a door by tapping a row. home() waits for a first page of ten rows; ad()
 * clicks the banner's current image and returns the started page's "type" extra joined with its
 * "desc" extra, so one string shows both the kind of ad and its content. Between pulls the tests
 * edit the fake server's state to steer what the next page or refresh returns.
 */
package com.branemex.mj.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.branemex.mj.MainActivity;
import com.branemex.mj.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

public class HomeTest extends ListTestBase {
    /**
     * Set by home() and read by ad(), so home() must run first in every test.
     */
    private MainActivity main;

    private RecyclerView home() {
        main = login();
        return list(main.findViewById(R.id.refreshLayout), 10);
    }

    private String ad() {
        BGABanner banner = main.findViewById(R.id.banner_main_cube);
        banner.getItemImageView(banner.getCurrentItem()).performClick();
        Intent html = nextIntent();
        assertEquals(HtmlAct.class.getName(), html.getComponent().getClassName());
        // -1 marks a missing type extra; a link ad with type 0 gives "0" followed by its link.
        return html.getIntExtra("type", -1) + html.getStringExtra("desc");
    }

    @Test
    public void homeShowsAdsAndPagesHousesWithPullToRefreshAndLoadMore() {
        RecyclerView rv = home();
        waitFor(() -> ((BGABanner) main.findViewById(R.id.banner_main_cube)).getItemCount() == 2);
        assertEquals("0https://www.example.com/", ad());
        // Letting 3.5 s pass moves the banner on to its second ad before the next tap.
        idle(3500);
        assertEquals("1<h3>业主活动</h3><p>6月1日社区亲子活动，欢迎报名。</p>", ad());
        assertEquals("阳光花园1栋1单元101 小区南门", text(row(rv, 0), R.id.tv_building_name));
        // Load more adds the second page, taking the list from 10 to 12 rows.
        pull(rv, false, 12);
        assertEquals("阳光花园2栋1单元303 2栋单元门", text(row(rv, 11), R.id.tv_building_name));
        pull(rv, true, 10);
    }

    @Test
    public void theBannerKeepsItsAdsWhenARefreshBringsNone() {
        RecyclerView rv = home();
        waitFor(() -> ((BGABanner) main.findViewById(R.id.banner_main_cube)).getItemCount() == 2);
        // The server now returns no ads; the ad() call after the refresh works only if the banner
        // kept its two old ads.
        server.state().add("ads", new JsonArray());
        pull(rv, true, 10);
        ad();
    }

    @Test
    public void loadMoreStopsAtTotalRowAndRefreshStartsAgainAtPageOne() {
        RecyclerView rv = home();
        pull(rv, false, 12);
        JsonArray doors = server.state().getAsJsonArray("equipments");
        // Nine more doors for house 101 are added after the list has already stopped at 12 rows.
        for (int i = 0; i < 9; i++) doors.add(new JsonParser().parse("{id:'9" + i + "',name:'x',housingIds:['101']}"));
        // This load more must add nothing; settle() gives any late reply time to arrive before the
        // count is checked.
        pull(rv, false, 12);
        settle();
        assertEquals(12, rv.getAdapter().getItemCount());
        pull(rv, true, 10);
        assertEquals("阳光花园1栋1单元101 小区南门", text(row(rv, 0), R.id.tv_building_name));
        // After the refresh restarts at page one, load more reaches the new doors: 10, then 20,
        // then the last 21st row.
        pull(rv, false, 20);
        pull(rv, false, 21);
    }

    @Test
    public void aFailedRefreshShowsTheCachedFirstPageOnlyOnce() {
        RecyclerView rv = home();
        server.stop();
        // With the server stopped, the first refresh still shows ten cached rows, and a second
        // failed refresh shows none.
        pull(rv, true, 10);
        pull(rv, true, 0);
        settle();
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    private int color(View row) {
        // The row background is read as a ColorDrawable, so any other drawable type there makes
        // the cast fail.
        return ((ColorDrawable) row.findViewById(R.id.list_item).getBackground()).getColor();
    }

    @Test
    public void tappingAHouseOpensTheDoorAndLightsTheRowOnlyOnSuccess() {
        RecyclerView rv = home();
        View row = row(rv, 0), tip = main.findViewById(R.id.btnView);
        int off = main.getResources().getColor(R.color.black06);
        tap(row, R.id.list_item);
        waitForToast("开门成功");
        JsonObject open = server.doorCommands().get(0);
        // The door command must carry equipment id 11 and room number 0101.
        assertEquals("11 0101", open.get("equipmentId").getAsString() + " " + open.get("roomNumber").getAsString());
        assertEquals(main.getResources().getColor(R.color.primary), color(row));
        assertEquals(View.VISIBLE, tip.getVisibility());
        waitFor(() -> server.state().getAsJsonArray("housingRecords").size() == 1);
        assertEquals("101", server.state().getAsJsonArray("housingRecords").get(0).getAsJsonObject().get("housingId").getAsString());
        // After 4 s the row colour and the tip are expected to be back to their resting state.
        idle(4000);
        assertEquals(off, color(row));
        assertEquals(View.GONE, tip.getVisibility());
        // Removing every house from the first door's housingIds makes the next open refused.
        server.state().getAsJsonArray("equipments").get(0).getAsJsonObject().add("housingIds", new JsonArray());
        tap(row, R.id.list_item);
        waitForToast("没有该门禁的开门权限");
        settle();
        assertEquals(off, color(row));
        assertEquals(View.GONE, tip.getVisibility());
        // The refused open adds no new housing record.
        assertEquals(1, server.state().getAsJsonArray("housingRecords").size());
    }
}
