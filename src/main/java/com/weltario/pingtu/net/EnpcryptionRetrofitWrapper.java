/*
 * Wraps the app server's HTTP API for the rest of the app. Each public method calls one Api
 * endpoint and passes the result through data, which unwraps the response envelope. data also
 * moves the work onto the io scheduler and delivers results on the main thread. An OkHttp
 * interceptor adds the cached token to each request, and the single instance is built on first
 * use.
 */
package com.weltario.pingtu.net;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.weltario.pingtu.MApp;
import com.weltario.pingtu.R;
import com.weltario.pingtu.common.UserDataCacheManager;
import com.weltario.pingtu.entity.RewardRankingInfo;
import com.weltario.pingtu.entity.RewardTotalMoneyInfo;
import com.weltario.pingtu.entity.Rewardinfo;
import com.weltario.pingtu.entity.UserInfo;
import com.weltario.pingtu.entity.UserMemberInfo;
import com.weltario.pingtu.entity.XiaoRespData;
import com.weltario.pingtu.entity.customerad.CustomerAd;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The app server's calls. Each answer is a XiaoRespData with its payload under "data"; a failed
 * answer becomes an error whose message is the server's failMsg. Signed-in calls carry the user's
 * token in the "token" header. Results are delivered on the main thread.
 */
public class EnpcryptionRetrofitWrapper {
    private static EnpcryptionRetrofitWrapper instance;
    private final Gson gson = new Gson();
    /**
     * Retrofit's implementation of Api, built once in the constructor.
     */
    private final Api api;

    interface Api {
        @POST("user/wxLogin")
        Observable<JsonObject> wxLogin(@Query("code") String code);

        @GET("user/memberInfo")
        Observable<JsonObject> getUserMemberInfo();

        @GET("reward/totalMoney")
        Observable<JsonObject> getRewardTotalMoney();

        @GET("reward/ranking")
        Observable<JsonObject> getRewardRankingList(@Query("page") int page, @Query("size") int size);

        @POST("reward/create")
        Observable<JsonObject> createRewardRecord(@Query("money") Double money, @Query("payType") Integer payType);

        @GET("reward/detail")
        Observable<JsonObject> getRewardRecordDetail(@Query("id") String id, @Query("payType") int payType);

        @GET("ad/list")
        Observable<JsonObject> getCustomerAds(@Query("position") int position);

        @POST("ad/uploadPay")
        Observable<JsonObject> uploadPay();
    }

    /**
     * synchronized so that two threads can't both build the client.
     */
    public static synchronized EnpcryptionRetrofitWrapper getInstance() {
        if (instance == null) {
            instance = new EnpcryptionRetrofitWrapper();
        }
        return instance;
    }

    private EnpcryptionRetrofitWrapper() {
        // The token is read from the cache on every request, so signing in or out takes effect
        // without rebuilding the client. A null token sends no header; an empty token is still
        // sent.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            UserInfo userInfo = UserDataCacheManager.getInstance().getUserInfo();
            if (userInfo != null && userInfo.token != null) {
                request.header("token", userInfo.token);
            }
            return chain.proceed(request.build());
        }).build();
        // Needs MApp.onCreate to have run first, because the base url comes from its resources.
        api = new Retrofit.Builder().baseUrl(MApp.getInstance().getString(R.string.server_url)).client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(Api.class);
    }

    /**
     * Each body is first read as a XiaoRespData. When success is false, an IOException carrying
     * failMsg is thrown, and map turns it into onError. Otherwise only the data member is
     * converted to type; for example, a body with success true and a data object yields that
     * object as a UserInfo for wxLogin.
     */
    private <T> Observable<T> data(Observable<JsonObject> call, Type type) {
        // The Retrofit observables are synchronous, so subscribeOn makes the request and the
        // parsing run on io; subscribers get the result on the main thread.
        return call.map(json -> {
            XiaoRespData resp = gson.fromJson(json, XiaoRespData.class);
            if (!resp.success) {
                throw new IOException(resp.failMsg);
            }
            return gson.<T>fromJson(json.get("data"), type);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<UserInfo> wxLogin(String code) {
        return data(api.wxLogin(code), UserInfo.class);
    }

    public Observable<UserMemberInfo> getUserMemberInfo() {
        return data(api.getUserMemberInfo(), UserMemberInfo.class);
    }

    public Observable<RewardTotalMoneyInfo> getRewardTotalMoney() {
        return data(api.getRewardTotalMoney(), RewardTotalMoneyInfo.class);
    }

    public Observable<ArrayList<RewardRankingInfo>> getRewardRankingList(int page, int size) {
        // A TypeToken keeps the list's element type, which a plain class literal would lose to
        // erasure.
        return data(api.getRewardRankingList(page, size), new TypeToken<ArrayList<RewardRankingInfo>>() { }.getType());
    }

    public Observable<Rewardinfo> createRewardRecordMore(Double money, Integer payType) {
        // The boxed arguments may be null, and Retrofit then leaves that query parameter out.
        return data(api.createRewardRecord(money, payType), Rewardinfo.class);
    }

    public Observable<Rewardinfo> getRewardRecordDetail(String id, int payType) {
        return data(api.getRewardRecordDetail(id, payType), Rewardinfo.class);
    }

    public Observable<ArrayList<CustomerAd>> getCustomerAds(int position) {
        return data(api.getCustomerAds(position), new TypeToken<ArrayList<CustomerAd>>() { }.getType());
    }

    public Observable<Integer> uploadPay() {
        return data(api.uploadPay(), Integer.class);
    }
}
