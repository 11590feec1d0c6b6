/*
 * Drives the real account screens under Robolectric, using TestApp helpers to open screens, follow
 * started activities and poll with waitFor. Outcomes are checked through toasts, dialogs, field
 * errors and the server text that call returns. Tests share process-wide state: the StudentData
 * and SubCategoryList singletons, ShadowDialog's latest dialog and ShadowToast's latest toast, so
 * assertions read what the most recent screen produced. The main-looper clock is advanced by hand
 * with idle, which lets the timed hand-offs be measured to the millisecond. The helpers at the end
 * fill forms, read errors and simulate network changes.
 */
package com.solmerix.tabish.examquiz;

import static com.solmerix.tabish.examquiz.TestApp.awaitNext;
import static com.solmerix.tabish.examquiz.TestApp.call;
import static com.solmerix.tabish.examquiz.TestApp.next;
import static com.solmerix.tabish.examquiz.TestApp.open;
import static com.solmerix.tabish.examquiz.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.solmerix.tabish.examquiz.model.SubCategoryList;
import com.solmerix.tabish.examquiz.reciever.ConnectivityReceiver;
import com.solmerix.tabish.examquiz.storage.StudentData;
import com.solmerix.tabish.examquiz.view.ScrForgot;
import com.solmerix.tabish.examquiz.view.ScrHome;
import com.solmerix.tabish.examquiz.view.ScrLogin;
import com.solmerix.tabish.examquiz.view.ScrPayment;
import com.solmerix.tabish.examquiz.view.ScrRegister;
import com.solmerix.tabish.examquiz.view.ScrSplash;
import com.solmerix.tabish.examquiz.view.ScrTermsAndCondition;
import com.solmerix.tabish.examquiz.view.ScrWelcomeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: launch, welcome and terms, register, login, forgot password, connectivity, support contact. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends TestApp {

    @Test
    public void launchAsksPermissionsAndLeadsToWelcomeOrHome() throws Exception {
        // Denying every permission first makes the splash screen ask for them on launch.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(TestApp.PERMISSIONS);
        ScrSplash splash = open(ScrSplash.class);
        assertEquals("Notification won't work on this device", ShadowToast.getTextOfLatestToast());
        // The splash screen requests with code 200, which the results below must repeat.
        assertEquals(200, shadowOf(splash).getLastRequestedPermission().requestCode);
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // Drains the permission-request activity so later reads see only screen changes.
        shadowOf(splash).getNextStartedActivity(); // the system's permission request
        // With every permission refused, five seconds pass and the splash screen starts nothing.
        splash.onRequestPermissionsResult(200, asked, grants(asked, PackageManager.PERMISSION_DENIED));
        idle(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        splash.onRequestPermissionsResult(200, asked, grants(asked, PackageManager.PERMISSION_GRANTED));
        // Once permissions are granted the hand-off is timed: nothing at 2900 ms, then the welcome
        // screen at 2900 + 100 = 3000 ms.
        idle(2900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idle(100);
        assertTrue(next(splash) instanceof ScrWelcomeActivity);

        // With a contact stored, a fresh launch goes to home instead of welcome after the same
        // 3000 ms.
        StudentData.getInstance().setContact("9100000001");
        ScrSplash again = open(ScrSplash.class);
        idle(3000);
        assertEquals(ScrHome.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void welcomeShowsTermsUntilAgreedThenLogin() throws Exception {
        ScrWelcomeActivity welcome = open(ScrWelcomeActivity.class);
        welcome.findViewById(R.id.bt_get_started).performClick();
        Activity terms = next(welcome);
        assertTrue(terms instanceof ScrTermsAndCondition);
        // The terms screen stays open and starts nothing until the box is ticked.
        assertFalse(terms.isFinishing());
        assertNull(shadowOf(terms).getNextStartedActivity());
        terms.findViewById(R.id.cb_agree).performClick();
        // Ticking starts a 2000 ms delay: nothing at 1900 ms, then login at 1900 + 100.
        idle(1900);
        assertNull(shadowOf(terms).getNextStartedActivity());
        idle(100);
        assertTrue(next(terms) instanceof ScrLogin);

        // The agreement is remembered: a later visit finishes at once and goes straight to login.
        Activity later = open(ScrTermsAndCondition.class);
        assertTrue(later.isFinishing());
        assertTrue(next(later) instanceof ScrLogin);
    }

    @Test
    public void registerStoresUserAndOpensPaymentWithTrial() throws Exception {
        // Without phone-state permission the screen has no device id to send.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        ScrRegister register = signUp();
        register.onPaymentSuccess("pay_1"); // no device id yet: nothing sent, no wait dialog left showing
        assertNothingSent();
        // Instead the screen asks for phone-state permission again.
        assertTrue(Arrays.asList(shadowOf(register).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(register).clearNextStartedActivities(); // the system's permission requests
        Spinner category = register.findViewById(R.id.sp_main_category), sub = register.findViewById(R.id.sp_categories);
        assertEquals(Arrays.asList("DIRECT", "LDCE"), items(category));
        // Choosing the second category reloads the subcategory spinner asynchronously, hence the
        // wait.
        category.setSelection(1);
        waitFor(() -> items(sub).contains("PSS Group-B"));
        assertEquals(Arrays.asList("PSS Group-B", "Inspector Post", "Postmaster Grade-1"), items(sub));
        // Picks the second subcategory; the stored record below must show category 2 and
        // subcategory 5.
        sub.setSelection(1);
        fillRegister(register, "9100000101", "asha@mail.example");
        register.findViewById(R.id.bt_submit).performClick();

        // Registration replies asynchronously, so awaitNext waits for the payment screen it
        // starts.
        Activity payment = awaitNext(register);
        assertTrue(payment instanceof ScrPayment);
        // A newly registered user is offered the trial button.
        assertTrue(payment.findViewById(R.id.bt_trial).isShown());
        assertEquals("Registration Success", ShadowToast.getTextOfLatestToast());
        // Reads the stored record back. The picker's 1995, month 1, day 1 must arrive as
        // 01/02/1995, together with the test device id.
        String user = call("login", "cust_mobile", "9100000101", "cust_pwd", "secret1");
        assertTrue(user, user.contains("\"cust_category\":2") && user.contains("\"cust_subcategory\":5")
                && user.contains("\"cust_dob\":\"01/02/1995\"") && user.contains(TestApp.DEVICE_ID));
    }

    @Test
    public void loginOnRegisteredDeviceOpensHome() throws Exception {
        // The account is created first; login on the same device must then reach home and store
        // the contact.
        TestApp.register("9100000201");
        Activity home = TestApp.login(open(ScrLogin.class), "9100000201", TestApp.PASSWORD);
        assertTrue(home instanceof ScrHome);
        assertEquals("9100000201", StudentData.getInstance().getContact());
    }

    @Test
    public void forgotPasswordForRegisteredMobileSaysSent() throws Exception {
        TestApp.register("9100000301");
        ScrLogin login = open(ScrLogin.class);
        login.findViewById(R.id.tv_forgot).performClick();
        ScrForgot forgot = (ScrForgot) next(login);
        // On this screen the et_email field takes the mobile number.
        type(forgot, R.id.et_email, "9100000301");
        forgot.findViewById(R.id.bt_submit).performClick();
        // The reply is asynchronous, so the test polls for the alert dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Password Sent!"));
    }

    @Test
    public void connectivityChangesShowSnackbarOnLoginAndRegister() throws Exception {
        ScrLogin login = open(ScrLogin.class);
        // network sets the state and sends the broadcast that leads to the screen's listener.
        network(false);
        assertFalse(ConnectivityReceiver.isConnected());
        assertSnack(login, "Sorry! Not connected to internet", Color.RED);
        type(login, R.id.et_contact, "9100000401");
        type(login, R.id.et_password, "x");
        // An offline submit must not even show the wait dialog.
        login.findViewById(R.id.bt_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());

        // The register screen, opened last, must report the reconnection in white.
        ScrRegister register = open(ScrRegister.class);
        network(true);
        assertTrue(ConnectivityReceiver.isConnected());
        assertSnack(register, "Good! Connected to Internet", Color.WHITE);
    }

    @Test
    public void supportMailOpensChooserAndMissingWhatsAppSays() throws Exception {
        ScrLogin login = open(ScrLogin.class);
        // The mail button must open a chooser around a message/rfc822 intent with the support
        // address first.
        login.findViewById(R.id.fab_gmail).performClick();
        Intent chooser = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@examquiz.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // From here on, an intent that no installed activity can handle makes startActivity throw,
        // so the chat-app button must fall back to its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        login.findViewById(R.id.fab_watsapp).performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badFieldsShowTheirErrorsAndSendNothing() throws Exception {
        ScrRegister register = signUp();
        // An empty form must mark each of the seven layouts with an error.
        register.findViewById(R.id.bt_submit).performClick();
        for (int til : new int[]{R.id.til_name, R.id.til_dob, R.id.til_city, R.id.til_postal, R.id.til_contact, R.id.til_email, R.id.til_password}) {
            assertTrue(error(register, til).length() > 0);
        }
        assertEquals("enter city", error(register, R.id.til_city));
        assertEquals("Enter contact Number", error(register, R.id.til_contact));
        // Nine digits and a malformed email trip the length and format rules.
        fillRegister(register, "910000050", "bad-mail");
        register.findViewById(R.id.bt_submit).performClick();
        assertEquals("Number should be 10 digits", error(register, R.id.til_contact));
        assertEquals("Enter valid email", error(register, R.id.til_email));
        assertNothingSent();
        // Ten digits fix the contact, but the email is still invalid, so no next screen follows.
        type(register, R.id.et_contact, "9100000501");
        register.findViewById(R.id.bt_submit).performClick();
        idle(500);
        assertNull(shadowOf(register).getNextStartedActivity());
        // Asks the server's forgot-password call about that number and expects 3002 in the reply.
        assertTrue(call("forgot_password", "contact", "9100000501").contains("3002"));
        ((RadioGroup) register.findViewById(R.id.rg_gender)).clearCheck();
        // With gender cleared and every text field valid, the gender toast is the only complaint
        // left.
        type(register, R.id.et_email, "asha501@mail.example");
        register.findViewById(R.id.bt_submit).performClick();
        assertEquals("select gender", ShadowToast.getTextOfLatestToast());
        assertNothingSent();

        ScrLogin login = open(ScrLogin.class);
        // An empty login shows both field errors, and nine digits then fail the length rule.
        login.findViewById(R.id.bt_submit).performClick();
        assertEquals("Enter Contact Number", error(login, R.id.til_contact));
        assertEquals("Enter Password", error(login, R.id.til_password));
        type(login, R.id.et_contact, "910000050");
        login.findViewById(R.id.bt_submit).performClick();
        assertEquals("Number should be 10 digits", error(login, R.id.til_contact));
        assertNothingSent();

        ScrForgot forgot = open(ScrForgot.class);
        // Forgot password has its own wording for an empty and a nine-digit contact.
        forgot.findViewById(R.id.bt_submit).performClick();
        assertEquals("Enter contact number", error(forgot, R.id.til_email));
        type(forgot, R.id.et_email, "910000050");
        forgot.findViewById(R.id.bt_submit).performClick();
        assertEquals("Enter valid contact", error(forgot, R.id.til_email));
        assertNothingSent();
    }

    @Test
    public void loginFromAnotherDeviceIsRefusedAndClearsTheUser() throws Exception {
        TestApp.register("9100000601");
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // A device id other than the registered one.
        shadowOf(tm).setDeviceId("356938035643000");
        ScrLogin login = open(ScrLogin.class);
        type(login, R.id.et_contact, "9100000601");
        type(login, R.id.et_password, TestApp.PASSWORD);
        login.findViewById(R.id.bt_submit).performClick();
        // The refusal comes as an alert, clears the stored contact and opens no screen.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("registered device"));
        assertNull(StudentData.getInstance().getContact());
        assertNull(shadowOf(login).getNextStartedActivity());
        // Reading the device id throws (no phone-state permission): the Android ID stands in, refused too, not silently
        shadowOf(tm).setReadPhoneStatePermission(false);
        login.findViewById(R.id.bt_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("registered device"));
    }

    @Test
    public void serverRulesReachTheScreens() throws Exception {
        // Registers first, so the sign-up below hits an existing mobile number.
        TestApp.register("9100000701");
        ScrRegister register = signUp();
        fillRegister(register, "9100000701", "other@mail.example");
        register.findViewById(R.id.bt_submit).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertTrue(TestApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("you have already an account"));
        assertNull(shadowOf(register).getNextStartedActivity());

        ScrLogin login = open(ScrLogin.class);
        type(login, R.id.et_contact, "9100000701");
        // A wrong password yields a toast and no screen.
        type(login, R.id.et_password, "wrong");
        login.findViewById(R.id.bt_submit).performClick();
        waitFor(() -> "Please enter correct credentials.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        ScrForgot forgot = open(ScrForgot.class);
        // An unregistered number in forgot password yields a toast.
        type(forgot, R.id.et_email, "9100000799");
        forgot.findViewById(R.id.bt_submit).performClick();
        waitFor(() -> "Contact not registered with us.".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---------------------------------------------------------------- helpers

    /** ScrLogin (which loads the subcategories) -> "sign up" -> ScrRegister with its categories loaded. */
    private static ScrRegister signUp() throws Exception {
        ScrLogin login = open(ScrLogin.class);
        // The register screen's spinners need all six subcategories loaded before sign-up is
        // tapped.
        waitFor(() -> SubCategoryList.getInstance().getSubCategory().size() == 6);
        login.findViewById(R.id.tv_signup).performClick();
        ScrRegister register = (ScrRegister) next(login);
        // Waits until the subcategory spinner lists three entries for the default category.
        waitFor(() -> items(register.findViewById(R.id.sp_categories)).size() == 3);
        return register;
    }

    private static void fillRegister(Activity register, String mobile, String email) {
        type(register, R.id.et_name, "Asha Rao");
        register.findViewById(R.id.et_dob).performClick();
        // The tap on the date field opened a DatePickerDialog, which is now the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are 0-based, so this is 1 February 1995.
        picker.updateDate(1995, 1, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted click so onDateSet writes the date into the field.
        shadowOf(Looper.getMainLooper()).idle();
        register.findViewById(R.id.rb_female).performClick();
        type(register, R.id.et_city, "Guwahati");
        type(register, R.id.et_postal, "Guwahati");
        type(register, R.id.et_contact, mobile);
        type(register, R.id.et_email, email);
        type(register, R.id.et_password, TestApp.PASSWORD);
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    private static String error(Activity screen, int til) {
        CharSequence error = ((TextInputLayout) screen.findViewById(til)).getError();
        // A null error becomes an empty string, so length checks need no null test.
        return error == null ? "" : error.toString();
    }

    private static List<String> items(Spinner spinner) {
        List<String> out = new ArrayList<>();
        // Collects every adapter item as text, in spinner order.
        for (int i = 0; i < spinner.getCount(); i++) out.add(String.valueOf(spinner.getItemAtPosition(i)));
        return out;
    }

    /** No "please wait" dialog: the screen sent no request. */
    private static void assertNothingSent() {
        // Only the latest dialog is checked, so a wait dialog that has already closed passes.
        Dialog latest = ShadowDialog.getLatestDialog();
        assertFalse(latest instanceof ProgressDialog && latest.isShowing());
    }

    private static int[] grants(String[] asked, int result) {
        // One result per requested permission, all the same, as onRequestPermissionsResult
        // expects.
        int[] out = new int[asked.length];
        Arrays.fill(out, result);
        return out;
    }

    private static void idle(long ms) {
        // Advances the main looper's fake clock and runs everything due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Sets the network state and sends the system's connectivity broadcast. */
    private static void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Builds a Wi-Fi NetworkInfo whose detailed state and state both follow the flag.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // Sends the connectivity broadcast so registered receivers hear the change.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private static void assertSnack(Activity screen, String text, int color) {
        // Lets the posted snackbar appear before its text view is looked up by the library's
        // snackbar_text id.
        shadowOf(Looper.getMainLooper()).idle();
        TextView snack = screen.findViewById(R.id.snackbar_text);
        assertEquals(text, snack.getText().toString());
        assertEquals(color, snack.getCurrentTextColor());
    }
}
