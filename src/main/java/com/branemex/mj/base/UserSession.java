/*
 * Holds process-wide login state: a logged-in flag and the user JSON. The id and session id are
 * read from the JSON on every call. getInstance creates the instance lazily without
 * synchronization.
 */
package com.branemex.mj.base;

import org.json.JSONObject;

public class UserSession {
    private static UserSession instance = null;

    //---------------用户信息-----------
    private JSONObject userInfo;
    private boolean loggedIn = false;
    private String userId;
    private String sessionId;

    private UserSession() {

    }

    public static UserSession getInstance() {
        if (instance == null) {
            instance = new UserSession();
        }
        return instance;
    }

    public void setUserInfo(JSONObject uInfo) {
        this.userInfo = uInfo;
    }

    public JSONObject getUserInfo() {
        return userInfo;
    }

    public void setLoggedIn(boolean isL) {
        loggedIn = isL;
    }

    public boolean isLoggedIn(){
        return loggedIn;
    }

    public String getUserId() {
        // With no user info, getUserId returns null, whereas getSessionId returns an empty string.
        if (userInfo == null) {
            return null;
        }
        // optString gives an empty string when the key is absent, so a present userInfo never
        // yields null here.
        userId = userInfo.optString("id");
        return userId;
    }

    public String getSessionId(){
        if (userInfo == null)
        {
            return "";
        }

        sessionId = userInfo.optString("sessionId");
        return sessionId;
    }
}
