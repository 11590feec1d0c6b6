/*
 * Runs the login screen: it checks that the contact is exactly ten digits and the password is
 * non-empty, then sends a login request and waits for the reply in responseRecieved. A successful
 * login opens the home screen only when the device id stored in StudentData equals this device's
 * id. Otherwise the stored user and student data are cleared and a dialog or toast is shown. The
 * screen also listens for connectivity changes to show a snackbar, refreshes subcategories on
 * every resume, and offers shortcuts to an email chooser and a WhatsApp chat.
 */
package com.solmerix.tabish.examquiz.view;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solmerix.tabish.examquiz.ApplicationExamQuiz;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.webservices.Get_Subcategory;
import com.solmerix.tabish.examquiz.Communication.webservices.login;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.reciever.ConnectivityReceiver;
import com.solmerix.tabish.examquiz.storage.StudentData;
import com.solmerix.tabish.examquiz.storage.UserData;
import com.solmerix.tabish.examquiz.utils.CustomDialog;
import com.solmerix.tabish.examquiz.utils.CustomIntent;
import com.solmerix.tabish.examquiz.utils.CustomToast;

/*
 * This page is the login page.
 * Login Page takes two values from user i.e Contact and Password
 * Both fields are mandatory to login
 * contact field must be ten digits
 * Password must be filled.
 * Here is the page which handles internet connection also when there is no internet connection
 * user gets a notification as snack bar.
 * */
public class ScrLogin extends AppCompatActivity implements View.OnClickListener, IResponseSender, ConnectivityReceiver.ConnectivityReceiverListener {
    private ImageView iv_login_image;
    private TextInputLayout til_contact;
    private TextInputLayout til_password;
    private EditText et_contact;

    private TextView tv_forgot;
    private TextView tv_singup;

    private Button bt_submit;

    private FloatingActionButton fab_gmail;
    private FloatingActionButton fab_watsapp;

    /**
     * Filled by doLogin from the two input fields each time submit passes the connectivity check,
     * and then handed to the login request.
     */
    String contact;
    String password;

    private TextInputEditText et_password;
    /**
     * Receives the device id stored in StudentData after a successful login, and is compared
     * against getDeviceIMEI().
     */
    private String IMEI_Number = null;
    /**
     * String.matches needs the whole input to match, so only exactly ten digits 0-9 pass:
     * "9876543210" passes, while "98765 43210", "+919876543210" and "987654321" all fail.
     */
    private String number_valide = "[0-9]{10}";

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.activity_scr_login);
        getSupportActionBar().setTitle("Login");
        // initUI must run before registerClicks, because registerClicks sets listeners on the
        // views that initUI looks up.
        initUI();
        registerClicks();
        getData_from_register();
        // The listener registered here is released in onDestroy, so connectivity callbacks reach
        // only a live screen.
        ApplicationExamQuiz.getInstance().setConnectivityListener(this);
    }

    @Override
    protected void onDestroy() {
        ApplicationExamQuiz.getInstance().releaseConnectivityListener(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, including the first one after onCreate; its reply only closes the
        // progress dialog.
        new Get_Subcategory(this).send();

        Log.d("TAG", "onResume: " + this.getPackageName());
        Log.d("TAG", "onResume: 2 com.solmerix.tabish.examquiz");
    }

    public void initUI() {
        til_contact = findViewById(R.id.til_contact);
        til_password = findViewById(R.id.til_password);

        et_contact = findViewById(R.id.et_contact);
        et_password = findViewById(R.id.et_password);

        tv_forgot = findViewById(R.id.tv_forgot);
        tv_singup = findViewById(R.id.tv_signup);

        bt_submit = findViewById(R.id.bt_submit);

        iv_login_image = findViewById(R.id.iv_login_image);

        fab_gmail = findViewById(R.id.fab_gmail);
        fab_gmail.setOnClickListener(this);

        fab_watsapp = findViewById(R.id.fab_watsapp);
        fab_watsapp.setOnClickListener(this);
    }

    /**
     * Any extras at all make this show the "Welcome" dialog, whose message is whatever string is
     * stored under "payment_succes"; ScrPayment puts its success text there before opening this
     * screen.
     */
    public void getData_from_register() {
        Bundle intent = getIntent().getExtras();
        if (intent != null) {
            String result = intent.getString("payment_succes");
            CommonDialoge("Welcome", result);
        }
    }

    /*
     * User can register, forgot password, and submit
     * */
    public void registerClicks() {
        tv_forgot.setOnClickListener(this);
        tv_singup.setOnClickListener(this);
        bt_submit.setOnClickListener(this);
    }

    /*
     * Handle the submit button, After checking form validation,
     * it will login in the the user
     * */
    public void doLogin() {
        // Both fields are always checked, even when the first one fails, so both error messages
        // can show together; setting an error to null removes the message left by an earlier
        // attempt.
        boolean valid = true;
        contact = et_contact.getText().toString();
        password = et_password.getText().toString();

        if (TextUtils.isEmpty(contact)) {
            valid = false;
            til_contact.setError("Enter Contact Number");
        } else {
            if (contact.matches(number_valide)) {
                til_contact.setError(null);
            } else {
                valid = false;
                // For example, a contact of "12345" is not empty but fails the regex, so it ends
                // up here and no request is sent.
                til_contact.setError("Number should be 10 digits");
            }
        }
        if (TextUtils.isEmpty(password)) {
            valid = false;
            til_password.setError("Enter Password");
        } else {
            til_password.setError(null);
        }

        if (valid) {
            // This progress dialog stays open until responseRecieved closes it for the LOGIN_USER
            // reply.
            CustomDialog.showDialog(this, "Logging you in please wait.");
            new login(contact, password, this).send();
        }
    }


    @Override
    public void onClick(View v) {

        // Connectivity is read once per click, but only the submit case uses it.
        boolean isConnected = ConnectivityReceiver.isConnected();

        switch (v.getId()) {
            case R.id.tv_forgot:
                CustomIntent.startActivity(this, ScrForgot.class, false);
                break;

            case R.id.tv_signup:
                CustomIntent.startActivity(this, ScrRegister.class, false);
                break;
            case R.id.bt_submit:
                // When offline, a red snackbar is shown and validation and the request are skipped
                // entirely.
                if (!isConnected) {
                    showSnack(isConnected);
                } else {
                    doLogin();
                }
                break;
            case R.id.fab_gmail:
                String to = "support@examquiz.example";
                String subject = "Your Subject";
                String message = "Hello,";

                Intent email = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type narrows the chooser to apps that handle email messages;
                // if no activity can take the intent, the catch shows a toast.
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                email.putExtra(Intent.EXTRA_SUBJECT, subject);
                email.putExtra(Intent.EXTRA_TEXT, message);

                try {
                    startActivity(Intent.createChooser(email, "Send mail..."));

                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(this, "There is no email installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.fab_watsapp:
                try {
                    String number = "+910000000000";
                    // Spaces and the plus sign are removed, and stripSeparators then drops any
                    // other dial separators; the digits are joined with the chat server suffix to
                    // form the jid extra.
                    number = number.replace(" ", "").replace("+", "");

                    Intent sendIntent = new Intent("android.intent.action.MAIN");
                    // An explicit component is used, so the launch fails with an exception, caught
                    // below as a toast, when that app is not installed.
                    sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
                    sendIntent.putExtra("jid", PhoneNumberUtils.stripSeparators(number) + "@s.whatsapp.net");
                    startActivity(sendIntent);

                } catch (Exception e) {
                    Log.d("TAG", "ERROR_OPEN_MESSANGER" + e.toString());
                    Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    @SuppressLint("MissingPermission")
    public String getDeviceIMEI() {
        // Tries the telephony device id first; a SecurityException is caught and printed, and the
        // result stays null so the Android ID fallback below takes over.
        String deviceUniqueIdentifier = null;
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != tm) {
            try {
                deviceUniqueIdentifier = tm.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        // Fall back to the Android ID when no device id is available (also without the phone-state permission)
        if (null == deviceUniqueIdentifier || 0 == deviceUniqueIdentifier.length()) {
            deviceUniqueIdentifier = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceUniqueIdentifier;
    }

    /*
     * Slow Internet dialog box
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts; only RESULT_OK matters. A new Handler bound to the main looper
        // posts the slow-internet dialog 1000 ms later.
        if (resultCode == RESULT_OK) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    CommonDialoge("Slow Internet", "Please check your internet connection.");
                }
            }, 1000);
        }
    }

    /*
     *
     * Responses
     * */
    @Override
    public void responseRecieved(int requestID, boolean noError, int responseCode) {
        // requestID says which request replied and responseCode says how it ended; request ids and
        // response codes not listed here are ignored.
        switch (requestID) {
            case EventTypes.LOGIN_USER:
                try {
                    // The progress dialog is closed first for every login reply, so it never stays
                    // up whatever the response code.
                    CustomDialog.closeDialog(this);
                    switch (responseCode) {
                        case Messages.MESSAGE_SLOW_INTERNET:
                            CustomToast.showToast(this, "Slow Internet try again later.");
                            break;
                        case Messages.MESSAGE_USER_LOGIN_SUCCESS:
                            IMEI_Number = StudentData.getInstance().getIMEI_Number();
                            if (IMEI_Number != null) {
                                String currentIMEI = getDeviceIMEI();

                                // A match opens ScrHome and finishes this screen, so Back does not
                                // return to login. A mismatch clears the stored data and shows the
                                // device dialog, posted to the UI thread with runOnUiThread.
                                if (IMEI_Number.equals(currentIMEI)) {
                                    Intent i = new Intent(this, ScrHome.class);
                                    startActivity(i);
                                    this.finish();
                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            clear_user_data();
                                            showDialog();
                                        }
                                    });
                                }
                            } else {
                                // A null stored device id means no registered user was found, so
                                // the data is cleared and the user stays on this screen.
                                CustomDialog.closeDialog(this);
                                clear_user_data();
                                CustomToast.showToast(this, "Not able to find registered user.");
                            }
                            break;
                        case Messages.MESSAGE_USER_LOGIN_FAILED:
                            CustomToast.showToast(this, "Please enter correct credentials.");
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case EventTypes.EVENT_GET_SUBCATEGORY:
                try {
                    CustomDialog.closeDialog(this);
                    switch (responseCode) {
                        case Messages.MESSAGE_GET_SUB_CATEGORY_SUCCESS:
                            CustomDialog.closeDialog(this);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Clears both singletons together so no partial session data is left behind.
     */
    public void clear_user_data() {
        UserData.getInstance().clearData();
        StudentData.getInstance().clearData();
    }

    /*
     * Shown when the login does not come from the registered device
     * */
    public void showDialog() {
        ForegroundColorSpan fontColor = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder("Oop's");
        // The span covers characters 0 to 5, which is the whole five-character title "Oop's".
        ssBuilder.setSpan(
                fontColor,
                0,
                5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        // The back key is consumed and outside touches are disabled on the created dialog, so only
        // the button closes it.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true; // Consumed
                } else {
                    return false; // Not consumed
                }
            }
        });
        builder.setTitle(ssBuilder);
        builder.setMessage("Sorry not able to identify registered device, Please use registered device to login.");
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Okay",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Pressing Okay clears the session data again before dismissing.
                        clear_user_data();
                        dialog.dismiss();
                    }
                });
        AlertDialog deleteDialog = builder.create();
        deleteDialog.setCanceledOnTouchOutside(false);

        deleteDialog.show();
    }

    public void showPaymentdialog() {
        ForegroundColorSpan fontColor = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder("Plan Expired!");
        // 13 is the length of "Plan Expired!", so the colour spans the whole title.
        ssBuilder.setSpan(fontColor, 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true; // Consumed
                } else {
                    return false; // Not consumed
                }
            }
        });
        builder.setTitle(ssBuilder);
        builder.setMessage("Your current plan has been expired.\n Please renew plan to login.");
        builder.setCancelable(true);
        builder.setPositiveButton("Renew",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.setNegativeButton("Not now",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        clear_user_data();
                        dialog.dismiss();
                    }
                });
        AlertDialog deleteDialog = builder.create();
        deleteDialog.setCanceledOnTouchOutside(false);

        deleteDialog.show();
    }


    /**
     * Same dialog as showDialog but with any title and message; the span uses Title.length() so
     * the whole title is coloured, and pressing Okay clears stored user data.
     */
    public void CommonDialoge(String Title, String Message) {
        ForegroundColorSpan fontColor = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(Title);
        ssBuilder.setSpan(fontColor, 0, Title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true; // Consumed
                } else {
                    return false; // Not consumed
                }
            }
        });
        builder.setTitle(ssBuilder);
        builder.setMessage(Message);
        builder.setCancelable(true);
        builder.setPositiveButton(
                "Okay",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        clear_user_data();
                        dialog.dismiss();
                    }
                });
        AlertDialog deleteDialog = builder.create();
        deleteDialog.setCanceledOnTouchOutside(false);

        deleteDialog.show();
    }


    private void showSnack(boolean isConnected) {
        String message;
        int color;
        if (isConnected) {
            message = "Good! Connected to Internet";
            color = Color.WHITE;
        } else {
            message = "Sorry! Not connected to internet";
            color = Color.RED;
        }

        // Anchored to the content root, so it appears at the bottom of the current layout.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);

        View sbView = snackbar.getView();
        // snackbar_text is the design library's id for the snackbar's message view; its colour is
        // white when connected and red when not.
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showSnack(isConnected);
    }
}
