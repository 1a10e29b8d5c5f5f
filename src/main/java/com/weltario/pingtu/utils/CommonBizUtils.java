package com.weltario.pingtu.utils;

import android.content.Context;

import com.weltario.pingtu.activity.UserMainActivity;
import com.weltario.pingtu.common.UserDataCacheManager;

public class CommonBizUtils {
    /** True when signed in; otherwise takes the user to the user centre to sign in. */
    public static boolean isLogin(Context context) {
        if (UserDataCacheManager.getInstance().isLogin()) {
            return true;
        }
        // Returning false also opens the user centre, so callers should stop their action.
        UserMainActivity.startAct(context);
        return false;
    }
}
