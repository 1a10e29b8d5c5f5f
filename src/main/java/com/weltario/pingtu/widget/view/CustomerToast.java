/*
 * Shows a toast for the given context: long when longTime is true, short otherwise.
 */
package com.weltario.pingtu.widget.view;

import android.content.Context;
import android.widget.Toast;

public class CustomerToast {
    public static void showToast(Context context, String message, boolean longTime) {
        Toast.makeText(context, message, longTime ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
