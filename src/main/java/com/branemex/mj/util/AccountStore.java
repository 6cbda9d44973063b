/*
 * Singleton over SpUtils for the saved login; getInstance calls SpUtils.init on every call, so the
 * store must be reached through getInstance before any read or write.
 */
package com.branemex.mj.util;

import android.content.Context;

/**
 * Keeps the saved login (mobile and password) in SpUtils; getMobile / getPassword give null
 * when nothing is saved.
 */
public class AccountStore {
    private static final AccountStore instance = new AccountStore();

    private AccountStore() {
    }

    public static AccountStore getInstance(Context context) {
        SpUtils.init(context);
        return instance;
    }

    public String getMobile() {
        return SpUtils.getString("mobile", null);
    }

    public String getPassword() {
        return SpUtils.getString("password", null);
    }

    /**
     * Both values are written in one call, so a saved mobile goes with the password from the same
     * call.
     */
    public void saveAccount(String mobile, String password) {
        SpUtils.putString("mobile", mobile);
        SpUtils.putString("password", password);
    }

    /** The mobile stays, so the login screen still shows it. */
    public void clearPassword() {
        SpUtils.putString("password", null);
    }
}
