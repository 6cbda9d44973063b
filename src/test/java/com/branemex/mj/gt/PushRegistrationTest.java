/*
 * Checks that after login, the push client-id message makes the app bind an alias and register the
 * device with the server.
 */
package com.branemex.mj.gt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.branemex.mj.AppTestBase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushRegistrationTest extends AppTestBase {
    @Test
    public void clientIdBindsTheAliasAndRegistersTheDevice() {
        login();
        Intent s;
        while (!GTIntentService.ACTION_CLIENT_ID.equals((s = shadowOf(app).getNextStartedService()).getAction())) ;
        Robolectric.buildIntentService(MyGTIntentService.class, s).create().handleIntent();
        String id = PushManager.getInstance().getClientid(app);
        // The alias is the client id followed by the user id 1, so client id abc gives abc1.
        assertEquals(id + "1", PushManager.getInstance().getAlias());
        JsonArray devices = server.state().getAsJsonArray("devices");
        // Registration replies on a network thread. Polling the array read once only works because
        // the server adds to that same JsonArray.
        waitFor(() -> devices.size() == 1);
        JsonObject d = devices.get(0).getAsJsonObject();
        // One string compares userId, clientId, alias and type at once, so a failure shows all
        // four.
        assertEquals("1 " + id + " " + id + "1 0", d.get("userId").getAsString() + " " + d.get("clientId").getAsString() + " "
                + d.get("alias").getAsString() + " " + d.get("type").getAsString());
    }
}
