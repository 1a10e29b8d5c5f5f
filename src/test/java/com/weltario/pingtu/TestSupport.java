package com.weltario.pingtu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;



import appserver.AppServer;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.weltario.pingtu.activity.UserMainActivity;
import com.weltario.pingtu.wxapi.WXEntryActivity;

import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Shared steps of the app's tests: the server stand-in, waiting on the main looper, playing WeChat. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Runs the app server stand-in, on the address of the app's setting, around each test. */
    public static final class Server extends ExternalResource {
        public AppServer app;

        @Override
        protected void before() throws Exception {
            // Listens where the app's server_url points, so the app needs no other address.
            app = new AppServer(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        }

        @Override
        protected void after() {
            // Delay 0 frees the port at once for the next test's server.
            app.stop();
        }
    }

    /** Idles the main looper until the condition holds, for at most timeoutMs. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Runs tasks queued on the main looper; answers posted from network threads land
            // between rounds, hence the loop.
            shadowOf(Looper.getMainLooper()).idle();
            // A timeout returns without failing; callers must check the outcome themselves.
            if (condition.getAsBoolean() || System.currentTimeMillis() > end) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /** Taps the view, then idles: ButterKnife ignores a tap until the main looper has run after the last one. */
    public static void click(View view) throws InterruptedException {
        view.performClick();
        // The condition never holds, so this always idles about 100 ms.
        idleUntil(() -> false, 100);
    }

    /** Plays the WeChat app: sends the response to the given entry activity as WeChat would. */
    public static <T extends Activity> ActivityController<T> wechatAnswers(Class<T> entry, BaseResp resp) {
        MApp app = (MApp) RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        // Robolectric records started activities instead of launching them, so the intent is taken
        // back and launched by hand.
        Intent intent = shadowOf(app).getNextStartedActivity();
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return Robolectric.buildActivity(entry, intent).setup();
    }

    /** Opens the user centre and signs in there with the WeChat code; the member info is fetched too. */
    public static ActivityController<UserMainActivity> signIn(String code) throws InterruptedException {
        ActivityController<UserMainActivity> centre = Robolectric.buildActivity(UserMainActivity.class).setup();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        wechatAnswers(WXEntryActivity.class, resp);
        // Also returns after 5 s without member info; callers check.
        idleUntil(() -> MApp.getInstance().getUserMemberInfo() != null, 5000);
        return centre;
    }
}
