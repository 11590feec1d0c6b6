/*
 * Runs the plan purchase screen: picking a spinner position sets the days, the base amount and a
 * total worked out with a fixed 12 percent GST. Submit opens Razorpay checkout with that total,
 * and onPaymentSuccess records the plan with a start date of today and an end date that many days
 * ahead. The trial button, shown only when started with the "Register" extra, records a trial plan
 * instead. When the server confirms either request, responseRecieved opens ScrLogin with a message
 * and closes this screen.
 */
package com.solmerix.tabish.examquiz.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.webservices.AddPlanDetails;
import com.solmerix.tabish.examquiz.Communication.webservices.AddPlanDetails_For_Trial;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.gst.GstCalculation;
import com.solmerix.tabish.examquiz.storage.StudentData;
import com.solmerix.tabish.examquiz.utils.CustomToast;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

//Scr prefix stands for screen
public class ScrPayment extends AppCompatActivity  implements PaymentResultListener,View.OnClickListener,AdapterView.OnItemSelectedListener,IResponseSender {
    private SearchableSpinner sp_plans;
    private Button bt_submit;
    private Button bt_trial;
    private TextView tv_days;
    private TextView tv_amount;
    private TextView tv_gst;
    private TextView tv_total_amount;
    private TextView tv_help;
    /**
     * number_of_days and amount stay null until the spinner reports a selection, and total_amount
     * is derived from them.
     */
    private String number_of_days = null;
    private String amount = null;
    private String gst="12";
    private String total_amount=null;
    /**
     * Sent as the days field of the trial request.
     */
    private String trial_period = "3";


    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_scr_payment);
        initUI();

        Log.d("TAG", "onCreate: Payment : "+getEndDate(trial_period));

    }

    public void initUI(){
        sp_plans = findViewById(R.id.sp_plans);
        sp_plans.setOnItemSelectedListener(this);

        tv_days = findViewById(R.id.tv_days);
        tv_amount = findViewById(R.id.tv_amount);
        tv_gst = findViewById(R.id.tv_gst);
        tv_total_amount = findViewById(R.id.tv_total_amount);
        tv_help = findViewById(R.id.tv_help);
        tv_help.setOnClickListener(this);

        bt_submit = findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);

        bt_trial = findViewById(R.id.bt_trial);
        bt_trial.setOnClickListener(this);

        get_Register_bundle();
    }

    public void get_Register_bundle(){
        Bundle intent = getIntent().getExtras();
        if (intent != null){
            String result = intent.getString("Register");
            // The trial button is visible only when the "Register" extra holds exactly "Register";
            // in every other case it is hidden.
            if (result.equals("Register")){
                bt_trial.setVisibility(View.VISIBLE);
            }else {
                bt_trial.setVisibility(View.GONE);
            }
        }else {
            bt_trial.setVisibility(View.GONE);
        }
    }

    //Buttons click methods
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_submit :
                // total_amount is the string produced by the last spinner selection.
                startPaymentMethod(total_amount);
                break;
            case R.id.bt_trial :
                // The trial end date is four days after today, and the start date is today.
                String end_date = getEndDate("4");
                random();
                String start_date = getStartDate();

                new AddPlanDetails_For_Trial(StudentData.getInstance().getID(),
                        1,start_date,end_date,trial_period,"3 Days Trial Period",this).send();

                //Clearing global student data
                StudentData.getInstance().clearData();

                break;
        }
    }

    //Spinner Items method for listener
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        //Getting number of days and amount from the selected spinner position
        switch (position){
            case 0 : number_of_days = "30"; amount = "299";break;
            case 1 : number_of_days = "90"; amount = "699";break;
            case 2 : number_of_days = "180"; amount = "999";break;
            case 3 : number_of_days = "365"; amount = "1399";break;
        }
        tv_days.setText(number_of_days);
        tv_amount.setText(amount);
        tv_gst.setText(gst+" %");

        // The result must be a whole-number string, because startPaymentMethod parses it with
        // Integer.parseInt.
        total_amount = GstCalculation.calculateGST(amount,gst);

        tv_total_amount.setText(total_amount+" ₹");

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    public void startPaymentMethod(String amount_to_be_pain){
        // Razorpay expects the amount in the smallest currency unit, so a total of "335" becomes
        // 33500.
        int total_amount = Integer.parseInt(amount_to_be_pain);
        final Activity activity = this;

        final Checkout co = new Checkout();

        co.setImage(R.drawable.ic_splash_icon);

        try {

            JSONObject options = new JSONObject();
            options.put("description", "order #098908");
            options.put("currency", "INR");
            options.put("amount", total_amount*100);

            // Opens the checkout UI; the outcome comes back through onPaymentSuccess or
            // onPaymentError.
            co.open(activity, options);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //Getting Start Date of Plan
    public String getStartDate(){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        String currentDateandTime = simpleDateFormat.format(new Date());
        return currentDateandTime;
    }

    //Setting End Date of Plan
    public String getEndDate(String number_days){
        // Calendar.add rolls over months and years, so adding "30" on day 15 of a 31-day month
        // gives day 14 of the next month; a null or non-numeric count throws
        // NumberFormatException.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, Integer.parseInt(number_days));

        return dateFormat.format(cal.getTime());
    }

    public static String random(){
        Random rng = new Random();
        StringBuilder newRandomString = new StringBuilder();

        // Gives a length of 0 to 19, and each character is in the code range 32 to 127.
        int randomLength = rng.nextInt(20);

        for (int i = 0; i < randomLength; i++) {
            char tempChar = (char) (rng.nextInt(96) + 32);
            newRandomString.append(tempChar);
        }
        return newRandomString.toString();
    }

    //Payment result callbacks
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onPaymentSuccess(String s) {
        CustomToast.showToast(this,"Payment Success");
        // number_of_days is the duration picked on the spinner; the payment id string s is passed
        // as the last text field of the plan request.
        String end_date = getEndDate(number_of_days);
        random();
        String start_date = getStartDate();

        new AddPlanDetails(StudentData.getInstance().getID(),
                1,start_date,end_date,number_of_days,s,this).send();

    }

    @Override
    public void onPaymentError(int i, String s) {
        CustomToast.showToast(this,"Failed to Pay");
    }

    /**
     * The message goes under the "payment_succes" key that ScrLogin reads to show its welcome
     * dialog; finishing removes this screen from the back stack.
     */
    public void startLoginAfterPaymentAndTrial(String result){
        Intent i = new Intent(this, ScrLogin.class);
        i.putExtra("payment_succes", result);
        startActivity(i);
        this.finish();
    }

    @Override
    public void responseRecieved(int requestID, boolean noError, int responseCode) {
        switch (requestID){
            // Request 23 leads to login only on code 2300; request 28 leads to login on 2800 and
            // only shows a toast on 2801; all other codes do nothing.
            case 23 : switch (responseCode){
                case 2300 : startLoginAfterPaymentAndTrial("Your payment has been collected successfully please login.");break;
            }break;

            case 28 : switch (responseCode){
                case 2800 : CustomToast.showToast(this,"Trial Period Success"); startLoginAfterPaymentAndTrial("Your Trial period has started for three days please login.");break;
                case 2801 : CustomToast.showToast(this,"Trial Period Failed");break;
            }break;
        }
    }
}
