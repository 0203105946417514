/*
 * A server reply carrying a UserInfo and isOffsiteLogin, which is a string rather than a boolean.
 */
package com.bm.baoma.bean;

public class UserInfoResponse extends ResponseObj {
    private String isOffsiteLogin;
    private UserInfo userInfo;

    public String getIsOffsiteLogin() {
        return isOffsiteLogin;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
