/*
 * Reports which of a fixed set of runtime permissions the app still lacks, checked against the
 * application context.
 */
package com.solmerix.tabish.examquiz.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.solmerix.tabish.examquiz.ApplicationExamQuiz;

import java.util.ArrayList;

public class AppPermissions {

    //Device id at login and registration, and the PDF folder
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Keeps array order. With only phone state denied it returns that one entry; with all granted
     * it returns an empty array, never null.
     */
    public static String[] getAllPermissionsNotEnabled() {
        ArrayList<String> notEnabled = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(ApplicationExamQuiz.appContext, permission) != PackageManager.PERMISSION_GRANTED) {
                notEnabled.add(permission);
            }
        }
        return notEnabled.toArray(new String[0]);
    }
}
