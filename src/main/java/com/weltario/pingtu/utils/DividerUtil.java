/*
 * Builds a DividerDecoration from a dimension resource, converted to whole pixels, and a colour
 * resource resolved against the context's theme.
 */
package com.weltario.pingtu.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.weltario.pingtu.widget.recy.DividerDecoration;

public class DividerUtil {
    public static DividerDecoration linnerDivider(Context context, int dimenRes, int colorRes) {
        return new DividerDecoration(context.getResources().getDimensionPixelSize(dimenRes), ContextCompat.getColor(context, colorRes));
    }
}
