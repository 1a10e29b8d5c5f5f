/*
 * Fetches ads by position from the app server and shows them: loadBanner fills a Banner with every
 * banner ad, and loadChaPing shows the first interstitial ad in a dialog. Both add their request
 * to the caller's CompositeDisposable so it is cancelled with the screen. Both ignore failures, so
 * nothing is shown when a fetch fails.
 */
package com.weltario.pingtu.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.weltario.pingtu.R;
import com.weltario.pingtu.entity.customerad.CustomerAd;
import com.weltario.pingtu.net.EnpcryptionRetrofitWrapper;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The app's own ads, served by the app server: banner ads (position 1) and the interstitial
 * (position 2). Tapping an ad opens its adPath.
 */
public class CustomerAdUtils {
    public static final int POSITION_BANNER = 1;
    public static final int POSITION_CHAPING = 2;

    public static void loadBanner(Banner banner, Context context, CompositeDisposable subscriptions) {
        subscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getCustomerAds(POSITION_BANNER).subscribe(ads -> {
            // The adapter gets the whole list, and each page loads its adImg into the holder's
            // image view.
            banner.setAdapter(new BannerImageAdapter<CustomerAd>(ads) {
                @Override
                public void onBindView(BannerImageHolder holder, CustomerAd ad, int position, int size) {
                    Glide.with(holder.imageView).load(ad.adImg).into(holder.imageView);
                }
            });
            // The banner hands back the data item as an Object, so it is cast to CustomerAd.
            banner.setOnBannerListener((ad, position) -> openAd(context, (CustomerAd) ad));
        }, throwable -> { }));
    }

    public static void loadChaPing(Context context, CompositeDisposable subscriptions) {
        subscriptions.add(EnpcryptionRetrofitWrapper.getInstance().getCustomerAds(POSITION_CHAPING).subscribe(ads -> {
            // An empty list shows no dialog, and when there are several ads only the first is
            // used.
            if (ads.isEmpty()) {
                return;
            }
            CustomerAd ad = ads.get(0);
            // The dialog needs a context that can show windows, such as an Activity.
            Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.dialog_chaping);
            ImageView image = dialog.findViewById(R.id.dialog_chaping_iv);
            Glide.with(context).load(ad.adImg).into(image);
            image.setOnClickListener(view -> {
                dialog.dismiss();
                openAd(context, ad);
            });
            dialog.findViewById(R.id.dialog_chaping_close).setOnClickListener(view -> dialog.dismiss());
            dialog.show();
        }, throwable -> { }));
    }

    private static void openAd(Context context, CustomerAd ad) {
        // startActivity throws if no installed app can handle the adPath URI.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.adPath)));
    }
}
