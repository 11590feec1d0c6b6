/*
 * Terms screen shown until the user agrees once. onResume reads a default-preferences flag that
 * defaults to true, and when it is false it opens ScrLogin and finishes at once. Ticking the box
 * stores false, then opens ScrLogin after TIME, and unticking cancels that pending launch.
 */
package com.solmerix.tabish.examquiz.view;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.solmerix.tabish.examquiz.R;

public class ScrTermsAndCondition extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {
    private static final String IS_FIRST_TIME_LAUNCH_TERMS_AND_CONDITIONS = "IsFirstTimeLaunchTermsAndConditions";
    /**
     * 2000 ms delay between agreeing and opening the login screen.
     */
    public static final int TIME = 2000;
    private CheckBox cb_agree;
    /**
     * One Handler for all posts, so removeCallbacksAndMessages(null) cancels every pending launch.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_terms_and_condition);
        getSupportActionBar().setTitle("Terms And Conditions");
        initUI();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checked in onResume rather than onCreate, so the flag is read again each time the screen
        // returns to the foreground.
        SharedPreferences appSharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(this.getBaseContext());
        // Checking for first time launch: the terms show until the user has agreed once
        boolean firstTime = appSharedPrefs.getBoolean(
                ScrTermsAndCondition.IS_FIRST_TIME_LAUNCH_TERMS_AND_CONDITIONS, true);
        if (!firstTime) {
            startActivity(new Intent(ScrTermsAndCondition.this, ScrLogin.class));
            finish();
        }
    }

    public void initUI() {
        cb_agree = findViewById(R.id.cb_agree);
        cb_agree.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only checking posts a launch; unchecking cancels one that is pending, so at most one
        // is pending.
        if (b) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
            editor.putBoolean(ScrTermsAndCondition.IS_FIRST_TIME_LAUNCH_TERMS_AND_CONDITIONS, Boolean.FALSE);
            // commit writes synchronously, so the flag is stored before the delayed launch is
            // scheduled.
            editor.commit();
            startNext();
        } else {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void startNext() {
        //after agreeing to the terms and conditions
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(ScrTermsAndCondition.this, ScrLogin.class));
                ScrTermsAndCondition.this.finish();
                                /* Terms And Conditions Activity will finish*/
            }
        }, TIME);
    }
}
