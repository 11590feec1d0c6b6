/*
 * Answers whether the device has usable connectivity. It checks the active network first and falls
 * back to a completed Wi-Fi association. Both checks use the application context held in a static
 * field.
 */
package com.solmerix.tabish.examquiz.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.solmerix.tabish.examquiz.ApplicationExamQuiz;

public class NetworkUtils {
    /**
     * The Wi-Fi check runs only when the active-network check returns false.
     */
    public static boolean isNetworkAvailable() {

        return isMobileNetworkAvailable() || isWifiNetworkAvailable();
    }

    private static boolean isMobileNetworkAvailable() {
        // Relies on ApplicationExamQuiz.appContext having been set before any call.
        ConnectivityManager connectivityManager = (ConnectivityManager) ApplicationExamQuiz.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network can be of any type, so Wi-Fi connections also pass this check.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null)
            return networkInfo.isConnectedOrConnecting();
       return false;
    }

    private static boolean isWifiNetworkAvailable() {
        WifiManager wifiManager = (WifiManager) ApplicationExamQuiz.appContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // COMPLETED means the supplicant finished associating and authenticating with an access
        // point.
        return wifiInfo != null && wifiInfo.getSupplicantState() == SupplicantState.COMPLETED;
    }
}
