/*
 * Runs the call screen for a door device. It closes itself after a timeout and lets the user
 * answer by voice or video over an Agora RtcEngine, reject the call, or open the door through
 * MenjinApi. The roomNumber, equipmentIds and endTime extras, read in initData or onNewIntent,
 * feed every server call, and equipmentIds also names the RTC channel. Answering goes through
 * switchCallMode, which reports state 3, stops the close timer, asks for audio and then camera
 * permission, and only then creates the engine and joins; onRequestPermissionsResult resumes that
 * chain when the system dialog answers. The timer, reject and remote hang-up all end in finish,
 * which tears the engine down.
 */
package com.branemex.mj.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.branemex.mj.R;
import com.branemex.mj.api.MenjinApi;
import com.branemex.mj.base.YcBaseAct;
import com.branemex.mj.http.LoadingCallback;
import com.branemex.mj.util.AlertHelper;
import com.branemex.mj.util.AppConfig;
import com.branemex.mj.util.ImageLoader;
import com.lzy.okgo.model.Response;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import org.json.JSONObject;

public class ChatAct extends YcBaseAct {

    FrameLayout remoteVideoContainer;
    FrameLayout localVideoContainer;
    ImageView callOutImageView;
    /**
     * Voice and video layouts work as a toggle: switchCallMode shows whichever one switches to the
     * other mode, and openLayout appears once an engine exists.
     */
    LinearLayout voiceLayout, videoLayout,openLayout;
    LinearLayout rejectLayout;
    /**
     * A transient tip button, placed by showOpenTip and hidden again by hideTipRunnable.
     */
    Button viewButton;
    View chatLayout;
    private ImageView openIcon;

    private String equipmentIds;
    private String roomNumber;
    /**
     * Epoch milliseconds compared with TimeUtils.getNowMills(). An absent extra reads as 0, which
     * is already past, so the next tick closes the screen. The value 9999999 disables both the
     * time check and call switching.
     */
    private long endTime;
    /**
     * Null until a call is answered and again after finish; switchCallMode and finish test it to
     * decide whether to create or tear down the engine.
     */
    private RtcEngine rtcEngine;
    /**
     * Each callback posts its view work through runOnUiThread, so views are touched on the UI
     * thread whichever thread the engine calls from.
     */
    private final IRtcEngineEventHandler rtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showRemoteVideo(uid);
                }
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    removeRemoteVideo();
                }
            });
        }

        @Override
        public void onUserMuteVideo(final int uid, final boolean muted) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setRemoteVideoMuted(uid, muted);
                }
            });
        }
    };
    /**
     * Created during construction on the UI thread, so hideTipRunnable runs there too.
     */
    private Handler handler = new Handler();
    Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            viewButton.setVisibility(View.GONE);
        }
    };
    /**
     * Auto-close timer: it finishes the activity 29 seconds after initView starts it unless
     * switchCallMode cancels it. Once a second it also checks whether endTime has passed and
     * closes early if so.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(29000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // endTime 为 9999999 时不按结束时间关闭
            if (endTime != 9999999) {
                if (TimeUtils.getNowMills() >= endTime) {
                    onFinish();
                }
            }
        }

        @Override
        public void onFinish() {

            if (ChatAct.this != null) {
                ChatAct.this.finish();
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.include_chat;
    }

    @Override
    protected void initData(Bundle extras) {
          // Extras are read once at creation; onNewIntent overwrites the same three fields when
          // the activity is reused.
          roomNumber = extras.getString("roomNumber");
          equipmentIds = extras.getString("equipmentIds");
          endTime = extras.getLong("endTime");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the fields change here; views, the timer and any joined channel stay as they are,
        // so a later reject, open or answer uses the new room and device.
        if (intent != null) {
            roomNumber = intent.getStringExtra("roomNumber");
            equipmentIds = intent.getStringExtra("equipmentIds");
            endTime = intent.getLongExtra("endTime",0L);
        }
    }

    @Override
    protected void initView() {
        remoteVideoContainer = (FrameLayout) findViewById(R.id.remote_video_view_container);
        localVideoContainer = (FrameLayout) findViewById(R.id.local_video_view_container);
        openIcon = (ImageView) findViewById(R.id.iv_open);
        callOutImageView = (ImageView) findViewById(R.id.ivImg);
        voiceLayout = (LinearLayout) findViewById(R.id.ll_voice);
        videoLayout = (LinearLayout) findViewById(R.id.ll_video);
        openLayout = (LinearLayout) findViewById(R.id.ly_open);
        rejectLayout = (LinearLayout) findViewById(R.id.ll_reject);
        viewButton = (Button) findViewById(R.id.btnView);
        chatLayout = findViewById(R.id.ly_chat);
        // The 29 second window counts from here, when the views are set up.
        countDownTimer.start();
        JSONObject config = AppConfig.getInstance().getConfig();
        // Without a config the call-out image is left as laid out; otherwise the configured path
        // is appended to MenjinApi.SERVER_URL.
        if (config != null) {
            ImageLoader.loadImage(activity, MenjinApi.SERVER_URL + config.optString("callOutImage"), callOutImageView);
        }
    }

    private void setupRtc() {
        // Order matters: enableVideo dereferences the engine that createRtcEngine has just
        // assigned.
        createRtcEngine();
        enableVideo();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Codes 22 and 23 are the audio and camera requests made from switchCallMode. Audio
        // granted moves on to the camera request, camera granted creates the engine and joins, and
        // a denial of either shows a toast and closes the screen.
        switch (requestCode) {
            case 22: {
                // An empty grantResults, as when the request is interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkOrRequestPermission(Manifest.permission.CAMERA, 23);
                } else {
                    showLongToast("No permission for " + android.Manifest.permission.RECORD_AUDIO);
                    finish();
                }
                break;
            }
            case 23: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setupRtc();
                    joinChannel();
                } else {
                    showLongToast("No permission for " + Manifest.permission.CAMERA);
                    finish();
                }
                break;
            }
        }
    }

    /**
     * Callable from any thread; the toast is built on the UI thread with the application context.
     */
    public final void showLongToast(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void finish() {
        // finish can run more than once (timer, delayed reject, remote hang-up); the null check
        // plus resetting rtcEngine make the leave and destroy happen only once.
        super.finish();
        if (rtcEngine != null) {
            leaveChannel();
            RtcEngine.destroy();
            rtcEngine = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void createRtcEngine() {
        try {
            // Any creation failure becomes a RuntimeException carrying the original stack trace,
            // so the app stops rather than continuing without an engine.
            rtcEngine = RtcEngine.create(ChatAct.this.getBaseContext(), getString(R.string.agora_app_id), rtcEventHandler);
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
    }

    private void enableVideo() {
        // Requires a non-null rtcEngine; it is called only from setupRtc, right after creation.
        rtcEngine.enableVideo();
        rtcEngine.setVideoProfile(50, false);
    }
    private void joinChannel() {
        // The channel name is equipmentIds as text; a null equipmentIds becomes the string "null"
        // through StringBuffer.append.
        StringBuffer buffer=new StringBuffer();
        buffer.append(equipmentIds).append("");
        LogUtils.e("当前频道为" + buffer.toString());
        // Joins with a null token and uid 0; the remote side then appears through
        // onFirstRemoteVideoDecoded.
        rtcEngine.joinChannel(null, buffer.toString(), "Extra Optional Data", 0);
    }
    private void showRemoteVideo(int uid) {

        // Only the first remote stream is shown: once the container has a child, later remote
        // users are not rendered.
        if (remoteVideoContainer.getChildCount() < 1) {
            SurfaceView surface = RtcEngine.CreateRendererView(ChatAct.this.getBaseContext());

            remoteVideoContainer.addView(surface);
            rtcEngine.setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_ADAPTIVE, uid));
            // The uid tag lets setRemoteVideoMuted match mute events to this surface.
            surface.setTag(uid);
        }
    }
    private void leaveChannel() {
        rtcEngine.leaveChannel();
    }

    private void removeRemoteVideo() {
        // Called for any remote user going offline, whatever the reason, so a single hang-up
        // closes the screen.
        remoteVideoContainer.removeAllViews();
        finish();
    }
    private void setRemoteVideoMuted(int uid, boolean muted) {
        // Only the one rendered surface is checked, so mute events for other uids are ignored;
        // getChildAt gives null when nothing is shown yet.
        SurfaceView surface = (SurfaceView) remoteVideoContainer.getChildAt(0);
        if (surface == null) {
            return;
        }
        Object tag = surface.getTag();
        if (tag != null && (Integer) tag == uid) {
            surface.setVisibility(muted ? View.GONE : View.VISIBLE);
        }
    }


    @OnClick({R.id.iv_open, R.id.ll_reject, R.id.ll_voice, R.id.ll_video})
    public void onViewClicked(View view) {
        // Each action reports a door state: reject sends 0 through updateDoorState, open sends 1
        // through MenjinApi.updateDoorState, and switchCallMode sends 3.
        switch (view.getId()) {

            case R.id.ll_voice:
                switchCallMode(false);
                break;
            case R.id.ll_video:
                switchCallMode(true);
                break;
            case R.id.ll_reject:
                // The alert stops first, then state 0 is reported and the screen closes one second
                // later on a fresh UI-thread Handler.
                AlertHelper.getInstance().stop();
                updateDoorState(roomNumber,equipmentIds,0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
            case R.id.iv_open:
                // This toast appears as soon as the button is tapped, before the server answers.
                showToast("开门成功");
                // String.valueOf turns a null roomNumber or equipmentIds into the text "null".
                MenjinApi.updateDoorState(String.valueOf(roomNumber),String.valueOf(equipmentIds), 1, new LoadingCallback<JSONObject>(activity) {
                    @Override
                    public void onSuccess(Response<JSONObject> response) {

                        // The tip is shown on every successful response, including a non-1 code,
                        // and data may be null here.
                        showOpenTip(chatLayout, response.body().optJSONObject("data"), openIcon);

                        if (response.body().optInt("code") == 1) {

                            // The icon shows f08 for four seconds and then goes back to d12; the
                            // ticks only log the remaining milliseconds.
                            openIcon.setBackgroundResource(R.mipmap.f08);
                            new CountDownTimer(4000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    LogUtils.e(millisUntilFinished);

                                }

                                @Override
                                public void onFinish() {
                                  openIcon.setBackgroundResource(R.mipmap.d12);

                                }
                            }.start();
                            showToast(response.body().optString("desc"));

                        }else{
                            // On a non-1 code the message comes from data.desc, not the top-level
                            // desc, and nothing is shown when data is absent.
                            JSONObject data = response.body().optJSONObject("data");
                            if (data!=null){
                                showToast(data.optString("desc"));

                            }
                        }

                    }

                    @Override
                    public void onError(Response<JSONObject> response) {
                        super.onError(response);
                        // After the base LoadingCallback handling, the exception's text is shown
                        // as is.
                        showToast(response.getException().toString());
                    }
                });
                break;

        }
    }

    private void switchCallMode(boolean isVideo) {
        // The alert is stopped even in the test case below.
        AlertHelper.getInstance().stop();
        // With the 9999999 sentinel only a toast appears. The state report, timer cancel and
        // permissions are all skipped, so the auto-close timer keeps running.
        if(endTime==9999999){
            showToast("测试");
            return;
        }
        // State 3 is reported and the timer cancelled before the fast-click check, so a rapid
        // second tap still repeats the report.
        updateDoorState(roomNumber,equipmentIds, 3);
        countDownTimer.cancel();

        if (isFastClick()) {
            return;
        }
        // The && short-circuits, so the camera is checked only after audio is granted. If either
        // needs a request this returns, and onRequestPermissionsResult continues the setup without
        // the view changes below.
        if (checkOrRequestPermission(Manifest.permission.RECORD_AUDIO, 22) && checkOrRequestPermission(Manifest.permission.CAMERA, 23))
        {

        } else {
            return;
        }

        // The engine is created and joined once; later calls only flip the views and the local
        // video mute.
        if (rtcEngine == null) {
            setupRtc();
            joinChannel();
        }
        if (rtcEngine != null) {
            openLayout.setVisibility(View.VISIBLE);
            // Video mode hides the call-out image, shows the voice button for switching back and
            // sends local video; voice mode does the reverse and stops sending local video.
            if (isVideo) {
                callOutImageView.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.VISIBLE);
                videoLayout.setVisibility(View.GONE);
                remoteVideoContainer.setVisibility(View.VISIBLE);
                rtcEngine.muteLocalVideoStream(false);

            } else {
                callOutImageView.setVisibility(View.VISIBLE);
                voiceLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                remoteVideoContainer.setVisibility(View.GONE);
                rtcEngine.muteLocalVideoStream(true);
            }
        }
    }

    /**
     * 选中 parent，并在 anchor 附近显示提示按钮
     */
    private void showOpenTip(View parent, JSONObject data, View anchor) {
        parent.setSelected(true);
        int[] location = new int[2];
        // Only the on-screen top of anchor is used. The left margin comes from anchor.getRight(),
        // which is relative to its parent, not the screen.
        anchor.getLocationOnScreen(location);
        int anchorLeft = location[0];
        int anchorTop = location[1];
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: with getRight() at 500, an on-screen top of 900 and a 60 pixel
        // status bar, the tip is placed at left 260 and top 660.
        layoutParams.setMargins(anchor.getRight() - 240, anchorTop - getStatusBarHeight(activity) - 180, 0, 0);
        viewButton.setLayoutParams(layoutParams);
        viewButton.setVisibility(View.VISIBLE);
        // Each call replaces the pending hide.
        handler.removeCallbacks(hideTipRunnable);
        handler.postDelayed(hideTipRunnable, 3000);//3秒后收起

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the debounced listeners for the four buttons to onViewClicked; the views
        // themselves are looked up with findViewById in initView.
        ButterKnife.bind(this);
    }
}
