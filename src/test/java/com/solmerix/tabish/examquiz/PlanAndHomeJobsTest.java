/*
 * Robolectric tests for plan purchase and trial, GST totals, the home screen, profile editing,
 * plan details, plan extension, About and logout. Users come from `TestApp`'s `register` and
 * `userWithTrial`, or from `expiredUser`, which writes a plan row on the server and logs in
 * through `ScrLogin`. Stored plan and profile fields are read back with `plan` as the first row of
 * `get_plan_data`. Helpers `pick`, `drawer` and `press` each idle the main looper after acting, so
 * the UI has settled before the next check. `dialogText` reads only the latest dialog that is
 * still showing. The tests share the app singletons `StudentData`, `StudentPlanData`,
 * `CategoryList` and `Practice_Papers_List`, and one test points `CommunicationConstant.BASE_URL`
 * at a closed port.
 */
package com.solmerix.tabish.examquiz;

import static android.os.Looper.getMainLooper;
import static com.solmerix.tabish.examquiz.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.model.Category;
import com.solmerix.tabish.examquiz.model.CategoryList;
import com.solmerix.tabish.examquiz.model.Practice_Papers_List;
import com.solmerix.tabish.examquiz.storage.StudentData;
import com.solmerix.tabish.examquiz.storage.StudentPlanData;
import com.solmerix.tabish.examquiz.view.*;
import com.solmerix.tabish.examquiz.view.fragment.*;


import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J4, J7, J8, J9, J10, J16, J17 and the plan rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlanAndHomeJobsTest extends TestApp {

    @Test
    public void planPurchaseAndTrial() throws Exception {
        int id = register("9200000001");
        // The registered id is put in `StudentData` before `ScrPayment` opens, so the plan read
        // below belongs to this user.
        StudentData.getInstance().setID(id);
        ScrPayment payment = payment();
        pick(payment, 1);
        // Spinner position 1 is 90 days at 699 with 12 % GST: 699 × 1.12 = 782.88, shown as 783 ₹.
        assertEquals("90|699|12 %|783 ₹", shown(payment, R.id.tv_days, R.id.tv_amount, R.id.tv_gst, R.id.tv_total_amount));
        payment.findViewById(R.id.bt_submit).performClick();
        idle();
        // Submitting shows "Failed to Pay", and the trial button is used after that.
        assertEquals("Failed to Pay", ShadowToast.getTextOfLatestToast());
        payment.findViewById(R.id.bt_trial).performClick();
        Activity login = awaitNext(payment);
        assertTrue(login instanceof ScrLogin);
        assertTrue(dialogText().contains("Your Trial period has started"));
        JSONObject plan = plan(id);
        // A trial is stored as a 3-day plan with status 1.
        assertEquals("3|1", plan.getString("plan_days") + "|" + plan.getInt("cust_status"));
    }

    @Test
    public void gstTotalsOfTheFourPlans() throws Exception {
        ScrPayment payment = payment();
        // Each total is the amount plus 12 % rounded to a whole rupee: 299 → 334.88 → 335, 999 →
        // 1118.88 → 1119, 1399 → 1566.88 → 1567.
        String[] expected = {"30|299|12 %|335 ₹", "90|699|12 %|783 ₹", "180|999|12 %|1119 ₹", "365|1399|12 %|1567 ₹"};
        for (int i = 0; i < 4; i++) {
            pick(payment, i);
            assertEquals(expected[i], shown(payment, R.id.tv_days, R.id.tv_amount, R.id.tv_gst, R.id.tv_total_amount));
        }
    }

    @Test
    public void paidPlanIsStoredAndLoginWelcomes() throws Exception {
        int id = register("9200000002");
        StudentData.getInstance().setID(id);
        ScrPayment payment = payment();
        pick(payment, 2);
        // Success is called directly with a payment id. Position 2 is the 180-day plan, and the
        // stored row must carry that id.
        payment.onPaymentSuccess("pay_92A");
        Activity login = awaitNext(payment);
        assertTrue(login instanceof ScrLogin);
        assertTrue(dialogText().contains("Your payment has been collected successfully"));
        JSONObject plan = plan(id);
        assertEquals("180|1|pay_92A", plan.getString("plan_days") + "|" + plan.getInt("cust_status") + "|" + plan.getString("payment_id"));
    }

    @Test
    public void home() throws Exception {
        // The later size check expects exactly this one category after the home screen has loaded.
        CategoryList.getInstance().addCategory(new Category(1, "DIRECT", 1, "")); // as ScrRegister loaded them
        ScrHome home = userWithTrial("9200000003");
        waitFor(() -> StudentPlanData.getInstance().getCustStatus() == 1);
        View header = ((NavigationView) home.findViewById(R.id.nav_view)).getHeaderView(0);
        // The drawer header shows the name, email and subcategory name, joined by `shown` with
        // "|".
        assertEquals("Asha Rao|9200000003@mail.example|PA/SA", shown(header, R.id.tv_name, R.id.tv_email, R.id.tv_sub_category));
        TextView news = home.findViewById(R.id.tv_news_header);
        waitFor(() -> news.getText().toString().equals("Welcome! Practice daily and track your exam history"));
        assertEquals(1, CategoryList.getInstance().getCategory().size());
        // `ll_test` replaces the `fl_container` content with the practice paper list, whose papers
        // load in the background.
        home.findViewById(R.id.ll_test).performClick();
        idle();
        assertTrue(content(home) instanceof FrgPracticePaperList);
        waitFor(() -> Practice_Papers_List.getInstance().getPractice_Papers_List().size() > 0);
        drawer(home, R.id.nav_examination);
        assertTrue(content(home) instanceof FrgExamPaperList);
    }

    @Test
    public void expiredPlanAsksToRenew() throws Exception {
        ScrHome home = expiredUser("9200000004");
        // The plan began 40 days ago and lasted 30 days, so the server now reports status 0.
        assertEquals(0, plan(StudentData.getInstance().getID()).getInt("cust_status"));
        home.findViewById(R.id.ll_exam).performClick();
        assertTrue(dialogText().contains("Plan Expired!"));
        press(DialogInterface.BUTTON_POSITIVE);
        // The positive button starts `ScrExtendPlan`, while the home screen keeps `FrgHome` as its
        // content.
        assertTrue(next(home) instanceof ScrExtendPlan);
        assertTrue(content(home) instanceof FrgHome);

        drawer(home, R.id.nav_plan_info);
        ScrPlanDetails details = (ScrPlanDetails) next(home);
        TextView counter = details.findViewById(R.id.tv_counter);
        waitFor(() -> counter.getText().toString().equals("Plan Expired"));
        assertEquals(details.getResources().getColor(R.color.cb_errorRed), counter.getCurrentTextColor());
        // A 30-day plan that ended 10 days ago shows all 30 days used and 0 remaining.
        assertEquals("30 Used Days|0 Remaining Days", shown(details, R.id.tv_used_days, R.id.tv_remaining_days));
        assertTrue(details.findViewById(R.id.tv_upgrade).isShown());
        details.findViewById(R.id.tv_upgrade).performClick();
        idle();
        assertTrue(next(details) instanceof ScrExtendPlan);
    }

    @Test
    public void profile() throws Exception {
        ScrHome home = userWithTrial("9200000005");
        int id = StudentData.getInstance().getID();
        // A second user is registered so that its email exists for the duplicate check below.
        register("9200000006");
        drawer(home, R.id.nav_profile);
        String profile = texts(content(home).getView());
        for (String s : new String[]{"Asha Rao", "01/01/1995", "Female", "Assam", "Guwahati", "9200000005", "9200000005@mail.example"}) {
            assertTrue(s, profile.contains(s));
        }
        // The profile's submit button switches the content to the edit form, filled from the
        // stored profile.
        content(home).getView().findViewById(R.id.bt_submit).performClick();
        idle();
        View form = content(home).getView();
        assertEquals("Male", shown(form, R.id.rb_male));
        assertTrue(((RadioButton) form.findViewById(R.id.rb_female)).isChecked());
        ((EditText) form.findViewById(R.id.et_name)).setText("Asha Menon");
        ((EditText) form.findViewById(R.id.et_email)).setText("9200000006@mail.example");
        ((EditText) form.findViewById(R.id.et_city)).setText("");
        form.findViewById(R.id.rb_female).performClick();
        form.findViewById(R.id.rb_direct).performClick();
        idle();
        form.findViewById(R.id.bt_submit).performClick();
        // With a duplicate email and an empty city, the toast and the city error both appear, and
        // the stored email stays unchanged.
        waitFor(() -> "Email already exist".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("enter city", String.valueOf(((TextInputLayout) form.findViewById(R.id.til_city)).getError()));
        ((EditText) form.findViewById(R.id.et_city)).setText("Guwahati");
        assertEquals("9200000005@mail.example", StudentData.getInstance().getEmail());

        ((EditText) form.findViewById(R.id.et_email)).setText("asha.menon@mail.example");
        ((EditText) form.findViewById(R.id.et_contact)).setText("920000000");
        form.findViewById(R.id.bt_submit).performClick();
        settle();
        assertEquals("Number should be 10 digits", String.valueOf(((TextInputLayout) form.findViewById(R.id.til_contact)).getError()));
        assertEquals("9200000005@mail.example", StudentData.getInstance().getEmail());
        ((EditText) form.findViewById(R.id.et_contact)).setText("9200000005");
        form.findViewById(R.id.rb_ldce).performClick();
        ((Spinner) form.findViewById(R.id.sp_categories)).setSelection(1); // Inspector Post
        idle();
        form.findViewById(R.id.bt_submit).performClick();
        // Only once every field is valid is the new email stored. The profile then holds
        // subcategory 5 with its name.
        waitFor(() -> "asha.menon@mail.example".equals(StudentData.getInstance().getEmail()));
        assertEquals("Asha Menon|5|Inspector Post", StudentData.getInstance().getName() + "|" + StudentData.getInstance().getSubCategory()
                + "|" + StudentData.getInstance().getSubCategoryName());
        JSONObject stored = plan(id);
        // The server row carries category 2 and subcategory 5 from the `rb_ldce` and spinner
        // choices, and the state is unchanged.
        assertEquals("Asha Menon|asha.menon@mail.example|Assam|2|5|Inspector Post", stored.getString("cust_name") + "|" + stored.getString("cust_email")
                + "|" + stored.getString("cust_state") + "|" + stored.getInt("cust_category") + "|" + stored.getInt("cust_subcategory") + "|" + stored.getString("sc_name"));
    }

    @Test
    public void planDetails() throws Exception {
        int id = register("9200000007");
        // The plan started 10 days ago and ends 20 days ahead, 30 days in all.
        call("add_cust_plan", "cust_id", "" + id, "cust_status", "1", "plan_start_date", daysAgo(10),
                "plan_end_date", daysAgo(-20), "plan_days", "30", "payment_id", "pay_92B");
        ScrHome home = (ScrHome) login(open(ScrLogin.class), "9200000007", PASSWORD);
        waitFor(() -> StudentPlanData.getInstance().getCustStatus() == 1);
        drawer(home, R.id.nav_plan_info);
        ScrPlanDetails details = (ScrPlanDetails) next(home);
        TextView counter = details.findViewById(R.id.tv_counter);
        waitFor(() -> counter.getText().toString().equals("20 Days\nRemaining"));
        assertEquals("10 Used Days|20 Remaining Days", shown(details, R.id.tv_used_days, R.id.tv_remaining_days));
        // Progress is 10 used of 30 days. The tolerance of 0.01 requires 33, not 33.33.
        assertEquals(33f, ((CircularProgressBar) details.findViewById(R.id.CircularProgressBar)).getProgress(), 0.01f);
        assertTrue(details.findViewById(R.id.tv_upgrade).isShown());
    }

    @Test
    public void planDetailsWithTheServerDownClosesItsWaitDialog() throws Exception {
        try (ServerSocket unused = new ServerSocket(0)) { // a loopback port nothing listens on (the next test's Application resets the URL)
            // `BASE_URL` is set while the socket holds the port. The socket closes at the end of
            // the block, which leaves the port with no listener.
            CommunicationConstant.BASE_URL = "http://127.0.0.1:" + unused.getLocalPort() + "/admin/Webservices/";
        }
        open(ScrPlanDetails.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog); // "Please Wait!"
        // The wait dialog shown on open must be closed once the request fails.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void extendPlan() throws Exception {
        ScrHome home = expiredUser("9200000008");
        drawer(home, R.id.nav_history);
        assertTrue(dialogText().contains("Plan Expired!"));
        press(DialogInterface.BUTTON_POSITIVE);
        ScrExtendPlan extend = (ScrExtendPlan) next(home);
        // The extend screen shows the old plan's start date, 40 days ago, and its 30 days.
        assertEquals(daysAgo(40) + "|30", shown(extend, R.id.tv_started_date, R.id.tv_total_days));
        pick(extend, 1);
        // Position 1 gives 90 days and the same 783 ₹ total as on `ScrPayment`.
        assertEquals("90|783 ₹|90 Days", shown(extend, R.id.tv_days, R.id.tv_total_amount, R.id.tv_extend_plan_days));
        extend.findViewById(R.id.bt_submit).performClick();
        idle();
        assertEquals("Failed to Pay", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void extendedPlanIsStoredAndActive() throws Exception {
        expiredUser("9200000009");
        ScrExtendPlan extend = open(ScrExtendPlan.class);
        pick(extend, 1);
        // Success is called directly with a payment id. The screen then returns to `ScrHome` with
        // a toast.
        extend.onPaymentSuccess("pay_92C");
        Activity back = awaitNext(extend);
        assertTrue(back instanceof ScrHome);
        assertEquals("Your Plan is Extended.", ShadowToast.getTextOfLatestToast());
        JSONObject plan = plan(StudentData.getInstance().getID());
        // The extended plan restarts today with 90 days and status 1.
        assertEquals(daysAgo(0) + "|90|1", plan.getString("plan_start_date") + "|" + plan.getString("plan_days") + "|" + plan.getInt("cust_status"));
        waitFor(() -> StudentPlanData.getInstance().getCustStatus() == 1);
        back.findViewById(R.id.ll_exam).performClick();
        idle();
        // With the new status loaded, `ll_exam` opens the exam paper list instead of the expired
        // dialog.
        assertTrue(content((ScrHome) back) instanceof FrgExamPaperList);
    }

    @Test
    public void about() throws Exception {
        ScrHome home = userWithTrial("9200000010");
        drawer(home, R.id.nav_about);
        Activity about = next(home);
        assertTrue(about instanceof ScrAboutUs);
        assertTrue(texts(about.getWindow().getDecorView()).contains("About Us"));
    }

    @Test
    public void logout() throws Exception {
        ScrHome home = userWithTrial("9200000011");
        waitFor(() -> StudentPlanData.getInstance().getCustStatus() == 1);
        drawer(home, R.id.nav_logout);
        assertTrue(dialogText().contains("Are you sure you really want to logout ?"));
        // The negative button keeps the home screen open and the stored contact in place.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(home.isFinishing());
        assertEquals("9200000011", StudentData.getInstance().getContact());
        home.findViewById(R.id.ll_test).performClick();
        waitFor(() -> Practice_Papers_List.getInstance().getPractice_Papers_List().size() > 0);

        drawer(home, R.id.nav_logout);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
        assertTrue(next(home) instanceof ScrLogin);
        assertNull(StudentData.getInstance().getContact());
        // The positive button finishes the home screen, opens `ScrLogin`, and empties both the
        // stored contact and the loaded practice papers.
        assertEquals(0, Practice_Papers_List.getInstance().getPractice_Papers_List().size());
    }

    // --- helpers ---

    /** A registered user whose 30-day plan began 40 days ago, logged in on ScrLogin; returns the home screen. */
    private static ScrHome expiredUser(String mobile) throws Exception {
        int id = register(mobile);
        // The plan runs from 40 days ago to 10 days ago, so it has already expired at login. The
        // payment id is made unique per mobile number.
        call("add_cust_plan", "cust_id", "" + id, "cust_status", "1", "plan_start_date", daysAgo(40),
                "plan_end_date", daysAgo(10), "plan_days", "30", "payment_id", "pay_" + mobile);
        ScrHome home = (ScrHome) login(open(ScrLogin.class), mobile, PASSWORD);
        // A plan length of "30" in `StudentPlanData` shows that login has loaded this plan.
        waitFor(() -> "30".equals(StudentPlanData.getInstance().getPlanDays()));
        return home;
    }

    private static JSONObject plan(int id) throws Exception {
        // The first row of the response's "data" array is returned as the stored plan or profile.
        return new JSONObject(call("get_plan_data", "cust_id", "" + id)).getJSONArray("data").getJSONObject(0);
    }

    private static void pick(Activity screen, int position) {
        ((Spinner) screen.findViewById(R.id.sp_plans)).setSelection(position);
        idle();
    }

    private static void drawer(Activity home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    private static Fragment content(ScrHome home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    private static String shown(Object root, int... ids) {
        StringBuilder out = new StringBuilder();
        for (int id : ids) {
            // The root may be an Activity or a View. Each id found must be a `TextView`, and the
            // texts are joined with "|".
            View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
            out.append(out.length() == 0 ? "" : "|").append(((TextView) v).getText());
        }
        return out.toString();
    }

    private static String dialogText() {
        idle();
        Dialog d = ShadowDialog.getLatestDialog();
        // It gives "" when there is no dialog or the latest one is no longer showing, so a
        // dismissed dialog's text is never returned.
        return d == null || !d.isShowing() ? "" : texts(d.getWindow().getDecorView());
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private static void idle() {
        // Running all queued main-looper tasks applies posted UI updates before the next check.
        shadowOf(getMainLooper()).idle();
    }
}
