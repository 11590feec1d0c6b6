package com.solmerix.tabish.examquiz.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.solmerix.tabish.examquiz.ApplicationExamQuiz;

public class CustomToast {

    //Callable from any thread, also with the context of a screen that has gone
    public static void showToast(Context context, final String message) {
        final Context appContext = context != null ? context.getApplicationContext() : ApplicationExamQuiz.appContext;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
