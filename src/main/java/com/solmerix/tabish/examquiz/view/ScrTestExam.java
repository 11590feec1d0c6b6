/*
 * Activity that only inflates the test exam layout; it keeps no state and handles no input in
 * code.
 */
package com.solmerix.tabish.examquiz.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.solmerix.tabish.examquiz.R;

public class ScrTestExam extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_test_exam);
    }
}
