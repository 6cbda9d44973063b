/*
 * Checks the feedback screen opened from the Me tab. Submitting saves the trimmed text on the
 * server. The checks run in a fixed order: empty text, then a session ended elsewhere, then
 * missing login info, then a missing real name. Each stops with its own toast and saves nothing.
 */
package com.branemex.mj.ui;

import static org.junit.Assert.*;

import com.branemex.mj.AppTestBase;
import com.branemex.mj.R;
import com.branemex.mj.base.UserSession;

import org.junit.Test;

public class AdviceTest extends AppTestBase {
    private AdviceAct advice() {
        click(MeTabTest.me(login()), R.id.ll_advice);
        return next(AdviceAct.class);
    }

    private void submit(AdviceAct a, String text, String toast) {
        type(a, R.id.et_content, text);
        click(a, R.id.btnSubmit);
        waitForToast(toast);
    }

    @Test
    public void adviceIsSaved() {
        AdviceAct a = advice();
        // The spaces around the text are trimmed before saving.
        submit(a, " 门口的灯坏了 ", "提交成功，感谢您的反馈");
        assertTrue(a.isFinishing());
        assertEquals("门口的灯坏了", server.state().getAsJsonArray("problems").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void adviceChecksLoginInfoRealNameAndTextInOrder() {
        AdviceAct a = advice();
        submit(a, "   ", "投诉建议内容不能为空");
        // A login elsewhere makes the next submit end the session and open the login screen.
        server.login(MOBILE, PASSWORD);
        submit(a, "门口的灯坏了", "登录已失效或账号已在其他设备登录，请重新登录");
        assertNull(UserSession.getInstance().getUserInfo());
        assertEquals(LoginAct.class.getName(), nextIntent().getComponent().getClassName());
        // With the session info now cleared, the same screen reports bad login info and stays
        // open.
        submit(a, "门口的灯坏了", "登录信息异常");
        assertFalse(a.isFinishing());
        server.user(MOBILE).getAsJsonObject("userExtend").addProperty("name", "");
        AdviceAct b = advice();
        // The real-name check comes before the empty-text check. An empty name and a missing
        // userExtend both give the same toast.
        submit(b, "", "请先完善个人信息中的真实姓名");
        UserSession.getInstance().getUserInfo().remove("userExtend");
        submit(b, "门口的灯坏了", "请先完善个人信息中的真实姓名");
        assertEquals(0, server.state().getAsJsonArray("problems").size());
    }
}
