package com.weltario.pingtu.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class FStatusBarUtil {
    /**
     * Makes the status bar transparent over the screen's content; needOffsetView, when given, is
     * moved down by the status bar's height.
     */
    public static void setTransparentForImageView(Activity activity, View needOffsetView) {
        // setStatusBarColor needs API 21 or later.
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        if (needOffsetView != null) {
            // The system status_bar_height dimen is looked up by name; if it is not found, the
            // offset is 0.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            // The offset adds to the current top padding, so calling this twice on the same view
            // shifts it twice.
            needOffsetView.setPadding(needOffsetView.getPaddingLeft(), needOffsetView.getPaddingTop() + height,
                    needOffsetView.getPaddingRight(), needOffsetView.getPaddingBottom());
        }
    }
}
