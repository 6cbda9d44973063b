/*
 * Checks the my-data screen and its editors. myData opens it through the Me tab and keeps it in d;
 * edit opens the nick editor, types the content and submits. mine reads userExtend from the
 * session and served reads the same field from the fake server's user, so a test can check a
 * change both locally and on the server.
 */
package com.branemex.mj.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.branemex.mj.AppTestBase;
import com.branemex.mj.R;
import com.branemex.mj.base.UserSession;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProfileTest extends AppTestBase {
    private MyDataAct d;

    private void myData() {
        click(MeTabTest.me(login()), R.id.ll_mydata);
        d = next(MyDataAct.class);
    }

    private UpdateDataAct edit(String content) {
        click(d, R.id.ll_nick);
        UpdateDataAct u = next(UpdateDataAct.class);
        type(u, R.id.etContent, content);
        click(u, R.id.btnSub);
        return u;
    }

    private JSONObject mine() {
        return UserSession.getInstance().getUserInfo().optJSONObject("userExtend");
    }

    private String served(String key) {
        return server.user(MOBILE).getAsJsonObject("userExtend").get(key).getAsString();
    }

    @Test
    public void myDataShowsTheProfileAndOpensItsEditors() {
        myData();
        View v = d.getWindow().getDecorView();
        // Name, mobile, nick and sex joined with bars, so one comparison covers all four.
        assertEquals("张伟|13800138000|老张|男", text(v, R.id.tvName) + "|" + text(v, R.id.tvMobile) + "|" + text(v, R.id.tvNick) + "|" + text(v, R.id.tvSex));
        click(d, R.id.ll_name);
        Intent in = nextIntent();
        assertEquals(UpdateDataAct.class.getName() + "name张伟", in.getComponent().getClassName() + in.getStringExtra("key") + in.getStringExtra("content"));
        click(d, R.id.ll_head);
        assertEquals("img/head1.png", next(HeadAct.class).getIntent().getStringExtra("head"));
        click(d, R.id.ll_sex);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        waitFor(() -> "2".equals(served("sex")));
        waitFor(() -> "女".equals(text(v, R.id.tvSex)));
        assertEquals(2, mine().optInt("sex"));
    }

    @Test
    public void editFieldEmptyUnchangedChanged() {
        myData();
        // Empty content is refused with a toast and the editor stays open.
        UpdateDataAct u = edit("");
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(u.isFinishing());
        // Submitting the current nick finishes the editor at once, without waiting for a toast.
        assertTrue(edit("老张").isFinishing());
        u = edit("小张");
        waitForToast("修改成功");
        assertTrue(u.isFinishing());
        assertEquals("小张", served("nick"));
        assertEquals("小张", mine().optString("nick"));
    }

    @Test
    public void avatarNeedsAnImageThenUploadsItCompressed() throws Exception {
        File png = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "me.png");
        png.getParentFile().mkdirs();
        // A 64x64 PNG in the public pictures folder gives the image picker one picture to list.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", png);
        myData();
        click(d, R.id.ll_head);
        HeadAct h = next(HeadAct.class);
        // The current head image must be showing before the submit without a new pick is tried.
        waitFor(() -> ((ImageView) h.findViewById(R.id.img)).getDrawable() != null);
        click(h, R.id.btnSubmit);
        assertEquals("选择头像不能为空", ShadowToast.getTextOfLatestToast());
        click(h, R.id.img);
        Intent pick = shadowOf(h).getNextStartedActivityForResult().intent;
        ImageGridActivity g = launch(ImageGridActivity.class, pick);
        ((ListView) ((ViewGroup) ((ViewGroup) g.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).performItemClick(null, 0, 0);
        // The picker's result is handed back to HeadAct by hand.
        shadowOf(h).receiveResult(pick, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
        click(h, R.id.btnSubmit);
        waitFor(h::isFinishing);
        String head = mine().optString("head");
        // The uploaded head path starts with the upload folder for user 1.
        assertTrue(head, head.startsWith("upload/head/1-"));
        assertEquals(head, served("head"));
        byte[] up = server.upload(head);
        // The server got bytes that differ from the file written above, so the image was
        // re-encoded before upload.
        assertTrue(up.length > 0 && !Arrays.equals(up, Files.readAllBytes(png.toPath())));
    }
}
