/*
 * Abstract FrameLayout base that keeps the hosting Activity and a fixed url given at construction,
 * leaving three abstract operations to subclasses. Shared helpers write a cookie for a url into
 * the WebView cookie store and resume a WebView's timers.
 */
package com.alipay.sdk.m.y;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.FrameLayout;

public abstract class c extends FrameLayout {

   public static final String c_3 = "";
   public static final String d_3 = "";
   public Activity            a_12;
   public final String        b_3;

   public c(Activity activity, String url) {
      super(activity);
      this.a_12 = activity;
      this.b_3 = url;
   }

   public abstract void c();

   public abstract boolean b();

   public abstract void a(String url);

   /**
    * A null or empty cookie leaves the store untouched. Otherwise the sync manager is created from
    * the application context before the write and synced again after it.
    */
   public void a(String url, String cookie) {
      if (!TextUtils.isEmpty(cookie)) {
         CookieSyncManager.createInstance(this.a_12.getApplicationContext()).sync();
         CookieManager.getInstance().setCookie(url, cookie);
         CookieSyncManager.getInstance().sync();
      }
   }

   /**
    * Compares the url fixed at construction with the constant d_3.
    */
   public boolean a() {
      return d_3.equals(this.b_3);
   }

   /**
    * A null view is skipped, and any Throwable from resumeTimers is caught and dropped, so the
    * caller sees no failure.
    */
   public static void a(WebView webView) {
      if (webView != null) {
         try {
            webView.resumeTimers();
         } catch (Throwable ignored) {
         }
      }
   }
}
