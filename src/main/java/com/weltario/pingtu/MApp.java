/*
 * Keeps app-wide state: the WeChat API handle and the signed-in user's member info, which is
 * refreshed at startup when a user is cached and read by isCanAd.
 */
package com.weltario.pingtu;

import android.app.Application;
import android.text.TextUtils;

import cn.frank.lib.utils.ToastUtil;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weltario.pingtu.common.UserDataCacheManager;
import com.weltario.pingtu.entity.UserMemberInfo;
import com.weltario.pingtu.net.EnpcryptionRetrofitWrapper;

public class MApp extends Application {
    private static MApp instance;
    private IWXAPI wxapi;
    private UserMemberInfo userMemberInfo;

    public static MApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else, because the user cache and the network wrapper reach the app
        // through getInstance.
        instance = this;
        ToastUtil.init(this);
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxapi.registerApp("YOUR_WX_APP_ID");
        if (UserDataCacheManager.getInstance().isLogin()) {
            fetchUserMemberInfo();
        }
    }

    public IWXAPI getWxapi() {
        return wxapi;
    }

    /** Fetches the signed-in user's member info from the server and keeps it here. */
    public void fetchUserMemberInfo() {
        // A failed fetch is ignored and leaves the previous value in place, which is null until
        // the first success.
        EnpcryptionRetrofitWrapper.getInstance().getUserMemberInfo()
                .subscribe(info -> userMemberInfo = info, throwable -> { });
    }

    public UserMemberInfo getUserMemberInfo() {
        return userMemberInfo;
    }

    /** True when this user's ads of that kind are off: a member sees no interstitial (chaPing). */
    public boolean isCanAd(boolean chaPing) {
        // isCanAd(false) is always false; isCanAd(true) is true only once a fetch has returned a
        // non-empty memberTag.
        return chaPing && userMemberInfo != null && !TextUtils.isEmpty(userMemberInfo.memberTag);
    }
}
