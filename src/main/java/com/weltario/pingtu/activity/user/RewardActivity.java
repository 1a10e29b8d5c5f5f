/*
 * Reward screen: the user picks a preset amount or types one in, pays with Alipay or WeChat, and
 * sees their total and a ranking list. Tapping a preset or the reward button calls
 * createRewardRecord, which checks login and asks the server for an order. The order then goes to
 * payZFB or payWx, depending on payType. Alipay's result comes back through mHandler, and WeChat's
 * arrives on the RxBus tag WX_PAY_CALLBACK in onWxCallBack. On a reported success, both paths wait
 * five seconds and then call payCheckResult, which queries the order stored in rewardinfo. RxBus
 * is registered in initView and unregistered in onDestroy, and every request is added to
 * mSubscriptions.
 */
package com.weltario.pingtu.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.frank.lib.act.BaseActivity;
import cn.frank.lib.utils.JsonUtils;
import cn.frank.lib.utils.ToastUtil;

import com.alipay.sdk.app.PayTask;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.weltario.pingtu.MApp;
import com.weltario.pingtu.R;
import com.weltario.pingtu.adapter.RewardConfigRvAdapter;
import com.weltario.pingtu.adapter.RewardRankingRvAdapter;
import com.weltario.pingtu.common.UserDataCacheManager;
import com.weltario.pingtu.entity.RewardConfignfo;
import com.weltario.pingtu.entity.RewardRankingInfo;
import com.weltario.pingtu.entity.RewardTotalMoneyInfo;
import com.weltario.pingtu.entity.Rewardinfo;
import com.weltario.pingtu.entity.WxPayRewardinfo;
import com.weltario.pingtu.net.EnpcryptionRetrofitWrapper;
import com.weltario.pingtu.net.resp.PayResult;
import com.weltario.pingtu.utils.AdCommonBizUtils;
import com.weltario.pingtu.utils.CalcUtils;
import com.weltario.pingtu.utils.CommonBizUtils;
import com.weltario.pingtu.utils.DividerUtil;
import com.weltario.pingtu.utils.FStatusBarUtil;
import com.weltario.pingtu.widget.recy.DividerDecoration;
import com.weltario.pingtu.widget.view.CustomerToast;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 打赏页面
 */


public class RewardActivity extends BaseActivity {

    @BindView(R.id.activity_reward_config)
    RecyclerView recyclerViewConfig;
    @BindView(R.id.activity_reward_tvMoney)
    TextView tvMoney;
    @BindView(R.id.activity_reward_rey_letters)
    RecyclerView recyclerViewLetters;
    @BindView(R.id.activity_reward_etMoney)
    EditText etMoney;
    @BindView(R.id.activity_reward_rey_ll_rewardRanking)
    LinearLayout llRewardRanking;
    @BindView(R.id.activity_reward_action_llBao)
    LinearLayout llActivonBao;
    @BindView(R.id.activity_reward_action_wx)
    LinearLayout llActivonWx;

    private RewardConfigRvAdapter rewardConfigRvAdapter;
    /**
     * Filled once in initView with the fixed preset amounts shown in the two-column grid.
     */
    private final List<RewardConfignfo> rewardConfignfos = new ArrayList<>();
    private RewardRankingRvAdapter rewardRankingRvAdapter;
    /**
     * Mirrors the latest ranking response; it is cleared and refilled on each fetch, never
     * appended to.
     */
    private final List<RewardRankingInfo> rankingInfos = new ArrayList<>();
    /**
     * The order most recently created by createRewardRecord. It stays null until the first order
     * succeeds, and payCheckResult reads it later.
     */
    private Rewardinfo rewardinfo;
    /**
     * Marks Alipay result messages so that mHandler can tell them apart from anything else.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected int getChildContentLayoutRes() {
        return R.layout.activity_reward;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        FStatusBarUtil.setTransparentForImageView(this,null);
        RxBus.get().register(this);
        // Alipay is highlighted at start to match payType's initial value of 1.
        llActivonBao.setSelected(true);

        GridLayoutManager  layoutManager = new GridLayoutManager(mContext,2, RecyclerView.VERTICAL,false);
        recyclerViewConfig.setLayoutManager(layoutManager);
        DividerDecoration decoration = DividerUtil.linnerDivider(RewardActivity.this, R.dimen.dp_8, R.color.transparent);
        recyclerViewConfig.addItemDecoration(decoration);
        // Preset amounts are 1, 3, 6, 12, 30 and 50.
        rewardConfignfos.add(new RewardConfignfo(1 ));
        rewardConfignfos.add(new RewardConfignfo(3 ));
        rewardConfignfos.add(new RewardConfignfo(6 ));
        rewardConfignfos.add(new RewardConfignfo(12 ));
        rewardConfignfos.add(new RewardConfignfo(30 ));
        rewardConfignfos.add(new RewardConfignfo(50 ));
        rewardConfigRvAdapter = new RewardConfigRvAdapter(mContext,rewardConfignfos);
        rewardConfigRvAdapter.setonItemClickListener(new RewardConfigRvAdapter.OnItemClickListener<RewardConfignfo>() {
            @Override
            public void onItemClick(RewardConfignfo item, int position) {
                // Converts the preset amount to a Double through its string form and pays with
                // whatever payType is selected at the moment of the tap.
                createRewardRecord(Double.parseDouble(String.valueOf(item.money)) ,  payType);
            }
        });
        recyclerViewConfig.setAdapter(rewardConfigRvAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(mContext,RecyclerView.VERTICAL, false);
        recyclerViewLetters.setLayoutManager(manager);
        DividerDecoration dividerDecoration=  DividerUtil.linnerDivider(mContext,R.dimen.dp_1,R.color.common_color_EEEEEE);
        recyclerViewLetters.addItemDecoration(dividerDecoration);
        rewardRankingRvAdapter = new RewardRankingRvAdapter(mContext);
        recyclerViewLetters.setAdapter(rewardRankingRvAdapter);

        // The total is personal, so it is fetched only for a logged-in user; the ranking list is
        // fetched for everyone.
        if(UserDataCacheManager.getInstance().isLogin()) {
            getRewardTotalMoney();
        }
        getRewardRankingList();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Shows the server's reward total through CalcUtils.getTwoPointMoney. Errors are swallowed, so
     * the previous text stays. It is called again after a confirmed payment so the total updates.
     */
    private void getRewardTotalMoney() {
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getRewardTotalMoney()
                .subscribe(new Consumer<RewardTotalMoneyInfo>() {
                    @Override
                    public void accept(RewardTotalMoneyInfo rewardTotalMoneyInfo) throws Exception {
                        tvMoney.setText(CalcUtils.getTwoPointMoney(rewardTotalMoneyInfo.money));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }
    private void getRewardRankingList(){
        // Replaces the shown ranking with the server's list; a failure shows the error message as
        // a toast and leaves the previous list in place.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getRewardRankingList(1, 100)
                .subscribe(new Consumer<ArrayList<RewardRankingInfo>>() {
                    @Override
                    public void accept(ArrayList<RewardRankingInfo> rewardRankingInfos) throws Exception {
                        rankingInfos.clear();
                        rankingInfos.addAll(rewardRankingInfos);
                        rewardRankingRvAdapter.setChangedData(rankingInfos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.showMidleToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * Returns silently when CommonBizUtils.isLogin reports no login. Otherwise it shows the
     * loading dialog, asks the server to create an order for this amount, stores the order, and
     * starts payment. A payType of 1 goes to Alipay; any other value goes to WeChat.
     */
    private void createRewardRecord(Double money , Integer payType){
        if (!CommonBizUtils.isLogin(mContext)) {
            return;
        }

        showLoadDialog();
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().createRewardRecordMore(money,payType)
                .subscribe(new Consumer<Rewardinfo>() {
                    @Override
                    public void accept(Rewardinfo rewardinfo) throws Exception {
                        hideLoadDialog();
                        RewardActivity.this.rewardinfo = rewardinfo;
                        // The method is stamped onto the stored order because payCheckResult
                        // queries the order with rewardinfo.payType, not with the current toggle.
                        rewardinfo.payType = payType;
                        if(payType == 1){
                            payZFB(rewardinfo);
                        }else {
                            //微信支付
                            payWx(rewardinfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadDialog();
                        ToastUtil.showMidleToast(throwable.getMessage());
                    }
                }));
    }

    /**
     * Runs five seconds after an SDK reports success. With no stored order it only hides the
     * dialog. Otherwise, once the order detail loads, it thanks the user, marks them as rewarded
     * in UserDataCacheManager, refreshes the total and reports the payment.
     */
    private void payCheckResult() {
        if(rewardinfo ==null){
            hideLoadDialog();
            return;
        }
        // Uses the method the order was paid with, even if the user has switched methods since.
        mSubscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getRewardRecordDetail(String.valueOf(rewardinfo.id), rewardinfo.payType)
                .subscribe(new Consumer<Rewardinfo>() {
                    @Override
                    public void accept(Rewardinfo orderinfo) throws Exception {
                        hideLoadDialog();
                        ToastUtil.showMidleToast("感谢您的支持与鼓励!");
                        UserDataCacheManager.getInstance().setReward(true);
                        getRewardTotalMoney();
                        AdCommonBizUtils.uploadPay(mSubscriptions);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadDialog();
                        ToastUtil.showMidleToast(throwable.getMessage());
                    }
                }));
    }
    /**
     * Parses the order's wxpayinfo JSON into WxPayRewardinfo, copies its fields into a PayReq and
     * sends it through the app's WeChat API. The outcome does not come back here; it arrives later
     * in onWxCallBack. An empty wxpayinfo stops the flow with a toast.
     */
    public void payWx(Rewardinfo vipOrderinfo) {
        if (TextUtils.isEmpty(vipOrderinfo.wxpayinfo)) {
            ToastUtil.showMidleToast("订单信息有误");
            return;
        }
        WxPayRewardinfo wxPayinfo = JsonUtils.gsonToBean(vipOrderinfo.wxpayinfo, WxPayRewardinfo.class);
        PayReq req = new PayReq();
        req.appId = "YOUR_WX_APP_ID";
        req.partnerId = wxPayinfo.partnerId;
        req.prepayId = wxPayinfo.prepayId;
        req.packageValue = wxPayinfo.packageVal;
        req.nonceStr = wxPayinfo.nonceStr;
        req.timeStamp = wxPayinfo.timestamp;
        req.sign = wxPayinfo.sign;
        MApp.getInstance().getWxapi().sendReq(req);
    }
    /**
     * Receives WeChat payment results posted on the WX_PAY_CALLBACK tag and runs on the main
     * thread. A null response and unlisted error codes are ignored. No dialog needs hiding on
     * cancel or denial, because payWx never shows one.
     */
    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag(value = "WX_PAY_CALLBACK")})
    public void onWxCallBack(BaseResp baseResp) {
        if (baseResp != null) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK: // 支付成功
                    //上报
                    showLoadDialog("结果检测...");
                    AdCommonBizUtils.uploadPay(mSubscriptions);
                    // The timer emits once after 5000 ms. Its value is delivered on the main
                    // thread, where payCheckResult can touch views, and onError and onComplete do
                    // nothing.
                    mSubscriptions.add(Observable.timer(5 * 1000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new DisposableObserver<Long>() {
                                @Override
                                public void onNext(Long aLong) {
                                    payCheckResult();
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            }));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL: // 支付被取消
                    CustomerToast.showToast(mContext, "支付被取消", false);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED: // 支付被拒绝
                    CustomerToast.showToast(mContext, "支付被拒绝", false);
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Shows the loading dialog and runs PayTask.payV2, which blocks until the payment ends, on a
     * new thread. The result map is posted to mHandler under SDK_PAY_FLAG, so the UI is updated on
     * the main thread. An empty payinfo stops the flow with a toast before any dialog appears.
     */
    public void payZFB(Rewardinfo vipOrderinfo) {
        if(TextUtils.isEmpty(vipOrderinfo.payinfo)){
            ToastUtil.showMidleToast("订单信息有误");
            return;
        }
        showLoadDialog();
        final String orderInfo = vipOrderinfo.payinfo;   // 订单信息

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RewardActivity.this);
                Log.i("msp - o", orderInfo);
                Map<String,String> result = alipay.payV2(orderInfo,true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * 1 selects Alipay and 2 selects WeChat; only the two toggles in onClick change it.
     */
    private int payType = 1;

    @OnClick({R.id.activity_reward_ivBack, R.id.activity_reward_tvReward , R.id.activity_reward_action_llBao, R.id.activity_reward_action_wx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_reward_ivBack:
                finish();
                break;
            // Each toggle sets payType and highlights its own row while clearing the other, so
            // exactly one method appears selected.
            case R.id.activity_reward_action_llBao:
                payType = 1;
                llActivonBao.setSelected(true);
                llActivonWx.setSelected(false);
                break;
            case R.id.activity_reward_action_wx:
                payType = 2;
                llActivonBao.setSelected(false);
                llActivonWx.setSelected(true);
                break;
            case R.id.activity_reward_tvReward:
                // An empty entry, or text that is not a number, makes parseDouble throw and asks
                // for the amount again.
                double money;
                try {
                    money = Double.parseDouble(etMoney.getText().toString().trim());
                } catch (NumberFormatException e) {
                    ToastUtil.showMidleToast("请输入打赏金额");
                    return;
                }
                createRewardRecord(money,payType);
                break;
            default:
                break;
        }
    }

    /**
     * Created on the main thread during field initialisation, so handleMessage runs there and can
     * update views posted from the Alipay thread.
     */
    private final Handler mHandler = new Handler(){
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The cast holds because payZFB is the only place in this class that sends
                    // SDK_PAY_FLAG, and it always attaches the result map.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    hideLoadDialog();
                    // The dialog was hidden just above, so it is shown again with a new label
                    // while the delayed check runs; any other status ends the flow with a failure
                    // toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showLoadDialog("结果检测...");
                        //上报
                        AdCommonBizUtils.uploadPay(mSubscriptions);
                        mSubscriptions.add(Observable.timer(5 * 1000, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(new DisposableObserver<Long>() {
                                    @Override
                                    public void onNext(Long aLong) {
                                        payCheckResult();
                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                }));
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.showMidleToast("订单支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops delivering WeChat results to
        // a destroyed activity.
        RxBus.get().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
