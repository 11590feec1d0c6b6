/*
 * Shows how much of the student's subscription plan has been used, as a circular progress ring and
 * day counts. Each time the screen resumes it shows a wait dialog and sends a payment-details
 * request and a server-time request, with this activity as the callback for both. A callback with
 * result code 25 closes the dialog, and response 2500 runs showPlanStatus, which works out used
 * and remaining days from the stored plan dates and the stored server time on the UI thread. Those
 * counts stay in fields so the upgrade click can hand them to the plan-extension screen.
 */
package com.solmerix.tabish.examquiz.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.webservices.Get_Payement_Details;
import com.solmerix.tabish.examquiz.Communication.webservices.Get_Server_Time;
import com.solmerix.tabish.examquiz.Constants.PlanConstants;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.storage.StudentData;
import com.solmerix.tabish.examquiz.storage.StudentPlanData;
import com.solmerix.tabish.examquiz.utils.CustomDialog;
import com.solmerix.tabish.examquiz.utils.CustomIntent;
import com.solmerix.tabish.examquiz.utils.CustomToast;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScrPlanDetails extends AppCompatActivity implements IResponseSender, View.OnClickListener {
    private CircularProgressBar circularProgressBar;
    Animation anim;
    /**
     * Duration in milliseconds of each progress-ring animation, used for both the placeholder fill
     * and the real value.
     */
    int animationDuration = 4500;
    private float progress;

    private TextView tv_counter;
    private TextView tv_remaining_days;
    private TextView tv_used_days;
    private TextView tv_upgrade;
    String expire = "Plan Expired";

    /**
     * Written by showPlanStatus and read by onClick; until a 2500 response arrives they stay 0, so
     * an upgrade click stores zeros but opens nothing.
     */
    private int numberOfdays = 0, remaining_days = 0, total_days = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_details);
        getSupportActionBar().setTitle("Plan Details");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        intiUI();
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Makes the action-bar up arrow behave like the back button.
        super.onBackPressed();

        return true;
    }

    public void intiUI() {
        // Blink effect for the upgrade link: it fades in and out forever after a half-second
        // delay, and is started only once the plan has run out.
        anim = new AlphaAnimation(0.0f, 2.0f);
        anim.setDuration(1500); //You can manage the blinking time with this parameter
        anim.setStartOffset(500);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);

        circularProgressBar = findViewById(R.id.CircularProgressBar);
        circularProgressBar.setColor(getResources().getColor(R.color.colorPrimary));
        circularProgressBar.setBackgroundColor(getResources().getColor(R.color.text_color));
        circularProgressBar.setProgressBarWidth(getResources().getDimension(R.dimen.thirty_two));
        circularProgressBar.setBackgroundProgressBarWidth(getResources().getDimension(R.dimen.twenty_four));
        // Placeholder fill of 75 shown while the requests are pending; showPlanStatus replaces it.
        circularProgressBar.setProgressWithAnimation(75, animationDuration);
        tv_counter = findViewById(R.id.tv_counter);
        tv_remaining_days = findViewById(R.id.tv_remaining_days);
        tv_used_days = findViewById(R.id.tv_used_days);
        tv_upgrade = findViewById(R.id.tv_upgrade);
        tv_upgrade.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests are resent on every resume, so returning from the extension screen refreshes
        // the figures; responseRecieved closes the dialog.
        CustomDialog.showDialog(this, "Please Wait!");
        new Get_Payement_Details(StudentData.getInstance().getID(), this).send();
        new Get_Server_Time(this).send();
    }

    /**
     * Parses a day/month/year string in the device's default time zone into epoch milliseconds at
     * midnight; a string that fails to parse yields 0.
     */
    public long convertDateIntoTimeStamp(String date) {
        long timeStampDate = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        try {
            Date mDate = simpleDateFormat.parse(date);
            Log.d("TIMESTAMP", "TimeStamp is----------- " + mDate.getTime());
            timeStampDate = mDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStampDate;
    }

    public void showPlanStatus() {
        // Posted to the UI thread so that the view updates run on the thread Android requires for
        // them, whatever thread delivers the response.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String startDate = StudentPlanData.getInstance().getPlanStartDate();
                String endDate = StudentPlanData.getInstance().getPlanEndDate();

                long serverTime = PlanConstants.serverTime;

                long startDate_long = convertDateIntoTimeStamp(startDate);
                long endDate_Long = convertDateIntoTimeStamp(endDate);


                // Elapsed time since the plan started; dividing by 86,400,000 ms with integer
                // division drops partial days, so 2.9 days counts as 2.
                long diff = serverTime - startDate_long;

                numberOfdays = (int) (diff / (1000 * 60 * 60 * 24));

                Log.d("LONG_____VALUES", "Start Date: " + startDate_long);
                Log.d("LONG_____VALUES", "End Date: " + endDate_Long);
                Log.d("LONG_____VALUES", "diff " + diff);
                Log.d("LONG_____VALUES", "Number of days: " + numberOfdays);

                if ("30".equals(StudentPlanData.getInstance().getPlanDays())) {
                    remaining_days = 30 - numberOfdays;
                } else if ("60".equals(StudentPlanData.getInstance().getPlanDays())) {
                    remaining_days = 90 - numberOfdays;
                } else if ("90".equals(StudentPlanData.getInstance().getPlanDays())) {
                    remaining_days = 180 - numberOfdays;
                } else if ("365".equals(StudentPlanData.getInstance().getPlanDays())) {
                    remaining_days = 365 - numberOfdays;
                }

                try {
                    // If the plan length is not a number, total_days keeps its earlier value,
                    // which is 0 on first display.
                    total_days = Integer.parseInt(StudentPlanData.getInstance().getPlanDays());
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }

                // Caps used days at the plan length so remaining days never go below zero; no
                // lower bound is applied.
                if (numberOfdays >= total_days) {
                    numberOfdays = total_days;
                }

                try {
                    if (total_days != 0) {
                        // The percentage is computed in integers before widening to float: 7 of 30
                        // days gives 700 / 30 = 23, so the ring shows 23.0 rather than 23.33. When
                        // total_days is 0, progress keeps its previous value.
                        progress = (numberOfdays * 100) / total_days;
                    } else {
                        CustomToast.showToast(ScrPlanDetails.this, "Something went wrong please contact with customer care.");
                    }

                } catch (ArithmeticException ae) {
                    ae.printStackTrace();
                }
                circularProgressBar.setProgress(progress);
                circularProgressBar.setProgressWithAnimation(progress, animationDuration);
                tv_counter.setTextColor(getResources().getColor(R.color.text_color));
                // This value is the one shown and later passed on: a 30-day plan with 7 used days
                // leaves 23.
                remaining_days = total_days - numberOfdays;
                Log.d("Remaining Days", "run: " + remaining_days);
                tv_remaining_days.setText(remaining_days + " Remaining Days");
                tv_counter.setText(remaining_days + " Days\nRemaining");
                tv_used_days.setText(numberOfdays + " Used Days");
                // The upgrade link hides only while no day of the plan has been used.
                tv_upgrade.setVisibility(numberOfdays == 0 ? View.GONE : View.VISIBLE);
                // After the cap, this holds exactly when used days equal the plan length; the ring
                // and counter turn red and the upgrade link starts blinking.
                if (numberOfdays >= total_days) {
                    circularProgressBar.setColor(getResources().getColor(R.color.cb_errorRed));
                    tv_counter.setTextColor(getResources().getColor(R.color.cb_errorRed));
                    tv_counter.setText(expire);
                    tv_upgrade.startAnimation(anim);
                }


            }
        });
    }

    @Override
    public void responseRecieved(int resultCode, boolean success, int response) {
        // Only result code 25 is handled; the dialog closes whatever the response, but the plan
        // view refreshes only on 2500.
        if (resultCode == 25) {
            CustomDialog.closeDialog(this);
            if (response == 2500) {
                showPlanStatus();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_upgrade) {
            // The counts go into the shared plan data before navigating so the extension screen
            // can read them; they are stored even when no navigation follows.
            StudentPlanData.getInstance().setUsedDays(numberOfdays);
            StudentPlanData.getInstance().setRemainingDays(remaining_days);

            if (numberOfdays != 0) {
                CustomIntent.startActivity(this, ScrExtendPlan.class, false);
            }
        }
    }
}
