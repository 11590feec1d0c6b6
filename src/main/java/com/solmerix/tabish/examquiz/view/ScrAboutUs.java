/*
 * Shows the static about-us layout and sets the action bar title; it relies on the theme supplying
 * an action bar.
 */
package com.solmerix.tabish.examquiz.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solmerix.tabish.examquiz.R;

public class ScrAboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_about_us);
        getSupportActionBar().setTitle("About Us");
    }
}
