/*
 * Answers network-change broadcasts by reading the current connection state and passing it to the
 * one listener held in the static field. isConnected can also be called directly.
 */
package com.solmerix.tabish.examquiz.reciever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solmerix.tabish.examquiz.ApplicationExamQuiz;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Static, so there is one listener at a time: setting it replaces the previous one, and null
     * silences onReceive.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isConnected());
        }
    }

    public static boolean isConnected() {
        // Needs ApplicationExamQuiz.appContext to be set before the first call.
        ConnectivityManager cm = (ConnectivityManager) ApplicationExamQuiz.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
