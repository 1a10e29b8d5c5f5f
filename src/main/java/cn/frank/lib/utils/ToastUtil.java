package cn.frank.lib.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    private static Context appContext;

    /** Called once by the application, so toasts can be shown from anywhere. */
    public static void init(Context context) {
        // The application context is kept so this static field never holds an activity.
        appContext = context.getApplicationContext();
    }

    /** A short toast in the middle of the screen. */
    public static void showMidleToast(String message) {
        // init must have run before this is called.
        Toast toast = Toast.makeText(appContext, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
