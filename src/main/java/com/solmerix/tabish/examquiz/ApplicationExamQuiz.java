package com.solmerix.tabish.examquiz;

import android.app.Application;
import android.content.Context;

import com.solmerix.tabish.examquiz.reciever.ConnectivityReceiver;

public class ApplicationExamQuiz extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
    }

    public static synchronized ApplicationExamQuiz getInstance() {
        return (ApplicationExamQuiz) appContext;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener connectivityReceiverListener) {
        ConnectivityReceiver.connectivityReceiverListener = connectivityReceiverListener;
    }
}
