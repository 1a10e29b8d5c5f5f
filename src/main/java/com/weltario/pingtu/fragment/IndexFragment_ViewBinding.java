/*
 * Connects IndexFragment's annotated fields and click handler to its layout. The constructor finds
 * three views for the fragment's fields and attaches a listener to five others that forwards to
 * onViewClicked. Each clickable view is kept in a field so unbind can detach its listener. unbind
 * then nulls every reference so the fragment and its views can be released.
 */
package com.weltario.pingtu.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.frank.lib.widget.CircleImageView;

import com.youth.banner.Banner;
import com.weltario.pingtu.R;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null target marks the bindings as already cleared.
   */
  private IndexFragment target;

  private View layoutRenView;
  private View layoutChongView;
  private View layoutMeiView;
  private View layoutChangView;
  private View fragIndexFlHeadImgView;

  /**
   * findRequiredView and findRequiredViewAsType throw an exception naming the field or method when
   * an id is missing from source. So a layout lacking any of these ids cannot be bound.
   */
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    this.target = target;

    View view;
    target.ivHeadImg = Utils.findRequiredViewAsType(source, R.id.frag_index_iv_headImg, "field 'ivHeadImg'", CircleImageView.class);
    target.ivHuangGuan = Utils.findRequiredViewAsType(source, R.id.frag_index_iv_huangGuan, "field 'ivHuangGuan'", ImageView.class);
    target.adBanner = Utils.findRequiredViewAsType(source, R.id.ad_banner, "field 'adBanner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.layout_ren, "method 'onViewClicked'");
    layoutRenView = view;
    // DebouncingOnClickListener filters rapid repeat taps, so a quick double tap reaches
    // onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_chong, "method 'onViewClicked'");
    layoutChongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mei, "method 'onViewClicked'");
    layoutMeiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_chang, "method 'onViewClicked'");
    layoutChangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.frag_index_fl_headImg, "method 'onViewClicked'");
    fragIndexFlHeadImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException. target is cleared before anything else, which is
   * how that repeat call is detected.
   */
  @Override
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeadImg = null;
    target.ivHuangGuan = null;
    target.adBanner = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold
    // listeners that capture the fragment.
    layoutRenView.setOnClickListener(null);
    layoutRenView = null;
    layoutChongView.setOnClickListener(null);
    layoutChongView = null;
    layoutMeiView.setOnClickListener(null);
    layoutMeiView = null;
    layoutChangView.setOnClickListener(null);
    layoutChangView = null;
    fragIndexFlHeadImgView.setOnClickListener(null);
    fragIndexFlHeadImgView = null;
  }
}
