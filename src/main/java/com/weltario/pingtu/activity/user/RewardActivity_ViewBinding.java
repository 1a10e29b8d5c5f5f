/*
 * Looks up RewardActivity's seven view fields and routes clicks from four views to its onClick;
 * unbind reverses all of it. The Alipay and WeChat rows are looked up once and serve both as
 * fields and as click sources. The back arrow and the reward button are only given listeners. Each
 * clicked view is also kept in a private field so unbind can detach its listener after the
 * activity's fields are cleared. Every listener is a DebouncingOnClickListener, so only the first
 * of several rapid taps reaches onClick. A missing or wrongly typed id makes a lookup throw, with
 * a message naming the field or method.
 */
package com.weltario.pingtu.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.pingtu.R;

public class RewardActivity_ViewBinding implements Unbinder {
  private RewardActivity target;

  /**
   * These hold the four clickable views only so that unbind can remove their listeners.
   */
  private View llBaoView;
  private View wxView;
  private View ivBackView;
  private View tvRewardView;

  @UiThread
  public RewardActivity_ViewBinding(RewardActivity target) {
    // Without an explicit root, views are searched for from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RewardActivity_ViewBinding(final RewardActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerViewConfig = Utils.findRequiredViewAsType(source, R.id.activity_reward_config, "field 'recyclerViewConfig'", RecyclerView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.activity_reward_tvMoney, "field 'tvMoney'", TextView.class);
    target.recyclerViewLetters = Utils.findRequiredViewAsType(source, R.id.activity_reward_rey_letters, "field 'recyclerViewLetters'", RecyclerView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.activity_reward_etMoney, "field 'etMoney'", EditText.class);
    target.llRewardRanking = Utils.findRequiredViewAsType(source, R.id.activity_reward_rey_ll_rewardRanking, "field 'llRewardRanking'", LinearLayout.class);
    // A single lookup feeds both the llActivonBao field, through castView's type check, and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.activity_reward_action_llBao, "field 'llActivonBao' and method 'onClick'");
    target.llActivonBao = Utils.castView(view, R.id.activity_reward_action_llBao, "field 'llActivonBao'", LinearLayout.class);
    llBaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_reward_action_wx, "field 'llActivonWx' and method 'onClick'");
    target.llActivonWx = Utils.castView(view, R.id.activity_reward_action_wx, "field 'llActivonWx'", LinearLayout.class);
    wxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_reward_ivBack, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_reward_tvReward, "method 'onClick'");
    tvRewardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RewardActivity target = this.target;
    // A second call finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewConfig = null;
    target.tvMoney = null;
    target.recyclerViewLetters = null;
    target.etMoney = null;
    target.llRewardRanking = null;
    target.llActivonBao = null;
    target.llActivonWx = null;

    // Each anonymous listener captures target, so detaching the listeners stops these views from
    // keeping the destroyed activity reachable.
    llBaoView.setOnClickListener(null);
    llBaoView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRewardView.setOnClickListener(null);
    tvRewardView = null;
  }
}
