/*
 * Handles a forgotten-password request by contact number. do_Forgot checks that the input is ten
 * digits, shows a wait dialog and sends ForgetPassword with this activity as callback.
 * responseRecieved closes the dialog and, for the forget-password event, either shows a toast that
 * the number is unknown or shows a confirmation dialog on the UI thread. The login link just
 * finishes the activity.
 */
package com.solmerix.tabish.examquiz.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.webservices.ForgetPassword;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.utils.CustomDialog;
import com.solmerix.tabish.examquiz.utils.CustomToast;

public class ScrForgot extends AppCompatActivity implements View.OnClickListener, IResponseSender {

    private TextInputLayout til_email;
    private EditText et_email;
    private Button bt_submit;
    private TextView tv_login;
    /**
     * String.matches tests the whole string, so only exactly ten ASCII digits pass: "9876543210"
     * is accepted, while "98765" or "+919876543210" fail.
     */
    private String number_valide = "[0-9]{10}";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_forgot);
        getSupportActionBar().setTitle("Forgot");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        initUI();
    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return true;
    }

    public void initUI() {
        til_email = findViewById(R.id.til_email);

        et_email = findViewById(R.id.et_email);

        tv_login = findViewById(R.id.tv_login);
        tv_login.setOnClickListener(this);

        bt_submit = findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);


    }

    /**
     * submitBtn stays false on empty or malformed input, so the request is only sent once the
     * field's error has been cleared.
     */
    public void do_Forgot() {

        boolean submitBtn = false;
        String mobileno = et_email.getText().toString();

        if (TextUtils.isEmpty(mobileno)) {
            til_email.setError("Enter contact number");
        } else if (mobileno.matches(number_valide)) {
            til_email.setError(null);
            submitBtn = true;
        } else {
            til_email.setError("Enter valid contact");
        }
        if (submitBtn) {
            // The wait dialog opened here is closed at the top of responseRecieved.
            CustomDialog.showDialog(this, "Please Wait...");
            new ForgetPassword(mobileno, this).send();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                do_Forgot();
                break;
            case R.id.tv_login:
                finish();
                break;
        }
    }

    @Override
    public void responseRecieved(final int responseCode, boolean success, int statusCode) {
        // The dialog is closed before responseCode is checked, so it goes away for every response,
        // including events this screen does not handle.
        CustomDialog.closeDialog(this);
        switch (responseCode) {
            case EventTypes.EVENT_FORGET_PASSWORD:
                switch (statusCode) {
                    case Messages.MESSAGE_EMAIL_NOT_REGISTERED:
                        CustomToast.showToast(this, "Contact not registered with us.");
                        break;
                    // Any status other than not-registered is treated as the password having been
                    // sent.
                    default:
                        runOnUiThread(new Runnable() {
                            public void run() {
                                showDialog();
                            }
                        });
                }
                break;
        }
    }

    private void showDialog() {
        ForegroundColorSpan spanColor = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));

        SpannableStringBuilder sp1 = new SpannableStringBuilder("Password Sent!");
        // The span covers characters 0 to 14, the full length of "Password Sent!", so the whole
        // title is drawn in colorPrimary.
        sp1.setSpan(spanColor, 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ScrForgot.this);
        alertDialog.setTitle(sp1);
        alertDialog.setMessage("Password sent on registered mobile no and email.");
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.create().show();
    }
}
