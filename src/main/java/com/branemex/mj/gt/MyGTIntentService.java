/*
 * Handles callbacks from the push SDK. When a transmitted message arrives, it acknowledges the
 * message and, if there is a payload, starts ringing and vibration and wakes the screen. It then
 * parses the payload as JSON; type 200 shows a call notification, opens the main screen for the
 * room and stops the alert. When the SDK hands over a client id, it binds an alias made from that
 * id and the user id, and registers both with the server.
 */
package com.branemex.mj.gt;

import android.content.Context;
import android.os.PowerManager;

import com.blankj.utilcode.util.LogUtils;
import com.branemex.mj.api.ActivityNavigator;
import com.branemex.mj.api.MenjinApi;
import com.branemex.mj.base.UserSession;
import com.branemex.mj.util.AlertHelper;
import com.branemex.mj.util.NotificationHelper;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyGTIntentService extends GTIntentService {
    @Override
    public void onReceiveServicePid(Context context, int pid) {
        LogUtils.e("---------------------------------------------个推连接成功-------------------------------------------------");
    }

    /**
     * Both fields are created again on every incoming message, and each wake lock is acquired and
     * released within that same call.
     */
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. ON_AFTER_RELEASE
        // keeps it on for a short time after release.
        wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "SimpleTimer");

        String taskid = gtTransmitMessage.getTaskId();
        String messageid = gtTransmitMessage.getMessageId();
        byte[] payload = gtTransmitMessage.getPayload();

        // Sends feedback code 90001 before the payload is checked, so a message with an empty
        // payload is acknowledged too.
        PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);


        // With a null payload the alert does not start and the wake lock is never acquired.
        if (payload != null) {
            LogUtils.e(new String(payload));

            //振动
            AlertHelper.getInstance().start(context);

            // Acquired after the alert starts. It is released below, whether the parse succeeds or
            // throws JSONException.
            wakeLock.acquire();//点亮屏幕

            try {
                JSONObject jsonObject = new JSONObject(new String(payload));
                // optInt gives 0 when "type" is missing, so no case matches.
                int type = jsonObject.optInt("type");

                switch (type){

                    // Only this case stops the looping ring and vibration started above; any other
                    // type leaves them running.
                    case 200:
                        JSONObject data=jsonObject.optJSONObject("data");
                        String roomNumber=data.optString("roomNumber");
                        String equipmentIds=data.optString("equipmentIds");
                        long endTime=data.optLong("endTime");
                        NotificationHelper.showCallNotification(context,roomNumber,equipmentIds,endTime);
                        ActivityNavigator.openMainWithRoom(roomNumber,equipmentIds,endTime);
                        AlertHelper.getInstance().stop();
                        break;
                }




            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after the switch and after a caught JSONException.
            wakeLock.release();// the screen is lit; ON_AFTER_RELEASE lets it time out as usual
        }

    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogUtils.e("onReceiveClientId -> " + "clientid = " + clientid);
        StringBuffer alias=new StringBuffer();

        // The alias is the client id followed directly by the user id with no separator, e.g.
        // "abc" and 42 give "abc42".
        alias.append(clientid).append(UserSession.getInstance().getUserId());
        PushManager.getInstance().bindAlias(context, alias.toString());
        // Sends the same client id and alias to the server.
        MenjinApi.registerDevice(clientid,alias.toString());
    }


    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }


}
