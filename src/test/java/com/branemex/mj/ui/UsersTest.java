/*
 * Tests managing a household's users from the Me tab: the list and its status labels, freezing a
 * user from the detail page, paging by ten, adding a user with each validation message in turn,
 * and deleting and adding a user's houses. Helpers open the screens, flatten lists to their
 * visible texts, and pick a row in the app's choice dialogs. Server state is edited directly to
 * set up data or to provoke refusals.
 */
package com.branemex.mj.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.branemex.mj.MainActivity;
import com.branemex.mj.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UsersTest extends ListTestBase {

    /** Me tab -> manage users, first page shown. */
    private MgrUserAct openUsers() {
        MainActivity main = login();
        tab(main, 2);
        click(main, R.id.ll_mgrUser);
        MgrUserAct users = next(MgrUserAct.class);
        idle(1500);
        // Waits for the third user's frozen status text, a sign that the first page has been
        // bound.
        waitFor(() -> rows(users).contains("冻结"));
        return users;
    }

    private String rows(Activity a) {
        return texts(a.findViewById(R.id.recyclerView));
    }

    private UserDescAct openDetail(MgrUserAct users, int row) {
        ((ViewGroup) users.findViewById(R.id.recyclerView)).getChildAt(row).findViewById(R.id.ll_myuser).performClick();
        UserDescAct desc = next(UserDescAct.class);
        waitFor(() -> !text(desc.getWindow().getDecorView(), R.id.tv_phone).isEmpty());
        return desc;
    }

    /** Checks row pos of the latest choice dialog and presses OK. */
    private void choose(int pos) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's ListView is not looked up by id. find() searches the decor view depth first
        // and returns the first ListView, or null when there is none.
        ListView list = find(dialog.getWindow().getDecorView());
        // Clicking the item with a view from the dialog's own adapter selects it. OK then
        // confirms, and idle(0) runs the work the click posted.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    private ListView find(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ListView l = find(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    private AddUserAct openAdd(MgrUserAct users) {
        users.findViewById(R.id.top_right_fy).performClick();
        return next(AddUserAct.class);
    }

    /** Drags the list by dy (down > 0 refreshes, up < 0 at the end loads more). */
    private void pull(View v, int dy) {
        drag(v, 50, 300, 50, 300 + dy);
        idle(1500);
    }

    private String houses(UserDescAct desc) {
        // Strips each row's delete label so only the addresses remain, one per line.
        return texts(desc.findViewById(R.id.listView)).replace("删除\n", "");
    }

    private void deleteHouse(UserDescAct desc, int row) {
        ((ViewGroup) desc.findViewById(R.id.listView)).getChildAt(row).findViewById(R.id.iv_delete).performClick();
    }

    @Test
    public void listShowsUsersAndTheDetailsTypeChangeUpdatesTheRow() {
        MgrUserAct users = openUsers();
        assertEquals("李娜\n13800138001\n正常\n王强\n13800138002\n正常\n赵敏\n13800138003\n冻结\n", rows(users));
        UserDescAct desc = openDetail(users, 0);
        // bt_type_2 freezes the user. The list row turns to 冻结, the server's fz becomes 1, and the
        // button is disabled.
        click(desc, R.id.bt_type_2);
        waitFor(() -> rows(users).startsWith("李娜\n13800138001\n冻结"));
        assertEquals(1, server.user("13800138001").get("fz").getAsInt());
        assertFalse(desc.findViewById(R.id.bt_type_2).isEnabled());
    }

    @Test
    public void usersArePagedByTen() {
        JsonArray all = server.state().getAsJsonArray("users");
        for (int i = 0; i < 10; i++) {
            // Ten copies of the second user, with new ids and 11-digit mobiles 13700000000 to
            // 13700000009, give 13 users: a first page of 10 and a second page of 3.
            JsonObject u = all.get(1).getAsJsonObject().deepCopy();
            u.addProperty("id", "9" + i);
            u.addProperty("mobile", "1370000000" + i);
            all.add(u);
        }
        MgrUserAct users = openUsers();
        RecyclerView list = users.findViewById(R.id.recyclerView);
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling to the tenth row puts the list at its end, where an upward drag loads more.
        // The offline attempt must not stop the next pull from loading the remaining three.
        list.scrollToPosition(9);
        idle(100);
        offline(() -> pull(users.findViewById(R.id.refreshLayout), -250));
        pull(users.findViewById(R.id.refreshLayout), -250);
        waitFor(() -> list.getAdapter().getItemCount() == 13);
    }

    @Test
    public void addedUserShowsAfterARefreshAndLogsInWithTheLastSixDigits() {
        MgrUserAct users = openUsers();
        AddUserAct add = openAdd(users);
        type(add, R.id.etMobile, "13912345678");
        type(add, R.id.etName, "孙丽");
        click(add, R.id.ll_address);
        choose(2);
        click(add, R.id.ly_family);
        choose(1);
        assertEquals("阳光花园2栋1单元303", text(add.getWindow().getDecorView(), R.id.etAddress));
        click(add, R.id.btnSub);
        waitForToast("添加成功");
        assertTrue(add.isFinishing());
        pull(users.findViewById(R.id.refreshLayout), 250);
        waitFor(() -> rows(users).contains("孙丽\n13912345678\n正常"));
        assertEquals("朋友", server.user("13912345678").get("relationship").getAsString());
        // The new user's password is the last six digits of its mobile, so 13912345678 gives
        // 345678.
        assertNotNull(server.login("13912345678", "345678"));
    }

    @Test
    public void addUserChecksInOrder() {
        AddUserAct add = openAdd(openUsers());
        click(add, R.id.btnSub);
        // Checks made before any request show their toast at once, so the toast is read directly.
        // The duplicate mobile needs the server's reply and is awaited instead.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.etMobile, "12912345678");
        click(add, R.id.btnSub);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(add, R.id.etMobile, "13912345678");
        click(add, R.id.btnSub);
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.etName, "孙丽");
        click(add, R.id.btnSub);
        assertEquals("请选择房屋地址", ShadowToast.getTextOfLatestToast());
        click(add, R.id.ll_address);
        choose(0);
        click(add, R.id.btnSub);
        assertEquals("请选择户主关系", ShadowToast.getTextOfLatestToast());
        click(add, R.id.ly_family);
        choose(0);
        type(add, R.id.etMobile, "13800138001");
        click(add, R.id.btnSub);
        waitForToast("该手机号已注册");
        // The refused add keeps the form open and creates no user under the mobile typed earlier.
        assertFalse(add.isFinishing());
        assertNull(server.user("13912345678"));
    }

    @Test
    public void detailDeletesAndAddsHouses() {
        UserDescAct desc = openDetail(openUsers(), 1);
        assertEquals("王强", text(desc.getWindow().getDecorView(), R.id.tv_name));
        assertEquals("阳光花园1栋1单元101\n阳光花园1栋2单元202\n", houses(desc));
        deleteHouse(desc, 0);
        // Rows are matched as a whole. Deleting row 0 leaves one address, and choice 1 in the add
        // dialog appends the 2栋 address after it.
        waitFor(() -> houses(desc).equals("阳光花园1栋2单元202\n"));
        click(desc, R.id.tv_addHome);
        choose(1);
        waitFor(() -> houses(desc).equals("阳光花园1栋2单元202\n阳光花园2栋1单元303\n"));
    }

    @Test
    public void houseStaysWhenTheServerRefusesTheDelete() {
        UserDescAct desc = openDetail(openUsers(), 1);
        // The server's housingUsers entry at index 2 is dropped while the detail still lists both
        // houses. The delete of the first row is then refused, and the list stays unchanged.
        server.state().getAsJsonArray("housingUsers").remove(2);
        deleteHouse(desc, 0);
        waitForToast("该用户没有这个房屋");
        assertEquals("阳光花园1栋1单元101\n阳光花园1栋2单元202\n", houses(desc));
    }
}
