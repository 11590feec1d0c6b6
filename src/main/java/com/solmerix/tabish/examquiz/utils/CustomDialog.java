/*
 * Keeps at most one non-cancelable progress dialog in a static field. Every show and close is
 * routed through the main thread, so background callers can use it.
 */
package com.solmerix.tabish.examquiz.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CustomDialog {

    private static ProgressDialog dialog;

    //One "please wait" dialog at a time: showing again replaces the one that shows
    public static void showDialog(final Context context, final String message) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                // Closes any earlier dialog first, so two never stack.
                dismiss();
                // Showing on a null or finishing screen is skipped; the earlier dialog is already
                // gone, so nothing shows.
                if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                    return;
                }
                dialog = new ProgressDialog(context);
                dialog.setMessage(message);
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    //Safe from any thread, with nothing showing and after the screen has finished
    public static void closeDialog(Context context) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    private static void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        dialog = null;
    }

    private static void onMainThread(Runnable runnable) {
        // On the main thread the work runs at once; otherwise it is posted and runs in posting
        // order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
