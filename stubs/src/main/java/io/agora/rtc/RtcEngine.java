// Stand-in for RtcEngine of the Agora video call SDK (io.agora.rtc): no media; it records what the app asked and lets a caller play the remote side.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {
    private static RtcEngine current;

    private final IRtcEngineEventHandler handler;
    private String channel;
    private boolean localVideoMuted;
    private VideoCanvas remoteCanvas;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /** Makes the one current engine, replacing an earlier one. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        // The context and appId are ignored, so nothing can fail here; the Agora SDK starts up
        // with the appId and throws when that fails.
        current = new RtcEngine(handler);
        return current;
    }

    /** The engine made by create, or null after destroy. */
    public static synchronized RtcEngine current() {
        return current;
    }

    public static synchronized void destroy() {
        current = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int enableVideo() {
        return 0;
    }

    /** Accepted; the stand-in has no video to size. */
    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        // The token and uid are ignored, and no join event follows; the Agora SDK reports a join
        // through the handler's onJoinChannelSuccess.
        channel = channelName;
        return 0;
    }

    public int leaveChannel() {
        channel = null;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvas = canvas;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isLocalVideoMuted() {
        return localVideoMuted;
    }

    public VideoCanvas getRemoteCanvas() {
        return remoteCanvas;
    }

    // The remote side, played by a caller (a test): each calls the app's handler on the calling thread.

    public void remoteJoined(int uid) {
        handler.onFirstRemoteVideoDecoded(uid, 640, 480, 0);
    }

    public void remoteMuteVideo(int uid, boolean muted) {
        handler.onUserMuteVideo(uid, muted);
    }

    public void remoteLeft(int uid) {
        handler.onUserOffline(uid, 0);
    }
}
