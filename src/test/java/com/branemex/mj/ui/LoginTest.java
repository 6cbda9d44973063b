package com.branemex.mj.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.branemex.mj.AppTestBase;
import com.branemex.mj.MainActivity;
import com.branemex.mj.R;
import com.branemex.mj.base.UserSession;
import com.branemex.mj.util.AccountStore;

import org.junit.Test;

public class LoginTest extends AppTestBase {
    @Test
    public void loginSavesTheAccountAndOpensTheMainScreen() {
        MainActivity main = login();
        assertEquals(MOBILE, AccountStore.getInstance(app).getMobile());
        assertEquals(server.state().getAsJsonObject("sessions").keySet().iterator().next(), UserSession.getInstance().getSessionId());
    }
}
