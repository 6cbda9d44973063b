/*
 * Builds and posts the single incoming-call notification. On Android O and later it first creates
 * the high-importance channel the builder names; the tap PendingIntent carries the same extras as
 * ActivityNavigator.callExtras. The fixed notification id means a new call replaces the previous
 * notification rather than stacking.
 */
package com.branemex.mj.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.branemex.mj.MainActivity;
import com.branemex.mj.api.ActivityNavigator;

/**
 * Shows the incoming-call notification. Its tap hands room, equipment ids and end time to
 * MainActivity (onNewIntent), which opens the chat.
 */
public class NotificationHelper {
    private static final String CHANNEL_ID = "call";
    private static final int CALL_ID = 200;

    public static void showCallNotification(Context context, String room, String equipmentIds, long endTime) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel that already exists changes nothing, so this runs on every call.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "来电", NotificationManager.IMPORTANCE_HIGH));
        }
        // CLEAR_TOP with SINGLE_TOP brings a running MainActivity forward and delivers the intent
        // to onNewIntent instead of creating a second instance.
        Intent intent = new Intent(context, MainActivity.class)
                .putExtras(ActivityNavigator.callExtras(room, equipmentIds, endTime))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT with the fixed request code replaces the extras of an older pending
        // tap, so a tap opens the latest call.
        PendingIntent tap = PendingIntent.getActivity(context, CALL_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
        NotificationManagerCompat.from(context).notify(CALL_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.sym_call_incoming)
                .setContentTitle("门禁来电")
                .setContentText("有访客呼叫，点击接听")
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(tap)
                .build());
    }
}
