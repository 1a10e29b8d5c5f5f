/*
 * Drives RewardActivity against the test server: preset amounts, the choice of pay method, amount
 * checks, the Alipay flow whose result comes from PayTask.setResultStatus, WeChat pay answers
 * delivered through WXPayEntryActivity, and the order check that follows a 5 s wait on a
 * TestScheduler. Each test first calls open(), which sets the controller that tearDown destroys.
 * awaitCheck waits until the server has counted the expected number of pay reports, then moves the
 * clock past the wait. tearDown also resets RxJava and sets PayTask back to "6001", so each test
 * starts from that result.
 */
package com.weltario.pingtu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.weltario.pingtu.activity.UserMainActivity;
import com.weltario.pingtu.activity.user.RewardActivity;
import com.weltario.pingtu.common.UserDataCacheManager;
import com.weltario.pingtu.wxapi.WXPayEntryActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RewardTest {
    /**
     * Toast shown once the server confirms the order as paid.
     */
    private static final String THANKS = "感谢您的支持与鼓励!";
    /** The 5 s wait before the order check runs on this clock. */
    private final TestScheduler time = new TestScheduler();
    @Rule
    public final TestSupport.Server server = new TestSupport.Server();
    private ActivityController<RewardActivity> controller;
    private RewardActivity reward;

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
    }

    @After
    public void tearDown() {
        // tearDown assumes open() ran, since controller is only set there.
        controller.destroy();
        RxJavaPlugins.reset();
        // Tests that switch Alipay's result to "9000" would otherwise pass it on to later tests.
        PayTask.setResultStatus("6001");
    }

    @Test
    public void screenShowsPresetsAndPayMethodsAndChecksTheAmount() throws Exception {
        open();
        RecyclerView presets = reward.findViewById(R.id.activity_reward_config);
        assertEquals(6, presets.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) presets.getLayoutManager()).getSpanCount());
        // Alipay is selected at first, and choosing WeChat deselects it, so only one pay method is
        // selected at a time.
        assertTrue(reward.findViewById(R.id.activity_reward_action_llBao).isSelected());
        TestSupport.click(reward.findViewById(R.id.activity_reward_action_wx));
        assertTrue(reward.findViewById(R.id.activity_reward_action_wx).isSelected());
        assertFalse(reward.findViewById(R.id.activity_reward_action_llBao).isSelected());

        // With no amount entered, the reward button only shows a prompt.
        TestSupport.click(reward.findViewById(R.id.activity_reward_tvReward));
        assertEquals("请输入打赏金额", ShadowToast.getTextOfLatestToast());
        ((TextView) reward.findViewById(R.id.activity_reward_etMoney)).setText(".");
        TestSupport.click(reward.findViewById(R.id.activity_reward_tvReward));
        assertEquals(2, ShadowToast.shownToastCount());

        // A user who is not signed in is sent to the user centre when tapping a preset, and no
        // order reaches the server.
        tapPreset(2);
        assertEquals(UserMainActivity.class.getName(), shadowOf(reward).getNextStartedActivity().getComponent().getClassName());
        assertNull(server.app.latestOrderNumber());
    }

    @Test
    public void alipayPaysOnlyWhenAlipayAndTheServerSaySo() throws Exception {
        TestSupport.signIn("wx-code-1");
        open();
        // PayTask still answers "6001" here, so the payment ends in the failure toast.
        tapPreset(1);
        TestSupport.idleUntil(() -> "订单支付失败".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("订单支付失败", ShadowToast.getTextOfLatestToast());

        ((TextView) reward.findViewById(R.id.activity_reward_etMoney)).setText("0");
        TestSupport.click(reward.findViewById(R.id.activity_reward_tvReward));
        TestSupport.idleUntil(() -> "打赏金额有误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("打赏金额有误", ShadowToast.getTextOfLatestToast());

        // Alipay now reports success, but the server was never told the order is paid, so the
        // check answers "not paid" and the reward flag stays off.
        PayTask.setResultStatus("9000");
        ((TextView) reward.findViewById(R.id.activity_reward_etMoney)).setText("6");
        TestSupport.click(reward.findViewById(R.id.activity_reward_tvReward));
        awaitCheck(1);
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        assertFalse(UserDataCacheManager.getInstance().isReward());

        // The second payment makes the report count 2. The order is then marked paid and the pay
        // method is switched to WeChat before the check runs.
        TestSupport.click(reward.findViewById(R.id.activity_reward_tvReward));
        TestSupport.idleUntil(() -> server.app.payReports() == 2, 5000);
        server.app.notifyPaid(server.app.latestOrderNumber());
        // The order is checked with the method it was paid with, not the one chosen since.
        TestSupport.click(reward.findViewById(R.id.activity_reward_action_wx));
        awaitCheck(2);
        assertEquals(THANKS, ShadowToast.getTextOfLatestToast());
        assertTrue(UserDataCacheManager.getInstance().isReward());
        // By the time the thanks toast shows, the server has counted three pay reports.
        assertEquals(3, server.app.payReports());
        TextView total = reward.findViewById(R.id.activity_reward_tvMoney);
        // The user's total is refreshed asynchronously and is shown with two decimals.
        TestSupport.idleUntil(() -> "6.00".equals(total.getText().toString()), 5000);
        assertEquals("6.00", total.getText().toString());

        // The screen is destroyed and reopened so that the ranking reloads and now includes the
        // signed-in user.
        controller.destroy();
        open();
        RecyclerView ranking = reward.findViewById(R.id.activity_reward_rey_letters);
        TestSupport.idleUntil(() -> ranking.getAdapter().getItemCount() == 1, 5000);
        assertEquals(1, ranking.getAdapter().getItemCount());
        // The adapter count can update before the row is laid out, so the test also waits for the
        // child view.
        TestSupport.idleUntil(() -> ranking.getChildCount() == 1, 2000);
        assertEquals("微信用户1", ((TextView) ranking.getChildAt(0).findViewById(R.id.item_ranking_tvName)).getText().toString());
    }

    @Test
    public void weChatPayAnswersAreHandled() throws Exception {
        TestSupport.signIn("wx-code-2");
        open();
        TestSupport.click(reward.findViewById(R.id.activity_reward_action_wx));
        // With WeChat chosen, the preset creates an order whose number the server records. That
        // number is awaited before any answer is sent.
        tapPreset(3);
        TestSupport.idleUntil(() -> server.app.latestOrderNumber() != null, 5000);

        // A cancelled answer and a denied answer each produce their own toast and no order check.
        assertEquals("支付被取消", payAnswer(PayResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("支付被拒绝", payAnswer(PayResp.ErrCode.ERR_AUTH_DENIED));
        // The order is marked paid before the success answer, so the check that follows finds it
        // paid.
        server.app.notifyPaid(server.app.latestOrderNumber());
        payAnswer(PayResp.ErrCode.ERR_OK);
        awaitCheck(1);
        assertEquals(THANKS, ShadowToast.getTextOfLatestToast());
    }

    private void open() throws InterruptedException {
        // The test keeps the controller so tearDown and later steps can destroy the screen. The
        // 300 ms idle lets the initial loading run.
        controller = Robolectric.buildActivity(RewardActivity.class).setup();
        reward = controller.get();
        TestSupport.idleUntil(() -> false, 300);
    }

    private void tapPreset(int position) throws InterruptedException {
        RecyclerView presets = reward.findViewById(R.id.activity_reward_config);
        TestSupport.click(presets.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Sends a WeChat pay response through WXPayEntryActivity, lets it settle for 200 ms, and
     * returns whatever toast was shown last.
     */
    private String payAnswer(int errCode) throws InterruptedException {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        TestSupport.wechatAnswers(WXPayEntryActivity.class, resp);
        TestSupport.idleUntil(() -> false, 200);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Once the app has reported the payment and started its 5 s wait, lets it pass, then the order check answer. */
    private void awaitCheck(int payReports) throws InterruptedException {
        // Advancing the clock before the report arrives would fire nothing, so the test waits for
        // the report count first. The 1 s idle then lets the check request and its toast finish.
        TestSupport.idleUntil(() -> server.app.payReports() == payReports, 5000);
        time.advanceTimeBy(5, TimeUnit.SECONDS);
        TestSupport.idleUntil(() -> false, 1000);
    }
}
