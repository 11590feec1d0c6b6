/*
 * Application subclass that stores itself in a static context at startup, can point the web
 * service base URLs at another server, and registers a connectivity broadcast receiver. Screens
 * hand their listener to that receiver through setConnectivityListener. Only one listener is held
 * at a time, in a static field of ConnectivityReceiver, so each new call replaces the previous
 * one.
 */
package com.solmerix.tabish.examquiz;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.VolleyCommunication.CommunicationConstants;
import com.solmerix.tabish.examquiz.reciever.ConnectivityReceiver;

public class ApplicationExamQuiz extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        //Setting examquiz.server (e.g. http://127.0.0.1:8080) points the app at another backend
        String server = System.getProperty("examquiz.server");
        if (server != null) {
            CommunicationConstant.BASE_URL = server + "/admin/Webservices/";
            CommunicationConstant.PDF_URL = server + "/admin/pdf_files/";
            CommunicationConstants.SERVER_BASE_URL = server + "/webservices/";
        }
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized ApplicationExamQuiz getInstance() {
        // Returns null if called before onCreate has stored the instance.
        return (ApplicationExamQuiz) appContext;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener connectivityReceiverListener) {
        ConnectivityReceiver.connectivityReceiverListener = connectivityReceiverListener;
    }

    //A screen going away lets go of the listener, unless a newer screen has taken it
    public void releaseConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener connectivityReceiverListener) {
        // The match is by reference, so a different listener object is not cleared even if it is
        // equal.
        if (ConnectivityReceiver.connectivityReceiverListener == connectivityReceiverListener) {
            setConnectivityListener(null);
        }
    }
}
