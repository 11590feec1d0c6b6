/*
 * Lets a student extend the current study plan. initUI and setText show the existing plan from the
 * StudentPlanData singleton. Picking a spinner package sets the days and base price, then works
 * out the GST-inclusive total and the new day count. Submit opens a Razorpay checkout for that
 * total, and a successful payment sends Update_Extend_Current_Plan with this activity as callback.
 * responseRecieved then reacts to the server's status code.
 */
package com.solmerix.tabish.examquiz.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.webservices.Update_Extend_Current_Plan;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.gst.GstCalculation;
import com.solmerix.tabish.examquiz.storage.StudentData;
import com.solmerix.tabish.examquiz.storage.StudentPlanData;
import com.solmerix.tabish.examquiz.utils.CustomToast;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ScrExtendPlan extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener, PaymentResultListener, IResponseSender {
    private SearchableSpinner sp_plans;
    private TextView tv_started_date, tv_expire_date, tv_total_days, tv_used_days, tv_remaining_days, tv_days, tv_amount, tv_gst, tv_total_amount, tv_help, tv_extend_plan_days;
    /**
     * gst is a percentage held as text and passed to GstCalculation with the base amount.
     * number_of_days and amount stay null until the spinner reports a selection.
     * total_days_renewal carries the extended day count from onItemSelected to onPaymentSuccess.
     */
    private String number_of_days = null, amount = null, gst = "12", total_amount = null, total_days_renewal = null;
    private Button bt_submit;
    private String payment_id;
    private int total_days = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_extend_plan);
        getSupportActionBar().setTitle("Extend Plan");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initUI();
        setText();
    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return true;
    }

    public void initUI() {


        sp_plans = findViewById(R.id.sp_plans);
        sp_plans.setOnItemSelectedListener(this);

        tv_started_date = findViewById(R.id.tv_started_date);
        tv_expire_date = findViewById(R.id.tv_expire_date);
        tv_total_days = findViewById(R.id.tv_total_days);
        tv_used_days = findViewById(R.id.tv_used_days);
        tv_remaining_days = findViewById(R.id.tv_remaining_days);

        tv_days = findViewById(R.id.tv_days);
        tv_amount = findViewById(R.id.tv_amount);
        tv_gst = findViewById(R.id.tv_gst);
        tv_total_amount = findViewById(R.id.tv_total_amount);
        tv_extend_plan_days = findViewById(R.id.tv_extend_plan_days);

        bt_submit = findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);

        tv_help = findViewById(R.id.tv_help);

        Log.d("TAG", "initUI: start date  : " + getStartDate());

    }

    /**
     * Used and remaining days are ints, so appending "" turns them into text; passing an int
     * straight to setText would make Android treat it as a string resource id.
     */
    public void setText() {
        tv_started_date.setText(StudentPlanData.getInstance().getPlanStartDate());
        tv_expire_date.setText(StudentPlanData.getInstance().getPlanEndDate());
        tv_total_days.setText(StudentPlanData.getInstance().getPlanDays());
        tv_used_days.setText(StudentPlanData.getInstance().getUsedDays() + "");
        tv_remaining_days.setText(StudentPlanData.getInstance().getRemainingDays() + "");
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Spinner positions 0 to 3 each map to a fixed day count and a price in rupees; for
        // example, position 1 gives 90 days for 699.
        switch (position) {
            case 0:
                number_of_days = "30";
                amount = "299";
                break;
            case 1:
                number_of_days = "90";
                amount = "699";
                break;
            case 2:
                number_of_days = "180";
                amount = "999";
                break;
            case 3:
                number_of_days = "365";
                amount = "1399";
                break;

        }
        tv_days.setText(number_of_days);
        tv_amount.setText(amount);
        tv_gst.setText(gst + " %");
        // The total shown here, and later charged, is GstCalculation applied to the base amount
        // and the 12 percent rate.
        total_amount = GstCalculation.calculateGST(amount, gst);
        tv_total_amount.setText(total_amount + " ₹");
        int current_remaining_days = StudentPlanData.getInstance().getRemainingDays();
        // The extension is added to the days still left rather than starting over: with 10
        // remaining days and the 90-day package, total_days is 100, and onPaymentSuccess later
        // sends that as the plan length.
        total_days = current_remaining_days + Integer.parseInt(number_of_days);
        total_days_renewal = String.valueOf(total_days);
        tv_extend_plan_days.setText(total_days_renewal + " Days");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Formats today's date as dd/MM/yyyy in the device locale; it is used as the new plan's start
     * date and is also logged in initUI.
     */
    public String getStartDate() {
        DateFormat dataformat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        Date date = new Date();
        String getStartDate = dataformat.format(date);
        return getStartDate;
    }

    /**
     * Adds numberofDays calendar days to today and formats the result as dd/MM/yyyy, so "100"
     * gives the date 100 days from now; a non-numeric argument throws NumberFormatException.
     */
    public String getEndDate(String numberofDays) {
        DateFormat dataformat = new SimpleDateFormat("dd/MM/yyyy");
        Calendar cal = Calendar.getInstance();
        Date date = new Date();
        cal.setTime(date);
        cal.add(Calendar.DATE, Integer.parseInt(numberofDays));

        String getEndDate = dataformat.format(cal.getTime());
        return getEndDate;
    }

    /**
     * Builds a string of 0 to 19 characters, each with a code from 32 to 127, because nextInt(96)
     * returns 0 to 95.
     */
    public static String random() {
        Random generator = new Random();
        StringBuilder randomStringBuilder = new StringBuilder();
        int randomLength = generator.nextInt(20);
        char tempChar;
        for (int i = 0; i < randomLength; i++) {
            tempChar = (char) (generator.nextInt(96) + 32);
            randomStringBuilder.append(tempChar);
        }
        return randomStringBuilder.toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                // total_amount comes from the most recent spinner selection.
                String amount = String.valueOf(total_amount);
                payment_id = random();
                startPaymentMethod(amount);
                break;
        }
    }


    /**
     * Amount is parsed as a whole number of rupees; text that is not a plain integer leaves amount
     * at 0 after the stack trace is printed.
     */
    public void startPaymentMethod(String Amount) {
        int amount = 0;
        try {
            amount = Integer.parseInt(Amount);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        final Activity activity = this;
        final Checkout co = new Checkout();
        co.setImage(R.drawable.ic_splash_icon);
        try {
            JSONObject options = new JSONObject();
            options.put("description", "order asd8521f");
            options.put("currency", "INR");
            // Multiplying by 100 gives the amount in paise, the smallest currency unit Razorpay's
            // checkout takes, so 299 becomes 29900.
            options.put("amount", amount * 100);
            co.open(activity, options);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Razorpay passes the payment id as s. The new plan runs from today to today plus
     * total_days_renewal, and the server's answer comes back through responseRecieved on this
     * activity.
     */
    @Override
    public void onPaymentSuccess(String s) {
        String get_end_date = getEndDate(total_days_renewal);
        String pay_id = s;

        Update_Extend_Current_Plan update_extend_current_plan = new Update_Extend_Current_Plan(getStartDate(), get_end_date, total_days_renewal, pay_id, StudentData.getInstance().getID(), this);
        update_extend_current_plan.send();


    }

    @Override
    public void onPaymentError(int i, String s) {
        CustomToast.showToast(this, "Failed to Pay");
    }

    /**
     * Only statusCode is checked. 2600 shows a success toast and opens ScrHome with flags that
     * clear the activity stack, 2601 shows a failure toast, and any other code does nothing.
     */
    @Override
    public void responseRecieved(int responseCode, boolean success, int statusCode) {
        switch (statusCode) {

            case 2600:
                CustomToast.showToast(this, "Your Plan is Extended.");
                Intent intent = new Intent(this, ScrHome.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case 2601:
                CustomToast.showToast(this, "Failed");
                break;
        }
    }
}
