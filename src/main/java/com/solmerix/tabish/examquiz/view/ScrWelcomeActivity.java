/*
 * Inflates the welcome layout and listens on its get-started button. A tap starts the terms screen
 * and finishes this one, so Back cannot return here.
 */
package com.solmerix.tabish.examquiz.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.utils.CustomIntent;

//First screen of a new user: leads on to the terms and conditions
public class ScrWelcomeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_welcome);
        findViewById(R.id.bt_get_started).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any click reaching this listener does the same, since only one button is wired.
        CustomIntent.startActivity(this, ScrTermsAndCondition.class, true);
    }
}
