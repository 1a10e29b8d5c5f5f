/*
 * Checks the home screen ads against the test server provided by the TestSupport.Server rule. A
 * user without a reward gets an interstitial dialog that can be closed, and tapping a banner page
 * opens a VIEW intent at the server's ad address. A rewarded user never sees the dialog.
 */
package com.weltario.pingtu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.weltario.pingtu.activity.MainActivity;
import com.weltario.pingtu.common.UserDataCacheManager;
import com.youth.banner.Banner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void aNewUserGetsTheInterstitialAndTheBannerOpensItsAd() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The interstitial appears asynchronously, so the test waits up to 5 s for any dialog to
        // exist.
        TestSupport.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TestSupport.click(dialog.findViewById(R.id.dialog_chaping_close));
        assertFalse(dialog.isShowing());

        Banner banner = home.findViewById(R.id.ad_banner);
        // ViewPager2 keeps its pages in an inner RecyclerView, which is its first child, so the
        // banner pages are that view's children.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        TestSupport.idleUntil(() -> pages.getChildCount() > 0, 5000);
        TestSupport.click(pages.getChildAt(0));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The ad link must start with the configured server URL followed by "ad/".
        assertTrue(opened.getDataString().startsWith(home.getString(R.string.server_url) + "ad/"));
    }

    @Test
    public void aRewardedUserGetsNoInterstitial() throws Exception {
        // The reward flag is set before the home screen starts, because the test expects the
        // interstitial decision to be made during startup.
        UserDataCacheManager.getInstance().setReward(true);
        Banner banner = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.ad_banner);
        // Waiting for the banner adapter shows that the ad data has loaded. The extra 500 ms gives
        // any dialog time to appear before the assertion.
        TestSupport.idleUntil(() -> banner.getAdapter() != null, 5000);
        TestSupport.idleUntil(() -> false, 500);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
