/*
 * Shows the sign-in state and runs WeChat sign-in. The button sends a SendAuth request through the
 * app's WeChat handle. The answer comes back on the RxBus tag WX_CALLBACK, and its code is
 * exchanged with the server for a UserInfo. That UserInfo is cached, the member info is refreshed
 * and the view is redrawn. Registration with RxBus lasts from initView to onDestroy.
 */
package com.weltario.pingtu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.frank.lib.act.BaseActivity;
import cn.frank.lib.imageloader.CommonImageLoader;
import cn.frank.lib.utils.ToastUtil;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.weltario.pingtu.MApp;
import com.weltario.pingtu.R;
import com.weltario.pingtu.activity.user.RewardActivity;
import com.weltario.pingtu.common.UserDataCacheManager;
import com.weltario.pingtu.entity.UserInfo;
import com.weltario.pingtu.net.EnpcryptionRetrofitWrapper;
import com.weltario.pingtu.widget.view.CustomerToast;

/**
 * 个人中心: WeChat sign-in when signed out, the avatar and nickname when signed in, and the entry
 * to the reward screen.
 */
public class UserMainActivity extends BaseActivity {
    private ImageView ivHead;
    private TextView tvName;
    private View btnLogin;

    public static void startAct(Context context) {
        context.startActivity(new Intent(context, UserMainActivity.class));
    }

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.activity_user_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration has to come before any sign-in request, so the answer can't be missed;
        // onDestroy undoes it.
        RxBus.get().register(this);
        ivHead = findViewById(R.id.user_main_iv_head);
        tvName = findViewById(R.id.user_main_tv_name);
        btnLogin = findViewById(R.id.user_main_wx_login);
        findViewById(R.id.user_main_back).setOnClickListener(view -> finish());
        btnLogin.setOnClickListener(view -> {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            MApp.getInstance().getWxapi().sendReq(req);
        });
        findViewById(R.id.user_main_reward).setOnClickListener(view -> startActivity(new Intent(this, RewardActivity.class)));
    }

    @Override
    protected void initData() {
        showUser();
    }

    /**
     * Reads from the cache each time, so a fresh sign-in shows at once; isLogin being true means
     * userInfo is non-null. When signed out, the name is blanked but the avatar keeps whatever it
     * last showed.
     */
    private void showUser() {
        UserInfo userInfo = UserDataCacheManager.getInstance().getUserInfo();
        boolean login = UserDataCacheManager.getInstance().isLogin();
        btnLogin.setVisibility(login ? View.GONE : View.VISIBLE);
        tvName.setText(login ? userInfo.nickname : "");
        if (login) {
            CommonImageLoader.getInstance().load(userInfo.avatarUrl).error(R.mipmap.icon_defaut_head)
                    .placeholder(R.mipmap.icon_defaut_head).into(ivHead);
        }
    }

    /** WeChat's sign-in answer, posted by WXEntryActivity. */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag(value = "WX_CALLBACK")})
    public void onWxCallBack(BaseResp baseResp) {
        // Only sign-in answers are handled; any other response type posted on the tag is ignored.
        if (!(baseResp instanceof SendAuth.Resp)) {
            return;
        }
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            CustomerToast.showToast(this, "登录失败", false);
            return;
        }
        // The one-time code goes to the server, which returns the user and token. The subscription
        // is held in mSubscriptions, so a result that arrives after onDestroy is dropped. A server
        // failure arrives with its failMsg as the toast text.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().wxLogin(((SendAuth.Resp) baseResp).code)
                .subscribe(userInfo -> {
                    UserDataCacheManager.getInstance().setUserInfo(userInfo);
                    MApp.getInstance().fetchUserMemberInfo();
                    showUser();
                }, throwable -> ToastUtil.showMidleToast(throwable.getMessage())));
    }

    @Override
    protected void onDestroy() {
        // super.onDestroy clears mSubscriptions before the bus registration is removed.
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
