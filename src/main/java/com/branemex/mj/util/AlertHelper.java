/*
 * Lazily created singleton that loops the default ringtone on the ring stream and vibrates in a
 * repeating pattern. start always calls stop first, so at most one player and one vibration run at
 * a time; stop releases the player and cancels the vibration.
 */
package com.branemex.mj.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

public class AlertHelper {
    private static AlertHelper instance;
    private AlertHelper(){}

    public static AlertHelper getInstance(){
        if (instance == null) {
            instance = new AlertHelper();
        }
        return instance;
    }



    private MediaPlayer player;

    public void start(Context context){
        // Stopping first releases any player from an earlier call before a new one is made.
        stop();
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            player = new MediaPlayer();
            player.setDataSource(context, notification);
            player.setAudioStreamType(AudioManager.STREAM_RING);
            player.setLooping(true);
            // If setting up audio fails, the error is logged and vibration still starts, because
            // it is in its own try block.
            player.prepare();
            player.start();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Durations in milliseconds: 800 off, 150 on, 400 off, 130 on. Repeat index 2 loops
            // the last two entries, 400 off and 130 on.
            long [] pattern = {800,150,400,130}; // 停止 开启 停止 开启
            vibrator.vibrate(pattern,2);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private Vibrator vibrator;
    public void stop(){
        try {
            if (player != null){
                if ( player.isPlaying()) {
                    player.stop();
                }
                // Release and null the player so that a second stop call does nothing.
                player.release();
                player = null;
            }
        }catch (Exception e){
            e.printStackTrace();

        }
        try {
            if (vibrator != null){
                vibrator.cancel();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
