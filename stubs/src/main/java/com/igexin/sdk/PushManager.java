// Stand-in for PushManager of the Getui push SDK (com.igexin.sdk): no push network; a client id and messages are handed to the registered intent service.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.igexin.sdk.message.GTTransmitMessage;

import java.security.SecureRandom;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends GTIntentService> intentService;
    private String alias;
    private int messageCount;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the app's push service and makes sure a client id exists. */
    public void initialize(Context context, Class<?> serviceClass) {
        context.startService(new Intent(context, serviceClass));
        getClientid(context);
    }

    /** The client id of this install: 32 random hex digits, made once and kept in the "push_stub" preferences. */
    public synchronized String getClientid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("push_stub", Context.MODE_PRIVATE);
        String id = prefs.getString("clientid", null);
        if (id == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            id = hex.toString();
            prefs.edit().putString("clientid", id).commit();
        }
        return id;
    }

    /** Remembers the intent service and hands it the client id (action "clientid"). */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentService = serviceClass;
        context.startService(new Intent(context, serviceClass).setAction(GTIntentService.ACTION_CLIENT_ID)
                .putExtra(GTIntentService.EXTRA_CLIENT_ID, getClientid(context)));
    }

    /**
     * Hands a transmitted message with that payload to the registered intent service (action "message").
     * Returns the message handed, or null when no intent service is registered.
     */
    public synchronized GTTransmitMessage deliverMessage(Context context, byte[] payload) {
        if (intentService == null) {
            return null;
        }
        messageCount++;
        GTTransmitMessage message = new GTTransmitMessage("task" + messageCount, "msg" + messageCount, payload);
        context.startService(new Intent(context, intentService).setAction(GTIntentService.ACTION_MESSAGE)
                .putExtra(GTIntentService.EXTRA_MESSAGE, message));
        return message;
    }

    /** Accepted; there is no push network to report to. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return true;
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }

    public synchronized String getAlias() {
        return alias;
    }
}
