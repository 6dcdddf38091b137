/*
 * Shows short or long toasts, from text or a string resource. The last toast is kept in a static
 * field, so each new toast cancels the previous one instead of waiting behind it.
 */
package com.ds.merchant.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Shared by all four methods; it is null until the first toast is shown.
     */
    private static Toast toast;

    public static void show(Context context, String s) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context, s, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showLong(Context context, String s) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context, s, Toast.LENGTH_LONG);
        toast.show();
    }

    public static void show(Context context, int msgId) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context, msgId, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showLong(Context context, int msgId) {
        if (toast != null) toast.cancel();
        toast = Toast.makeText(context, msgId, Toast.LENGTH_LONG);
        toast.show();
    }

}
