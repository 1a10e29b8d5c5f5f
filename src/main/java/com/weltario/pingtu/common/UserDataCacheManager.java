/*
 * Persists the signed-in user as JSON, plus a reward flag, in the user_data preferences. Each call
 * reopens the preferences through MApp, so it works only after MApp.onCreate, and every
 * getUserInfo parses the stored JSON again.
 */
package com.weltario.pingtu.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.frank.lib.utils.JsonUtils;

import com.google.gson.Gson;
import com.weltario.pingtu.MApp;
import com.weltario.pingtu.entity.UserInfo;

/**
 * The signed-in user and the reward flag, kept in SharedPreferences across restarts.
 */
public class UserDataCacheManager {
    private static final UserDataCacheManager INSTANCE = new UserDataCacheManager();
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_REWARD = "is_reward";

    public static UserDataCacheManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return MApp.getInstance().getSharedPreferences("user_data", Context.MODE_PRIVATE);
    }

    public boolean isLogin() {
        UserInfo userInfo = getUserInfo();
        // A cached user with no token, or with an empty one, counts as signed out.
        return userInfo != null && !TextUtils.isEmpty(userInfo.token);
    }

    public UserInfo getUserInfo() {
        String json = prefs().getString(KEY_USER_INFO, null);
        return json == null ? null : JsonUtils.gsonToBean(json, UserInfo.class);
    }

    public void setUserInfo(UserInfo userInfo) {
        // apply writes to disk in the background, but the next read already sees the new value.
        prefs().edit().putString(KEY_USER_INFO, new Gson().toJson(userInfo)).apply();
    }

    public boolean isReward() {
        return prefs().getBoolean(KEY_REWARD, false);
    }

    public void setReward(boolean reward) {
        prefs().edit().putBoolean(KEY_REWARD, reward).apply();
    }
}
