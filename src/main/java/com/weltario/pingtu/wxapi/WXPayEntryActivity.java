/*
 * Handles WeChat payment results the same way the login entry activity handles its callbacks.
 * onCreate passes the launch intent to the SDK, which calls onReq or onResp, and each callback
 * finishes the activity. Responses go onto RxBus under the "WX_PAY_CALLBACK" tag, which is
 * distinct from the login tag.
 */
package com.weltario.pingtu.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.hwangjr.rxbus.RxBus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付的回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // The SDK parses the intent and invokes onReq or onResp on this handler.
        mApi.handleIntent(getIntent(), this);
    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq baseReq) {
        Log.i("baseReq", "" + baseReq.transaction);
        finish();
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp baseResp) {
        Log.i("baseResp", "" + baseResp.errCode);
        if(baseResp != null) {
            RxBus.get().post("WX_PAY_CALLBACK", baseResp);
        }
        // Closes the activity once the response has been posted, so the result reaches the app
        // only through the bus.
        finish();
    }
}
