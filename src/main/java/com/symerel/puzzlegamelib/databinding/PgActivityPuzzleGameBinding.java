/*
 * Holds typed references to the puzzle game layout's views. inflate builds the layout without
 * attaching it, adds it to parent only when asked, and passes the root to bind. bind looks up each
 * required id under the root in turn and returns a binding only when all six are found. The first
 * id not found stops the lookup and is reported by resource name in a NullPointerException.
 */
package com.symerel.puzzlegamelib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symerel.puzzlegamelib.R;

public final class PgActivityPuzzleGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMain;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutTitle;

  @NonNull
  public final TextView tvTitle;

  private PgActivityPuzzleGameBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivMain, @NonNull ImageView ivSetting,
      @NonNull RelativeLayout layoutContent, @NonNull ConstraintLayout layoutTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivMain = ivMain;
    this.ivSetting = ivSetting;
    this.layoutContent = layoutContent;
    this.layoutTitle = layoutTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PgActivityPuzzleGameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout attributes are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PgActivityPuzzleGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView separately lets the parent resolve the root's
    // layout params; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pg_activity_puzzle_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PgActivityPuzzleGameBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a view that is not found breaks out with id still holding the id being
    // looked up, and the code after the block turns it into the error message.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_main;
      ImageView ivMain = ViewBindings.findChildViewById(rootView, id);
      if (ivMain == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.layout_content;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_title;
      ConstraintLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a root of any other type throws
      // ClassCastException.
      return new PgActivityPuzzleGameBinding((ConstraintLayout) rootView, ivBack, ivMain, ivSetting,
          layoutContent, layoutTitle, tvTitle);
    }
    // Reached only through a break, so id names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
