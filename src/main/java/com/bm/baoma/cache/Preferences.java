/*
 * Reads and writes named values in the private "preferences" SharedPreferences file. getInstance
 * returns a new wrapper on each call, but every wrapper opens the same file, so a value written
 * through one is read by the others. All writes go through putBoolean and putString, each opening
 * its own editor and calling apply, so a written value can be read back at once while saving to
 * disk finishes in the background.
 */
package com.bm.baoma.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings and login record. Unset booleans read false, unset strings null.
 */
public class Preferences {

    private final SharedPreferences mPreferences;

    private Preferences(Context context) {
        mPreferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    /**
     * The Context is used only to open the file and is not stored in the returned object.
     */
    public static Preferences getInstance(Context context) {
        return new Preferences(context);
    }

    private void putBoolean(String key, boolean value) {
        // One editor per call: setting several keys in a row makes several separate apply commits,
        // not one batch.
        mPreferences.edit().putBoolean(key, value).apply();
    }

    private void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    /**
     * Separate from the "loginIn" key behind isLoginIn; the two flags are stored and changed
     * independently.
     */
    public boolean getLoginState() {
        return mPreferences.getBoolean("loginState", false);
    }

    public void setLoginState(boolean loginState) {
        putBoolean("loginState", loginState);
    }

    public boolean isLoginIn() {
        return mPreferences.getBoolean("loginIn", false);
    }

    public void setLoginIn(boolean loginIn) {
        putBoolean("loginIn", loginIn);
    }

    public boolean isWifi() {
        return mPreferences.getBoolean("isWifi", false);
    }

    public void setIsWifi(boolean isWifi) {
        putBoolean("isWifi", isWifi);
    }

    public void sethasUpdate(boolean hasUpdate) {
        putBoolean("hasUpdate", hasUpdate);
    }

    public String getPhone() {
        return mPreferences.getString("phone", null);
    }

    public void setPhone(String phone) {
        putString("phone", phone);
    }

    public void setPsw(String psw) {
        putString("psw", psw);
    }

    public String getUserId() {
        return mPreferences.getString("userId", null);
    }

    public void setUserId(String userId) {
        putString("userId", userId);
    }

    public String getLevel_name() {
        return mPreferences.getString("level_name", null);
    }

    public void setLevel_name(String level_name) {
        putString("level_name", level_name);
    }

    public String getUser_level() {
        return mPreferences.getString("user_level", null);
    }

    public void setUser_level(String user_level) {
        putString("user_level", user_level);
    }

    /**
     * The key is "user_State" with a capital S, unlike "user_level"; keys are case-sensitive, so
     * any other code reading this value must use the same spelling.
     */
    public String getUser_State() {
        return mPreferences.getString("user_State", null);
    }

    public void setUser_State(String user_State) {
        putString("user_State", user_State);
    }

    public String getExpireTime() {
        return mPreferences.getString("expireTime", null);
    }

    public void setExpireTime(String expireTime) {
        putString("expireTime", expireTime);
    }
}
