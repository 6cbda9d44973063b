/*
 * Immutable event carrying a status code and a phone and password to the login screen; the fields
 * are set once in the constructor and only read afterwards.
 */
package com.branemex.mj.bean;

/**
 * EventBus event that hands a phone and password to the login screen; status 0 fills its fields
 * (posted by ForgotPwdAct after a reset).
 */
public class LoginEvent {

    private int status;
    private String phone;
    private String password;

    public LoginEvent(int status, String phone, String password) {
        this.status = status;
        this.phone = phone;
        this.password = password;
    }

    public int getStatus() {
        return status;
    }

    public String getPhone() {
        return phone;
    }

    public String getPassword() {
        return password;
    }
}
