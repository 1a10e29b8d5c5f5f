/*
 * Covers WeChat sign-in against the test server. Tapping the home avatar opens the user centre,
 * and signing in with a code shows the user's name, hides the login button and lets the home
 * screen load the avatar image. A cancelled response or an empty code signs nobody in. After a
 * reward order is paid, the member tag the server returns shows the crown on the home screen.
 */
package com.weltario.pingtu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.weltario.pingtu.activity.MainActivity;
import com.weltario.pingtu.activity.UserMainActivity;
import com.weltario.pingtu.common.UserDataCacheManager;
import com.weltario.pingtu.entity.Rewardinfo;
import com.weltario.pingtu.net.EnpcryptionRetrofitWrapper;
import com.weltario.pingtu.utils.CommonBizUtils;
import com.weltario.pingtu.wxapi.WXEntryActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInTest {
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();

    @Test
    public void weChatSignInLandsTheUserAndHomeShowsTheAvatar() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        // Tapping the avatar while signed out starts UserMainActivity, which is then built from
        // the recorded intent.
        TestSupport.click(home.get().findViewById(R.id.frag_index_fl_headImg));
        Intent centreIntent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(UserMainActivity.class.getName(), centreIntent.getComponent().getClassName());
        // The home screen is paused while the user centre covers it and resumed afterwards, so
        // that it refreshes.
        home.pause();
        UserMainActivity centre = Robolectric.buildActivity(UserMainActivity.class, centreIntent).setup().get();
        assertEquals(View.VISIBLE, centre.findViewById(R.id.user_main_wx_login).getVisibility());
        TestSupport.click(centre.findViewById(R.id.user_main_wx_login));

        // Signing in with this code gives the user the name "微信用户1", which the centre shows at
        // once.
        TestSupport.signIn("wx-code-1");
        assertTrue(UserDataCacheManager.getInstance().isLogin());
        assertEquals("微信用户1", ((TextView) centre.findViewById(R.id.user_main_tv_name)).getText().toString());
        assertEquals(View.GONE, centre.findViewById(R.id.user_main_wx_login).getVisibility());

        centre.finish();
        home.resume();
        ImageView head = home.get().findViewById(R.id.frag_index_iv_headImg);
        // The avatar loads asynchronously, so the test waits until the centre pixel of the image
        // has the expected colour.
        TestSupport.idleUntil(() -> centreColor(head.getDrawable()) == Color.rgb(255, 112, 67), 5000);
        assertEquals(Color.rgb(255, 112, 67), centreColor(head.getDrawable()));
        // A user without a member tag gets no crown.
        assertEquals(View.GONE, home.get().findViewById(R.id.frag_index_iv_huangGuan).getVisibility());
    }

    @Test
    public void cancelledOrFailedSignInLandsNobody() throws Exception {
        UserMainActivity centre = Robolectric.buildActivity(UserMainActivity.class).setup().get();
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = SendAuth.Resp.ErrCode.ERR_USER_CANCEL;
        // The response carries a code, but its cancel error code alone leads to the "登录失败" toast.
        cancelled.code = "wx-code-2";
        TestSupport.wechatAnswers(WXEntryActivity.class, cancelled);
        TestSupport.idleUntil(() -> false, 300);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        assertFalse(UserDataCacheManager.getInstance().isLogin());

        // An empty auth code is rejected with its own toast, and the user stays signed out.
        TestSupport.signIn("");
        assertEquals("微信授权码为空", ShadowToast.getTextOfLatestToast());
        assertFalse(UserDataCacheManager.getInstance().isLogin());

        // isLogin returns false and, as a side effect, starts UserMainActivity for the user to
        // sign in.
        assertFalse(CommonBizUtils.isLogin(centre));
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(UserMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theCrownFollowsTheMemberTag() throws Exception {
        TestSupport.signIn("wx-code-3");
        // A freshly signed-in user has no member tag until a reward is paid.
        assertNull(MApp.getInstance().getUserMemberInfo().memberTag);

        AtomicReference<Rewardinfo> order = new AtomicReference<>();
        // Creates a reward order directly through the network wrapper, bypassing the reward
        // screen, and keeps the answer so the order can be marked paid.
        EnpcryptionRetrofitWrapper.getInstance().createRewardRecordMore(6.0, 1).subscribe(order::set);
        TestSupport.idleUntil(() -> order.get() != null, 5000);
        server.app.notifyPaid(order.get().orderNumber);
        // The member info is fetched again after payment, and the test waits until the tag
        // arrives.
        MApp.getInstance().fetchUserMemberInfo();
        TestSupport.idleUntil(() -> MApp.getInstance().getUserMemberInfo().memberTag != null, 5000);
        assertEquals("打赏会员", MApp.getInstance().getUserMemberInfo().memberTag);
        // isCanAd(true) returns true for this member.
        assertTrue(MApp.getInstance().isCanAd(true));

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView crown = home.findViewById(R.id.frag_index_iv_huangGuan);
        assertEquals(View.VISIBLE, crown.getVisibility());
        // The crown shows the reward-member icon resource.
        assertEquals(R.mipmap.icon_member_huangguang_dashang, shadowOf(crown.getDrawable()).getCreatedFromResId());
    }

    /**
     * Returns 0 for a drawable that is not a bitmap, so the wait keeps going while a placeholder
     * is shown. The OR with 0xFF000000 forces full alpha, so a pixel compares equal to the opaque
     * Color.rgb value even when its alpha differs.
     */
    private static int centreColor(Drawable drawable) {
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        android.graphics.Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) | 0xFF000000;
    }
}
