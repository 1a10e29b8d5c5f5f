package com.weltario.pingtu.utils;

import com.weltario.pingtu.net.EnpcryptionRetrofitWrapper;

import io.reactivex.disposables.CompositeDisposable;

public class AdCommonBizUtils {
    /** Reports a payment to the server; its answer is ignored. */
    public static void uploadPay(CompositeDisposable subscriptions) {
        // The result and any error are dropped. Adding the call to subscriptions lets the caller's
        // teardown cancel it.
        subscriptions.add(EnpcryptionRetrofitWrapper.getInstance().uploadPay().subscribe(count -> { }, throwable -> { }));
    }
}
