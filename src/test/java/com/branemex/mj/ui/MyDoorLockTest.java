/*
 * Checks the my-door-locks screen, reached from the Me tab. row(i) joins a row's address with its
 * button label, so one string shows the door and whether the button offers recommend or cancel.
 * flip taps that button and waits for the given toast, and recommended reads the first server
 * user's recommended array. open sets locks, so it must run before row or flip.
 */
package com.branemex.mj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.branemex.mj.R;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.Test;

public class MyDoorLockTest extends ListTestBase {
    private RecyclerView locks;

    private String row(int i) {
        return text(row(locks, i), R.id.tv_address) + text(row(locks, i), R.id.btnMJMgr);
    }

    private boolean recommended(String id) {
        // JsonArray.contains compares by value, so the id must be a string primitive, matching how
        // the ids are stored.
        return server.state().getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("recommended").contains(new JsonPrimitive(id));
    }

    private void flip(int i, String toast) {
        tap(row(locks, i), R.id.btnMJMgr);
        waitForToast(toast);
    }

    private void open(int rows) {
        tab(login(), 2).findViewById(R.id.ly_door_lock).performClick();
        locks = list(next(MyDoorLockAct.class).findViewById(android.R.id.content), rows);
    }

    @Test
    public void myDoorLocksArePagedAndOneIsRecommended() {
        open(5);
        assertEquals("小区南门取消推荐", row(0));
        assertEquals("2栋单元门推荐", row(4));
        flip(1, "已推荐");
        assertEquals("小区北门取消推荐", row(1));
        assertTrue(recommended("12"));
    }

    @Test
    public void theRecommendFlagFlipsBackAndStaysWhenRefused() {
        open(5);
        flip(0, "已取消推荐");
        assertEquals("小区南门推荐", row(0));
        assertFalse(recommended("11"));
        // Removing the equipment at index 2 makes the server refuse the next flip, and the row
        // keeps its label.
        server.state().getAsJsonArray("equipments").remove(2);
        flip(2, "没有该门禁");
        assertEquals("地下车库推荐", row(2));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        // Six extra doors give eleven rows: a first page of ten and one more on load more.
        for (int i = 0; i < 6; i++) server.state().getAsJsonArray("equipments").add(new JsonParser().parse("{id:'9" + i + "',name:'x',housingIds:['101']}"));
        open(10);
        // The offline load more leaves ten rows; the next one, online, reaching eleven shows the
        // same page was asked for again.
        offline(() -> pull(locks, false, 10));
        pull(locks, false, 11);
    }
}
