/*
 * Registration form that reads name, birth date, gender, category, sub-category, state, city,
 * postal code, phone, email and password, checks them, and sends them with a device id through
 * RegisterUser. onCreate shows a wait dialog and asks the server for categories, and a success
 * reply refills the category spinner. Picking a category refills the sub-category spinner from
 * SubCategoryList. A submit click calls doRegister only while ConnectivityReceiver reports a
 * connection, and the reply comes back through responseRecieved, which shows an already-exists
 * dialog, a failure toast, or opens ScrPayment. Merlin is bound between onResume and onPause, and
 * the application connectivity listener is set in onCreate and released in onDestroy.
 */
package com.solmerix.tabish.examquiz.view;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.solmerix.tabish.examquiz.ApplicationExamQuiz;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.webservices.Get_Category;
import com.solmerix.tabish.examquiz.Communication.webservices.RegisterUser;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.model.CategoryList;
import com.solmerix.tabish.examquiz.model.SubCategoryList;
import com.solmerix.tabish.examquiz.reciever.ConnectivityReceiver;
import com.solmerix.tabish.examquiz.utils.CustomDialog;
import com.solmerix.tabish.examquiz.utils.CustomIntent;
import com.solmerix.tabish.examquiz.utils.CustomToast;
import com.solmerix.tabish.examquiz.utils.MyEditTextDatePicker;
import com.novoda.merlin.Merlin;
import com.razorpay.PaymentResultListener;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.util.ArrayList;

/**
 * Acts as its own click, spinner, web-service reply, payment and connectivity listener, so all of
 * these callbacks share the form fields below.
 */
public class ScrRegister extends AppCompatActivity implements PaymentResultListener,
        View.OnClickListener, IResponseSender, AdapterView.OnItemSelectedListener, ConnectivityReceiver.ConnectivityReceiverListener {
    private SearchableSpinner sp_main_category, sp_sub_categories, sp_state;
    private TextInputLayout til_name, til_password, til_contact, til_email, til_dob, til_postal, til_city;
    private EditText et_name, et_contact, et_email, et_password, et_dob, et_postal, et_city;
    private RadioButton rb_male, rb_female;
    private RadioGroup rg_gender;
    private Button bt_submit;
    private ArrayList<String> cat_list, sub_list, state_list;
    private ArrayAdapter<String> sub_adapter, cat_adapter, state_adapter, subCategoryAdapter;
    /**
     * Hold the values read by the latest doRegister; onPaymentSuccess sends them again. category
     * and subcategory keep their previous value when their spinner has no selection, because both
     * reads are null-guarded.
     */
    private String name, contact, email, password, gender, category, subcategory, dob, city, postal, IMEI_number, state;
    /**
     * Both ids start at 0 and are replaced by name lookups on each category pick and each submit.
     */
    private int category_id = 0;
    private int sub_category_id = 0;
    /**
     * String.matches must match the whole string, so only exactly ten digits pass: "0123456789"
     * passes, while "12345" and "98765 43210" fail.
     */
    private String number_valide = "[0-9]{10}";

    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 0;
    /**
     * Set only when getDeviceIMEI finds READ_PHONE_STATE granted and never cleared here;
     * onPaymentSuccess depends on it.
     */
    private boolean mLocationPermissionsGranted = false;

    //Merlin Variable
    private Merlin merlin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_register);
        getSupportActionBar().setTitle("Registration");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must run first: the category spinner, the state list and merlin used by
        // setCategorySubHeader, setState_adapter and onResume are created here.
        intiUI();
        // Fills the category spinner with whatever CategoryList already holds; it is filled again
        // once Get_Category answers with success.
        setCategorySubHeader();
        // Closed by responseRecieved, which closes dialogs for every reply.
        CustomDialog.showDialog(ScrRegister.this, "Please Wait");
        new Get_Category(this).send();
        // The result is thrown away; the call either asks for the phone permission or sets
        // mLocationPermissionsGranted when it is already granted.
        getDeviceIMEI();
        Log.d("IMEI_NUMBER", "onCreate: " + getDeviceIMEI());

        // register connection status listener
        ApplicationExamQuiz.getInstance().setConnectivityListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the action-bar up arrow behave like the back key.
        super.onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unbind in onPause, so the monitor is only bound while the screen is in the
        // foreground.
        merlin.bind();
    }

    @Override
    protected void onPause() {
        merlin.unbind();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Undoes the listener set in onCreate.
        ApplicationExamQuiz.getInstance().releaseConnectivityListener(this);
        super.onDestroy();
    }

    public void intiUI() {
        til_name = findViewById(R.id.til_name);
        til_contact = findViewById(R.id.til_contact);
        til_email = findViewById(R.id.til_email);
        til_password = findViewById(R.id.til_password);
        til_dob = findViewById(R.id.til_dob);
        til_city = findViewById(R.id.til_city);
        til_postal = findViewById(R.id.til_postal);
        et_name = findViewById(R.id.et_name);
        et_contact = findViewById(R.id.et_contact);
        et_email = findViewById(R.id.et_email);
        et_password = findViewById(R.id.et_password);
        et_dob = findViewById(R.id.et_dob);
        et_city = findViewById(R.id.et_city);
        et_postal = findViewById(R.id.et_postal);
        bt_submit = findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);

        rg_gender = findViewById(R.id.rg_gender);
        rb_male = findViewById(R.id.rb_male);
        rb_female = findViewById(R.id.rb_female);
        sp_main_category = findViewById(R.id.sp_main_category);
        // Both category spinners report here, but onItemSelected only acts on the main one; the
        // sub-category choice is read at submit.
        sp_main_category.setOnItemSelectedListener(this);
        sp_sub_categories = findViewById(R.id.sp_categories);
        sp_sub_categories.setOnItemSelectedListener(this);
        // No listener on the state spinner; its selected text is read in doRegister.
        sp_state = findViewById(R.id.sp_state);
        sub_list = new ArrayList<>();
        // The list must exist before setState_adapter fills it a few lines down.
        state_list = new ArrayList<>();

        // Attaches a date picker to the birth-date field, whose text becomes dob.
        new MyEditTextDatePicker(this, R.id.et_dob);

        setState_adapter();

        //merlin
        merlin = new Merlin.Builder().withConnectableCallbacks().build(this);
    }

    /**
     * Indices run 0 to 28 in order on an empty list, so each add appends; a second call would
     * insert another 29 entries ahead of the first ones. The displayed text is what doRegister sends
     * as state.
     */
    public void setState_adapter() {
        state_list.add(0, "Andra Pradesh");
        state_list.add(1, "Arunachal Pradesh");
        state_list.add(2, "Assam");
        state_list.add(3, "Bihar");
        state_list.add(4, "Chhattisgarh");
        state_list.add(5, "Goa");
        state_list.add(6, "Gujarat");
        state_list.add(7, "Haryana");
        state_list.add(8, "Himachal Pradesh");
        state_list.add(9, "Jammu and Kashmir");
        state_list.add(10, "Jharkhand");
        state_list.add(11, "Karnataka");
        state_list.add(12, "Kerala");
        state_list.add(13, "Madya Pradesh");
        state_list.add(14, "Maharashtra");
        state_list.add(15, "Manipur");
        state_list.add(16, "Meghalaya");
        state_list.add(17, "Mizoram");
        state_list.add(18, "Nagaland");
        state_list.add(19, "Orissa");
        state_list.add(20, "Punjab");
        state_list.add(21, "Rajasthan");
        state_list.add(22, "Sikkim");
        state_list.add(23, "Tamil Nadu");
        state_list.add(24, "Telagana");
        state_list.add(25, "Tripura");
        state_list.add(26, "Uttaranchal");
        state_list.add(27, "Uttar Pradesh");
        state_list.add(28, "West Bengal");

        state_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, state_list);
        sp_state.setAdapter(state_adapter);
        // The adapter wraps state_list itself, so the spinner shows the 29 entries added above in
        // that order.
        state_adapter.notifyDataSetChanged();
    }

    /**
     * Runs every check without stopping at the first failure, so all field errors show together;
     * the request is sent only when none failed. For example, an empty name with a 9-digit phone
     * marks both fields and sends nothing.
     */
    public void doRegister() {
        name = et_name.getText().toString();
        dob = et_dob.getText().toString();
        state = sp_state.getSelectedItem().toString();
        city = et_city.getText().toString();
        postal = et_postal.getText().toString();
        // Only contact, password and email are trimmed; name, dob, city and postal keep
        // surrounding spaces, so a value of only spaces passes their empty checks.
        contact = et_contact.getText().toString().trim();
        password = et_password.getText().toString().trim();
        email = et_email.getText().toString().trim();
        if (sp_main_category.getSelectedItem() != null) {
            category = sp_main_category.getSelectedItem().toString();
        }

        // The id is looked up by the spinner's display text.
        category_id = CategoryList.getInstance().getCategoryID(category);

        if (sp_sub_categories.getSelectedItem() != null) {
            subcategory = sp_sub_categories.getSelectedItem().toString();
        }
        Log.d("Tag", "doRegister: sub_category_Name : " + subcategory);
        sub_category_id = SubCategoryList.getInstance().getSubCategoryID(subcategory);
        Log.d("Tag", "doRegister: sub_category_id : " + sub_category_id);
        Log.d("Tag", "doRegister: category_id : " + category_id);

        // Starts true; each failing check below clears it, and nothing sets it back.
        boolean valid = true;

        // gender holds the checked radio button's label text, not its view id.
        if (rg_gender.getCheckedRadioButtonId() == R.id.rb_male) {
            gender = rb_male.getText().toString();
        } else if (rg_gender.getCheckedRadioButtonId() == R.id.rb_female) {
            gender = rb_female.getText().toString();
        } else {
            Toast.makeText(this, "select gender", Toast.LENGTH_SHORT).show();
            valid = false;
        }

        // name validation
        if (TextUtils.isEmpty(name)) {
            til_name.setError("Enter name");
            valid = false;
        } else {
            til_name.setError(null);
        }

        // dob validation
        if (TextUtils.isEmpty(dob)) {
            til_dob.setError("select date of birth");
            valid = false;
        } else {
            til_dob.setError(null);
        }

        // city validation
        if (TextUtils.isEmpty(city)) {
            til_city.setError("enter city");
            valid = false;
        } else {
            til_city.setError(null);
        }

        if (TextUtils.isEmpty(postal)) {
            til_postal.setError("enter postal");
            valid = false;
        } else {
            til_postal.setError(null);
        }

        // Email address validation
        if (TextUtils.isEmpty(email)) {
            til_email.setError("Enter email");
            valid = false;
        } else if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            til_email.setError("Enter valid email");
            valid = false;
        } else {
            til_email.setError(null);
        }

        // contact number validation
        if (TextUtils.isEmpty(contact)) {
            til_contact.setError("Enter contact Number");
            valid = false;
        } else if (contact.matches(number_valide)) {
            til_contact.setError(null);
        } else {
            til_contact.setError("Number should be 10 digits");
            valid = false;
        }

        // password validation
        if (TextUtils.isEmpty(password)) {
            til_password.setError("Enter password");
            valid = false;
        } else {
            til_password.setError(null);
        }

        if (valid) {
            // Stores a fresh device id in IMEI_number; without the phone permission it is null and
            // a new permission request starts.
            new RegisterUser(name, dob, gender, category_id, sub_category_id, state, city, postal, contact, email, password, IMEI_number = getDeviceIMEI(), ScrRegister.this).send();
            // Shown after send is called; responseRecieved closes it.
            CustomDialog.showDialog(ScrRegister.this, "Please Wait!");
        }
    }

    /**
     * Returns the device id, or ANDROID_ID when that is null or empty. Without READ_PHONE_STATE it
     * requests that permission (and the two location permissions listed) and returns null; the
     * request is asynchronous, so this call never gets a value from it, a later call does.
     */
    public String getDeviceIMEI() {
        // This local shadows the IMEI_number field, so the field changes only where a caller
        // assigns the result.
        String IMEI_number = null;
        // Without a telephony service the method returns null and asks for nothing.
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
        if (telephonyManager != null) {
            // All three permissions are requested together, but only READ_PHONE_STATE is checked
            // before reading the id.
            String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String deviceId = telephonyManager.getDeviceId();
                if (deviceId == null || deviceId.length() == 0) {
                    deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                }
                IMEI_number = deviceId;
                mLocationPermissionsGranted = true;
            } else {
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
            }
        }
        return IMEI_number;
    }

    @Override
    public void onClick(View v) {
        // Read once before the switch; when offline, the click only shows the red snackbar and
        // nothing is validated or sent.
        boolean isConnected = ConnectivityReceiver.isConnected();
        switch (v.getId()) {
            case R.id.bt_submit:
                if (!isConnected) {
                    showSnack(isConnected);
                } else {
                    doRegister();
                }
                break;
        }
    }

    public void setCategorySubHeader() {

        // runOnUiThread runs the block at once on the main thread and posts it otherwise, so
        // responseRecieved can call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                cat_list = CategoryList.getInstance().getALLCategory();
                cat_adapter = new ArrayAdapter<>(ScrRegister.this, android.R.layout.simple_spinner_item, cat_list);
                sp_main_category.setAdapter(cat_adapter);
                cat_adapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Replaces the sub-category choices with three fixed entries and binds a new adapter to them.
     */
    public void setHeader_for_ldce() {
        sub_list.clear();
        sub_list.add(0, "PSS Group-B");
        sub_list.add(1, "Inspector Post");
        sub_list.add(2, "Postmaster Grade-1");
        sub_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, sub_list);
        sp_sub_categories.setAdapter(sub_adapter);
        sub_adapter.notifyDataSetChanged();
    }

    public void startPayment() {
        Intent intent = new Intent(ScrRegister.this, ScrPayment.class);
        // Opens ScrPayment with a "Register" string extra; this activity is not finished, so it
        // stays on the back stack.
        intent.putExtra("Register", "Register");
        startActivity(intent);
    }

    @Override
    public void responseRecieved(int PathCode, boolean isResponseRecieved, int ResponseMessage) {
        // Runs for every path code, so no wait dialog stays open whichever request answered.
        CustomDialog.closeDialog(ScrRegister.this); //to close all dialogs which are opened locally by user
        switch (PathCode) {
            // register user
            case EventTypes.REGISTER_USER:
                CustomDialog.closeDialog(ScrRegister.this);
                Log.d("TAG", "responseRecieved: register user message : " + ResponseMessage);
                if (ResponseMessage == Messages.MESSAGE_USER_REGISTER_ALREADY_EXIST) {
                    // The alert is built and shown on the main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDialog();
                        }
                    });

                } else if (ResponseMessage == Messages.MESSAGE_USER_REGISTER_FAILED) {
                    CustomToast.showToast(ScrRegister.this, "Failed to register try again later");
                } else if (ResponseMessage != Messages.MESSAGE_USER_REGISTER_FAILED && ResponseMessage != Messages.MESSAGE_USER_REGISTER_ALREADY_EXIST) {
                    CustomToast.showToast(ScrRegister.this, "Registration Success");
                    startPayment();
                }
                break;
            // get category
            case EventTypes.EVENT_GET_CATEGORY:
                // Only a success reply refreshes the spinner; on failure it keeps its previous
                // contents.
                if (ResponseMessage == Messages.MESSAGE_GET_CATEGORY_SUCCESS) {
                    setCategorySubHeader();
                }
                break;
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Only the main category spinner is handled; other spinners fall through with no action.
        switch (parent.getId()) {
            case R.id.sp_main_category:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (sp_main_category.getSelectedItem() != null) {
                            category = sp_main_category.getSelectedItem().toString();
                        }

                        // Looks the id up from the selected name, fetches that category's
                        // sub-categories and binds a new adapter, so the sub-category choices
                        // always belong to the current category.
                        category_id = CategoryList.getInstance().getCategoryID(category);
                        sub_list = SubCategoryList.getInstance().getSubCategoryByCategory(category_id);
                        sub_adapter = new ArrayAdapter<>(ScrRegister.this, android.R.layout.simple_spinner_item, sub_list);
                        sp_sub_categories.setAdapter(sub_adapter);
                        sub_adapter.notifyDataSetChanged();
                    }
                });
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Reuses the fields captured by the last doRegister, so the form values must not change between
     * submit and payment.
     */
    @Override
    public void onPaymentSuccess(String s) {
        if (mLocationPermissionsGranted) {
            // Closed in responseRecieved; nothing is sent, and no wait dialog shows, without the id
            CustomDialog.showDialog(ScrRegister.this, "Please Wait");
            new RegisterUser(name, dob, gender, category_id, sub_category_id, state, city, postal, contact, email, password, IMEI_number = getDeviceIMEI(), ScrRegister.this).send();
        }
    }

    @Override
    public void onPaymentError(int i, String s) {
        // The error code and description passed in are ignored; a fixed toast is shown.
        CustomToast.showToast(ScrRegister.this, "Failed to Pay");
    }

    public void showDialog() {
        ForegroundColorSpan foregroundColor = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        SpannableStringBuilder title = new SpannableStringBuilder("Oop's");
        // The span covers indexes 0 to 5, which is the whole five-character title.
        title.setSpan(foregroundColor, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setCancelable(false);
        // Back is consumed here and setCanceledOnTouchOutside(false) below stops outside taps, so
        // the dialog closes only through its buttons.
        alert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // consume the back key
                    return true;
                }
                // Otherwise, do nothing else
                else
                    return false;
            }
        });
        alert.setTitle(title).setMessage("It seems like you have already an account. Please try to login");
        alert.setCancelable(true)
                .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                    @SuppressWarnings("ConstantConditions")
                    @Override
                    public void onClick(DialogInterface arg0, int which) {
                        // Login leaves registration for ScrLogin.
                        CustomIntent.startActivity(ScrRegister.this, ScrLogin.class, true);
                    }
                });
        alert.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int what) {
                // Not Now only closes the dialog, leaving the filled form as it was.
                arg0.dismiss();
            }
        });

        AlertDialog alerts = alert.create();
        alerts.setCanceledOnTouchOutside(false);
        alerts.show();
    }

    // Showing the status if Internet Connectivity available or not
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

        // Anchored to the activity's root content view.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG);

        View snackbarView = snackbar.getView();
        // snackbar_text is the design library's text view inside the snackbar, recoloured white
        // when connected and red when not.
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(color);
        snackbar.show();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Called by ConnectivityReceiver through the listener registered in onCreate.
        showSnack(isConnected);
    }
}
