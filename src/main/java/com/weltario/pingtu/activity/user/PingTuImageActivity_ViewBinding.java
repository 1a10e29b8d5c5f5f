/*
 * Looks up PingTuImageActivity's title view and RecyclerView and wires its back arrow to
 * onViewClicked. unbind undoes all of this. The one-argument constructor searches the activity
 * window's decor view, while the two-argument form accepts any root view. A missing or wrongly
 * typed id makes the lookup throw, and the description string passed with each lookup names the
 * field or method involved.
 */
package com.weltario.pingtu.activity.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltario.pingtu.R;

public class PingTuImageActivity_ViewBinding implements Unbinder {
  private PingTuImageActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's own fields have been
   * cleared.
   */
  private View ivBackView;

  @UiThread
  public PingTuImageActivity_ViewBinding(PingTuImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PingTuImageActivity_ViewBinding(final PingTuImageActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pingtu_rv, "field 'recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.pingtu_tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pingtu_iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // The debouncing listener lets only the first of several rapid taps reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PingTuImageActivity target = this.target;
    // A second call finds target already null and throws, so unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTitle = null;

    // The anonymous listener captures target, so removing it stops the back arrow from keeping the
    // activity reachable.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
