/*
 * Drives the door-management screen reached from the Me tab through the managed-houses list, and
 * checks its rows against the fake server's state. doors(house, rows) walks that path and returns
 * the screen's list once it holds exactly the given number of rows. names joins the row names in
 * list order, so one string comparison checks the whole call order. serverOrder reads the same
 * order from the server's housingUsers array, so a test can compare what the screen shows with
 * what the server stored after each move.
 */
package com.branemex.mj.ui;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branemex.mj.MainActivity;
import com.branemex.mj.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class DoorManagementTest extends ListTestBase {
    /** Me tab -> manage houses -> the first house's door management. */
    private RecyclerView doors() {
        // The first house, whose door list is expected to hold four rows.
        return doors(0, 4);
    }

    /** Me tab -> manage houses -> door management of house row, with its rows. */
    private RecyclerView doors(int house, int rows) {
        MainActivity main = login();
        tab(main, 2).findViewById(R.id.ll_mgrHome).performClick();
        // The address checks below run only after the houses list holds exactly three rows.
        RecyclerView houses = list(next(MgrHomeAct.class).findViewById(android.R.id.content), 3);
        assertEquals("阳光花园1栋1单元101 房间呼叫号:0101", text(row(houses, 0), R.id.tv_address));
        assertEquals("阳光花园2栋1单元303 房间呼叫号:0303", text(row(houses, 2), R.id.tv_address));
        tap(row(houses, house), R.id.btnMJMgr);
        return list(next(MgrMJAct.class).findViewById(android.R.id.content), rows);
    }

    private String names(RecyclerView rv) {
        StringBuilder s = new StringBuilder();
        // Each row is read through row(), which scrolls to it first, so rows below the visible
        // area are counted too.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) s.append(text(row(rv, i), R.id.tv_name));
        return s.toString();
    }

    /** The call order of house 101 as the server holds it (user ids by sequence). */
    private String serverOrder() {
        // A TreeMap keyed by sequence puts the user ids in ascending call order whatever their
        // order in the JSON array; two links with the same sequence would keep only the later one.
        Map<Integer, String> order = new TreeMap<>();
        for (JsonElement e : server.state().getAsJsonArray("housingUsers"))
            if (e.getAsJsonObject().get("housingId").getAsString().equals("101"))
                order.put(e.getAsJsonObject().get("sequence").getAsInt(), e.getAsJsonObject().get("userId").getAsString());
        // Example: sequences 1, 2, 3, 4 holding users 3, 1, 4, 2 give "3142".
        return String.join("", order.values());
    }

    @Test
    public void managedHousesOpenTheDoorManagementOfTheirCallOrder() {
        RecyclerView rv = doors();
        assertEquals("张伟李娜王强赵敏", names(rv));
        View first = row(rv, 0);
        // The first row has neither an up control nor a top control, and the last row below has no
        // down control.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.ivMgr1).getVisibility());
        assertEquals(View.INVISIBLE, first.findViewById(R.id.btnMJMgr).getVisibility());
        assertEquals(View.INVISIBLE, row(rv, 3).findViewById(R.id.ivMgr2).getVisibility());
        assertEquals(rv.getResources().getString(R.string.forbade), text(row(rv, 2), R.id.btnForbade));
    }

    @Test
    public void upDownAndTopAreMirroredOnlyWhenTheServerTakesThem() {
        RecyclerView rv = doors();
        tap(row(rv, 1), R.id.ivMgr1);
        // Each move is awaited because the list changes only after the server has answered.
        waitFor(() -> names(rv).equals("李娜张伟王强赵敏"));
        tap(row(rv, 2), R.id.ivMgr2);
        waitFor(() -> names(rv).equals("李娜张伟赵敏王强"));
        tap(row(rv, 3), R.id.btnMJMgr);
        waitFor(() -> names(rv).equals("王强张伟赵敏李娜"));
        // After up on row 1, down on row 2 and top on row 3, the server holds the same order the
        // screen shows.
        assertEquals("3142", serverOrder());
        JsonArray links = server.state().getAsJsonArray("housingUsers");
        // Dropping a link from the server state makes the next move fail; the screen must keep its
        // order while the server order loses that user.
        links.remove(1);
        tap(row(rv, 2), R.id.ivMgr2);
        waitForToast("已经是最后一位");
        assertEquals("王强张伟赵敏李娜", names(rv));
        assertEquals("314", serverOrder());
    }

    @Test
    public void theOnlyRowOfAHouseCannotMove() {
        // House index 2 has a single row, so all three move controls on it stay hidden.
        View only = row(doors(2, 1), 0);
        for (int id : new int[] {R.id.ivMgr1, R.id.ivMgr2, R.id.btnMJMgr}) assertEquals(View.INVISIBLE, only.findViewById(id).getVisibility());
    }
}
