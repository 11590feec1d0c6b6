/*
 * Splash screen that warns with a toast when Google Play services are missing, then on API 21 and
 * above requests every permission AppPermissions reports as not yet enabled. When none are
 * missing, or all are granted in the dialog, it waits TIME and opens ScrHome if StudentData holds
 * a contact, or ScrWelcomeActivity if not. The dialog path also calls FileUtils.createFolder
 * before the timer, and a denial leaves the user on the splash screen.
 */
package com.solmerix.tabish.examquiz.view;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.storage.StudentData;
import com.solmerix.tabish.examquiz.utils.AppPermissions;
import com.solmerix.tabish.examquiz.utils.CustomIntent;
import com.solmerix.tabish.examquiz.utils.CustomToast;
import com.solmerix.tabish.examquiz.utils.FileUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class ScrSplash extends AppCompatActivity {

    /**
     * 3000 ms, so the next screen opens three seconds after the timer starts.
     */
    public static final int TIME = 3000; // Time lapsed for showing the splash screen time out

    private static String TAG = "--------PERMISSION---------";
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_splash);
        if (!checkPlayServices()) {
            CustomToast.showToast(this, "Notification won't work on this device");
        }

        verifyPermissions();
    }

    public void startnextScreen() {
        /* New Handler to start the next activity and close this Splash-Screen after some seconds.*/
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A stored contact is the test for an existing login.
                if (StudentData.getInstance().getContact() != null) {
                    CustomIntent.startActivity(ScrSplash.this, ScrHome.class, true);
                } else {
                    CustomIntent.startActivity(ScrSplash.this, ScrWelcomeActivity.class, true);
                }
            }
        }, TIME);
    }

    @TargetApi(23)
    protected void askPermissions(String[] permissions) {
        // Request code 200 must match the case in onRequestPermissionsResult.
        requestPermissions(permissions, 200);
    }

    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            return false;
        }
        return true;
    }

    public void verifyPermissions() {
        if (Build.VERSION.SDK_INT >= 21) {
            String[] PERMISSIONS_STORAGE = AppPermissions.getAllPermissionsNotEnabled();
            if (PERMISSIONS_STORAGE.length > 0) {
                askPermissions(PERMISSIONS_STORAGE);
            } else {
                startnextScreen();
            }
        } else {
            startnextScreen();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 200:
                boolean allgranted = true;
                for (int i = 0; i < grantResults.length; i++) {
                    // PERMISSION_DENIED is -1 and PERMISSION_GRANTED is 0, so any negative value
                    // is a denial; an empty result array leaves allgranted true.
                    if (grantResults[i] < 0) {
                        allgranted = false;
                        break;
                    }
                }
                if (allgranted) {
                    FileUtils.createFolder(ScrSplash.this);
                    startnextScreen();
                }
                break;
        }
    }
}
