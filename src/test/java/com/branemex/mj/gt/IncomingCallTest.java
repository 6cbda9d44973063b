/*
 * Drives door-unit calls end to end. start logs in through the splash with a saved account. push
 * delivers a message to the intent service, which starts the main screen, and call hands that
 * intent to the running main screen, which opens the chat. The tests then tap the chat's buttons
 * and check the RtcEngine channel, the remote video views, the door commands the server got, the
 * ringing players, and when the chat closes by timer or end time.
 */
package com.branemex.mj.gt;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.branemex.mj.AppTestBase;
import com.branemex.mj.MainActivity;
import com.branemex.mj.R;
import com.branemex.mj.base.UserSession;
import com.branemex.mj.base.YcBaseAct;
import com.branemex.mj.ui.ChatAct;
import com.branemex.mj.ui.SplashAct;
import com.branemex.mj.util.AccountStore;
import com.google.gson.JsonObject;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;

import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.List;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class IncomingCallTest extends AppTestBase {
    /**
     * The controller that start builds is kept so that call can pass new intents to the same main
     * screen.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void newProcess() {
        // The field is static, so it keeps the previous test's tap time. Resetting it keeps this
        // test's first tap from being taken as a repeat.
        ReflectionHelpers.setStaticField(YcBaseAct.class, "lastClickTime", 500L); // the double-tap guard's start value
    }


    /** Starts the app with the saved account: the splash loads the config and logs in to the main screen. */
    private MainActivity start() {
        AccountStore.getInstance(app).saveAccount(MOBILE, PASSWORD);
        launch(SplashAct.class, new Intent());
        waitFor(() -> UserSession.getInstance().isLoggedIn());
        // The splash's intent is built directly instead of through next, so the controller can be
        // kept for newIntent.
        return (main = Robolectric.buildActivity(MainActivity.class, nextIntent()).setup()).get();
    }

    /** A door unit calls: the push runs the intent service, whose start of the main screen reaches onNewIntent. */
    private void call(String ids, long end) {
        // The message carries room 0101, the given equipment ids and an end time in milliseconds
        // on the TimeUtils clock.
        push("{\"type\":200,\"data\":{\"roomNumber\":\"0101\",\"equipmentIds\":\"" + ids + "\",\"endTime\":" + end + "}}");
        Intent in = nextIntent();
        assertEquals(MainActivity.class.getName(), in.getComponent().getClassName());
        // newIntent delivers the intent to the main screen that is already running, not to a new
        // instance.
        main.newIntent(in);
    }

    private void push(String json) {
        PushManager.getInstance().deliverMessage(app, json.getBytes());
        Intent s;
        while (!GTIntentService.ACTION_MESSAGE.equals((s = shadowOf(app).getNextStartedService()).getAction())) ;
        // The service is built and run on this thread, so its work is done when handleIntent
        // returns.
        Robolectric.buildIntentService(MyGTIntentService.class, s).create().handleIntent();
    }

    /** TimeUtils reads the real clock, which idling does not move. */
    private void sleepUntil(long time) {
        try {
            // Sleeps until 1 ms past the end time; an end 2000 ms ahead sleeps 2001 ms. A time
            // already past gives 0 through max.
            Thread.sleep(Math.max(0, time - TimeUtils.getNowMills() + 1));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The chat screen the app opened, with its call-out image from the config. */
    private ChatAct chat() {
        ChatAct chat = next(ChatAct.class);
        // The chat counts as ready only once its image has a drawable, which comes from the config
        // after a network round trip.
        waitFor(() -> ((ImageView) chat.findViewById(R.id.ivImg)).getDrawable() != null);
        return chat;
    }

    private String commands() {
        StringBuilder out = new StringBuilder();
        for (JsonObject c : server.doorCommands())
            out.append(c.get("roomNumber").getAsString()).append('/').append(c.get("equipmentIds").getAsString()).append('/').append(c.get("state")).append(' ');
        return out.toString().trim();
    }

    @Test
    public void doorCallRingsOpensTheChatTalksOpensTheDoorAndRejects() {
        start();
        call("11", TimeUtils.getNowMills() + 60000);
        // The latest wake lock has already been released by the time the call has been handled.
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        // The notification's tap intent carries the same room and equipment ids as the push.
        assertEquals("0101 11", tap.getStringExtra("roomNumber") + " " + tap.getStringExtra("equipmentIds"));
        ChatAct chat = chat();
        click(chat, R.id.ll_video);
        RtcEngine rtc = RtcEngine.current();
        // The joined channel is named by the equipment ids, 11 here.
        assertEquals("11", rtc.getChannel());
        // Remote user 7 joining adds one video view bound to uid 7, and muting that user's video
        // hides the view.
        rtc.remoteJoined(7);
        ViewGroup remote = chat.findViewById(R.id.remote_video_view_container);
        assertEquals(1, remote.getChildCount());
        assertEquals(7, rtc.getRemoteCanvas().uid);
        assertFalse(rtc.isLocalVideoMuted());
        rtc.remoteMuteVideo(7, true);
        assertEquals(View.GONE, remote.getChildAt(0).getVisibility());
        click(chat, R.id.ll_voice);
        // A voice tap right after the video tap is refused by the tap-frequency guard with this
        // toast, and the remote container stays shown.
        assertEquals("请不要操作太频繁咯~", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, remote.getVisibility());
        click(chat, R.id.iv_open);
        waitFor(() -> chat.findViewById(R.id.btnView).getVisibility() == View.VISIBLE);
        assertEquals("开门成功", ShadowToast.getTextOfLatestToast());
        click(chat, R.id.ll_reject);
        // The whole command log is compared in order, so an extra, missing or reordered command
        // fails. waitFor is needed because the reject request finishes on a network thread.
        waitFor(() -> commands().equals("0101/11/3 0101/11/3 0101/11/1 0101/11/0"));
        // One second of looper time lets the posted close run; after it the chat is finishing and
        // no RtcEngine remains.
        idle(1000);
        assertTrue(chat.isFinishing());
        assertNull(RtcEngine.current());
    }

    @Test
    public void voiceCallOutlasts29sAndEndsWhenTheDoorUnitLeaves() {
        start();
        call("11", TimeUtils.getNowMills() + 60000);
        ChatAct chat = chat();
        click(chat, R.id.ll_voice);
        RtcEngine rtc = RtcEngine.current();
        assertEquals("11", rtc.getChannel());
        // Voice mode mutes the local video and hides the remote container.
        assertTrue(rtc.isLocalVideoMuted());
        assertEquals(View.GONE, chat.findViewById(R.id.remote_video_view_container).getVisibility());
        // 30 s of looper time passes the 29 s after which the Wi-Fi row's test call closes, yet
        // this call stays open until the door unit leaves.
        idle(30000);
        assertFalse(chat.isFinishing());
        rtc.remoteLeft(7);
        assertTrue(chat.isFinishing());
        assertNull(RtcEngine.current());
    }

    @Test
    public void callClosesAtItsEndTime() {
        start();
        long end = TimeUtils.getNowMills() + 2000;
        call("11", end);
        ChatAct chat = chat();
        // The end-time check reads TimeUtils' real clock, so real time must pass first; the idle
        // then lets the check run.
        sleepUntil(end);
        idle(1000);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void testCallFromTheWifiRowOnlyToastsAndClosesAfter29s() {
        MainActivity m = start();
        // Tab 2 is the Me tab with the Wi-Fi row, whose tap opens a chat without any push.
        tab(m, 2);
        click(m, R.id.ll_wifi);
        ChatAct chat = chat();
        // After 25 s of looper time the chat is still open; after 4 s more, 29 s in all, it has
        // closed, and no door command reached the server.
        idle(25000);
        assertFalse(chat.isFinishing());
        click(chat, R.id.ll_voice);
        assertEquals("测试", ShadowToast.getTextOfLatestToast());
        idle(4000);
        assertTrue(chat.isFinishing());
        assertEquals("", commands());
    }

    @Test
    public void expiredCallIsNotOpenedAndTheExitTimerClosesTheOpenChat() {
        start();
        call("11", TimeUtils.getNowMills() + 60000);
        ChatAct chat = chat();
        // The end time is already 1 ms past, so this push must start no screen.
        call("12", TimeUtils.getNowMills() - 1);
        idle(500);
        assertNull(shadowOf(app).getNextStartedActivity());
        // Counting from the expired push, 9.5 s of looper time leaves the chat open and 10.5 s has
        // it finishing, so the exit timer fires between the two.
        idle(9000);
        assertFalse(chat.isFinishing());
        idle(1000);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void aRingStartedAgainOrStoppedLeavesNoPlayerBehind() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created is recorded, so a player left behind can be found.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Registers the default ringtone as a 1 s source, so the shadow player can prepare and
        // start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        start();
        push("{\"type\":100}");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
        call("11", TimeUtils.getNowMills() + 60000);
        // The call's ring created a second player, and by the time the chat opens both players are
        // in END, none left playing.
        assertEquals(2, players.size());
        for (MediaPlayer player : players) assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void callPermissionsGrantedInThePromptJoinTheChannel() {
        start();
        call("11", TimeUtils.getNowMills() + 60000);
        ChatAct chat = chat();
        // Both permissions are denied first so the voice tap must ask. The results are then fed in
        // by hand with the request codes the chat uses, audio before camera.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        click(chat, R.id.ll_voice);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.onRequestPermissionsResult(22, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        chat.onRequestPermissionsResult(23, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        // The channel is joined only after both grants have arrived.
        assertEquals("11", RtcEngine.current().getChannel());
    }
}
