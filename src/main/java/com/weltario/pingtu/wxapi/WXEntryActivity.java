/*
 * Receives what WeChat sends back through this activity's launch intent and relays it to the rest
 * of the app over RxBus. onCreate hands the intent to the SDK, which calls onReq or onResp, and
 * both callbacks close the activity.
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
 * 微信授权登陆的回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

	private IWXAPI mApi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		mApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
		// The SDK reads the intent here and calls back onReq or onResp on this object.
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
		if (baseResp != null) {
			// Subscribers to the "WX_CALLBACK" tag receive the whole response, errCode included.
			RxBus.get().post("WX_CALLBACK", baseResp);
		}
		finish();
	}
}
