/*
 * Read-only account record of seven strings, among them id, telephone, user_state and endTime;
 * Preferences has setters under similar names, such as setLevel_name and setUser_level.
 */
package com.bm.baoma.bean;

public class UserInfo {
    private String id, level_name, user_level, telephone, password, user_state, endTime;

    public String getId() {
        return id;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getUser_level() {
        return user_level;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getPassword() {
        return password;
    }

    public String getUser_state() {
        return user_state;
    }

    public String getEndTime() {
        return endTime;
    }
}
