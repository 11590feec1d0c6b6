/*
 * Starts a screen from another on its UI thread, optionally finishing the caller; a null caller
 * returns without doing anything.
 */
package com.solmerix.tabish.examquiz.utils;

import android.app.Activity;
import android.content.Intent;

public class CustomIntent {

    //Opens target from any thread; finish closes the calling screen
    public static void startActivity(final Activity from, final Class<?> target, final boolean finish) {
        if (from == null) {
            return;
        }
        from.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                from.startActivity(new Intent(from, target));
                // The start is already requested when the caller finishes.
                if (finish) {
                    from.finish();
                }
            }
        });
    }
}
