/*
 * Packs and reads the login request's account, password and login type as name=value pairs under
 * the CTCBody rules.
 */
package com.bridevel.message;

import java.util.Map;

/**
 * Login request: the account, and the login type (0 outgoing messages, 1 incoming ones, 2 both).
 */
public class CTCLogin extends CTCBody {

    private String user;
    private String pass;
    private int logintype;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public int getLogintype() {
        return logintype;
    }

    public void setLogintype(int logintype) {
        this.logintype = logintype;
    }

    @Override
    protected void write(Map<String, String> fields) {
        fields.put("user", user);
        fields.put("pass", pass);
        fields.put("logintype", String.valueOf(logintype));
    }

    @Override
    protected void read(Map<String, String> fields) {
        user = fields.get("user");
        pass = fields.get("pass");
        // A missing logintype reads as 0, the outgoing-only mode; text that is not a number makes
        // unPack() return false.
        logintype = toInt(fields.get("logintype"));
    }
}
