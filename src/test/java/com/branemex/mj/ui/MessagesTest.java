/*
 * Checks the notices tab. The first page must hold six notices; the delete button removes the two
 * empty ones on the server, and a refresh then shows four rows, none of them blank. The second
 * test adds MessageFrg on its own to the content view and expects it to load the same six rows.
 */
package com.branemex.mj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branemex.mj.MainActivity;
import com.branemex.mj.R;
import com.branemex.mj.ui.frg.MessageFrg;

import org.junit.Test;

public class MessagesTest extends ListTestBase {
    @Test
    public void noticesArePagedAndTheDeleteButtonRemovesTheEmptyOnes() {
        View page = tab(login(), 1);
        RecyclerView rv = list(page, 6);
        assertEquals("2024-05-18 09:00:00本周六9:00-11:00小区停水，请提前储水。", text(row(rv, 0), R.id.tv_time) + text(row(rv, 0), R.id.tv_text));
        page.findViewById(R.id.tv_dele).performClick();
        waitForToast("已删除2条空通知");
        assertEquals(4, server.state().getAsJsonArray("notices").size());
        // The list keeps its six rows until a refresh brings the server's four.
        pull(rv, true, 4);
        for (int i = 0; i < 4; i++) assertFalse(text(row(rv, i), R.id.tv_text).trim().isEmpty());
    }

    @Test
    public void theNoticesPageAddedOnItsOwnLoadsToo() {
        MainActivity main = login();
        MessageFrg page = new MessageFrg();
        // commitNow attaches the fragment at once, so getView() below is not null.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        list(page.getView(), 6);
    }
}
