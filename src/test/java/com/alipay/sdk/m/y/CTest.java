/*
 * Robolectric test of the helpers on class c, each called on an instance whose other overrides do
 * nothing.
 */
package com.alipay.sdk.m.y;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CTest {

    @Test
    public void helpersSetCookiesCompareTheUrlAndResumeTimers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        c page = container(activity, "https://pay.example/");
        // After a(url, cookie), the CookieManager must return that cookie for the same url.
        page.a("https://pay.example/", "session=1");
        assertEquals("session=1", CookieManager.getInstance().getCookie("https://pay.example/"));
        // A call with another url and an empty value must leave that url with no cookie at all.
        page.a("https://other.example/", "");
        assertNull(CookieManager.getInstance().getCookie("https://other.example/"));

        // a() must be false for the page at the ordinary url and true for the one built with
        // c.d_3.
        assertFalse(page.a());
        assertTrue(container(activity, c.d_3).a());

        // The static a must return normally for both a null WebView and a real one.
        c.a((WebView) null);
        c.a(new WebView(activity));
    }

    private static c container(Activity activity, String url) {
        return new c(activity, url) {
            @Override
            public void c() {
            }

            @Override
            public boolean b() {
                return false;
            }

            @Override
            public void a(String url) {
            }
        };
    }
}
