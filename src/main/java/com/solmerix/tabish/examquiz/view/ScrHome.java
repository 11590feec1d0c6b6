/*
 * Serves as the main screen after login: a navigation drawer whose header shows the student's
 * name, email and sub-category from StudentData, and whose menu items either swap a fragment into
 * the single container fl_container or open another activity. Five content entries are gated on
 * the plan status in StudentPlanData: a status of 1 opens the section, and any other value shows a
 * non-dismissable-by-back expiry dialog that offers renewal. Each time the screen resumes it sends
 * a payment-details request with the student's ID, and replies come back through responseRecieved,
 * keyed by service ID and error code. Logout clears the stored user data and cached lists before
 * returning to login. A group of helpers wraps the Play Core in-app update flow; they share the
 * appUpdateManager and listener fields and one request code for the update result.
 */
package com.solmerix.tabish.examquiz.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.solmerix.tabish.examquiz.ApplicationExamQuiz;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.webservices.Get_Payement_Details;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.model.Add_Exam_Result_List;
import com.solmerix.tabish.examquiz.model.App_Update;
import com.solmerix.tabish.examquiz.model.ExamPaperHistoryDetailsList;
import com.solmerix.tabish.examquiz.model.ExamPaperHistoryList;
import com.solmerix.tabish.examquiz.model.Exam_Papers_List;
import com.solmerix.tabish.examquiz.model.Exam_Result_List;
import com.solmerix.tabish.examquiz.model.Pdf_Article_List;
import com.solmerix.tabish.examquiz.model.Pdf_Download_List;
import com.solmerix.tabish.examquiz.model.Practice_Papers_List;
import com.solmerix.tabish.examquiz.model.Practice_QP_List;
import com.solmerix.tabish.examquiz.model.Previous_QP_List;
import com.solmerix.tabish.examquiz.model.SubCategoryList;
import com.solmerix.tabish.examquiz.storage.StudentData;
import com.solmerix.tabish.examquiz.storage.StudentPlanData;
import com.solmerix.tabish.examquiz.storage.UserData;
import com.solmerix.tabish.examquiz.utils.CustomIntent;
import com.solmerix.tabish.examquiz.utils.CustomToast;
import com.solmerix.tabish.examquiz.view.fragment.FrgExamPaperList;
import com.solmerix.tabish.examquiz.view.fragment.FrgExaminationHistory;
import com.solmerix.tabish.examquiz.view.fragment.FrgHome;
import com.solmerix.tabish.examquiz.view.fragment.FrgPDFArticle;
import com.solmerix.tabish.examquiz.view.fragment.FrgPracticePaperList;
import com.solmerix.tabish.examquiz.view.fragment.FrgPreviousPapersList;
import com.solmerix.tabish.examquiz.view.fragment.FrgProfile;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

/**
 * Acts both as the drawer's item listener and as the IResponseSender for web-service replies, so
 * menu clicks and network callbacks are both handled by this one instance.
 */
public class ScrHome extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, IResponseSender {
    /**
     * Log tag for the web-service and update-flow messages below.
     */
    private String TAG   = "ScrHome";

    /**
     * Passed to both update flows so onActivityResult can tell the update result apart from
     * results of any other started activity.
     */
    private static final int REQ_CODE_VERSION_UPDATE = 530;
    /**
     * Set only in checkForAppUpdate; the other update helpers read it, so they depend on that
     * method having run first, and the unregister helper checks it for null.
     */
    private AppUpdateManager appUpdateManager;
    /**
     * Registered only on the flexible path, and removed again once the download completes, the
     * flow fails to start, or the flow returns a non-OK result.
     */
    private InstallStateUpdatedListener installStateUpdatedListener;

    /**
     * Kept as a field because it also serves as the anchor view for the update Snackbar.
     */
    private DrawerLayout drawer;
    NavigationView navigationView;
    private TextView tv_email;
    private TextView tv_name;
    private TextView tv_sub_category;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_home);

        /*Set title for the toolbar*/
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        /*Drawer*/
        drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer icon to the drawer; syncState after adding it as a
        // listener makes the icon match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The header is the navigation view's first header view; its three labels are filled once
        // here, so later changes to StudentData show only after the activity is created again.
        View headerView = navigationView.getHeaderView(0);
        tv_name = headerView.findViewById(R.id.tv_name);
        tv_email = headerView.findViewById(R.id.tv_email);
        tv_sub_category = headerView.findViewById(R.id.tv_sub_category);

        tv_name.setText(StudentData.getInstance().getName());
        tv_email.setText(StudentData.getInstance().getEmail());
        tv_sub_category.setText(StudentData.getInstance().getSubCategoryName());

        //Start Home, and the exam history over it (back returns Home) when the result screen asks
        //for it ("key_user"); a recreated screen keeps its restored fragments and back stack
        if (savedInstanceState == null) {
            startHome();
            if (getIntent().getStringExtra("key_user") != null) {
                startExamHistoryFromResult();
            }
        }
    }

    /**
     * Unlike startExamHistory from the drawer, this transaction is added to the back stack, and it
     * forwards the caller's key_user value to the fragment as its argument.
     */
    public void startExamHistoryFromResult(){
        String str = getIntent().getStringExtra("key_user");
        Bundle bundle = new Bundle();
        bundle.putString("key_user", str);
        FrgExaminationHistory frgExaminationHistory = new FrgExaminationHistory();
        frgExaminationHistory.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_container, frgExaminationHistory).addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        // Checking the drawer first means back closes an open drawer instead of popping a fragment
        // or leaving the screen.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Ids with no case fall through to the drawer close below and still report the item as
        // handled.
        switch (id) {
            case R.id.nav_home:
                startHome();
                break;
            case R.id.nav_profile:
                startProfile();
                break;
            case R.id.nav_plan_info:
                startPlanDetails();
                break;
            case R.id.nav_practice_test:
                //Check customer status
                if (1 == StudentPlanData.getInstance().getCustStatus()) {
                    startPracticeList();
                } else {
                    showPaymentdialog();
                }
                break;

            case R.id.nav_examination:
                if (1 == StudentPlanData.getInstance().getCustStatus()) {
                    startExamList();
                } else {
                    showPaymentdialog();
                }
                break;
            case R.id.nav_history:
                //Check Customer status
                if (1 == StudentPlanData.getInstance().getCustStatus()) {
                    startExamHistory();
                } else {
                    showPaymentdialog();
                }
                break;

            case R.id.nav_p_q_papers:
                if (1 == StudentPlanData.getInstance().getCustStatus()) {
                    startPreviousQuostionsPapers();
                } else {
                    showPaymentdialog();
                }
                break;
            case R.id.nav_about:
                // About opens as a separate activity on top of this one, so back from it returns
                // here with the current fragment intact.
                startActivity(new Intent(this,ScrAboutUs.class));
                break;

            case R.id.nav_pdf:
                //Check Customer status
                if (1 == StudentPlanData.getInstance().getCustStatus()) {
                    startPDFScreen();
                }else {
                    showPaymentdialog();
                }
                break;
            case R.id.nav_logout:
                // Nothing is cleared yet; the clearing happens in startLogout, and only after the
                // user confirms in the dialog.
                CustomToast.showToast(this, "Logout");
                showDialog();
                break;
        }
        // The drawer closes after every selection, including gated ones and logout, and returning
        // true lets the navigation view mark the item as selected.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    //Start Fragment : Home
    private void startHome() {
        // None of the drawer helpers add to the back stack, so switching sections replaces the
        // content without building history that back would walk through.
        FrgHome frgHome = new FrgHome();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_container, frgHome).commit();
    }

    //Start Fragment : Profile
    public void startProfile() {
        FrgProfile frgProfile = new FrgProfile();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_container, frgProfile).commit();
    }

    //Start Fragment : PDF Screen
    public void startPDFScreen() {
        FrgPDFArticle frgPDFArticle = new FrgPDFArticle();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_container, frgPDFArticle).commit();
    }

    //Start Fragment : Previous Q Papers
    public void startPreviousQuostionsPapers() {
        FrgPreviousPapersList frgPreviousPapersList = new FrgPreviousPapersList();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_container, frgPreviousPapersList).commit();
    }

    //Start Fragment : Practice Test
    private void startPracticeList() {
        FrgPracticePaperList frgPracticePaperList = new FrgPracticePaperList();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_container, frgPracticePaperList).commit();
    }

    //Start Fragment : Exam List
    public void startExamList() {
        FrgExamPaperList frgExamList = new FrgExamPaperList();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_container, frgExamList).commit();
    }

    //Start Fragment : Exam History
    public void startExamHistory() {
        FrgExaminationHistory frgExaminationHistory = new FrgExaminationHistory();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fl_container, frgExaminationHistory).commit();
    }

    //Start Activity : Plan Details
    public void startPlanDetails() {
        // Plan details opens as its own activity rather than as a fragment in the container.
        CustomIntent.startActivity(this, ScrPlanDetails.class, false);
    }

    //Logout : clear stored data and return to login
    public void startLogout() {
        // Each cached singleton is reset so that a later login in the same process starts without
        // the previous student's data or lists.
        UserData.getInstance().clearData();
        StudentData.getInstance().clearData();
        ExamPaperHistoryDetailsList.getInstance().clearList();
        ExamPaperHistoryList.getInstance().clearList();
        ExamPaperHistoryList.getInstance().clearList();
        Add_Exam_Result_List.getInstance().clearList();
        Exam_Papers_List.getInstance().clearList();
        Exam_Result_List.getInstance().clearList();
        Pdf_Article_List.getInstance().clearList();
        Pdf_Download_List.getInstance().clearList();
        Practice_Papers_List.getInstance().clearList();
        Practice_QP_List.getInstance().clearList();
        Previous_QP_List.getInstance().clearList();
        Previous_QP_List.getInstance().clearList();
        SubCategoryList.getInstance().cleatList();

        // The login screen is started before finish, so this screen is not left behind on the task
        // for back to return to.
        Intent intent = new Intent(this, ScrLogin.class);
        startActivity(intent);
        finish();
    }

    //Show Dialog
    public void showDialog() {
        // The span runs from 0 to 7, which is the length of "Logout!", so it colours the whole
        // title; if the text changes, the end index must change with it, because setSpan throws
        // when the end is past the text length.
        ForegroundColorSpan fcsBlue = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));   // Span to set text color to some RGB value

        // Initialize a new spannable string builder instance
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder("Logout!");

        // Apply the color span
        ssBuilder.setSpan(
                fcsBlue, // Span to add
                0, // Start of the span (inclusive)
                7, // End of the span (exclusive)
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE // Do not extend the span when text add later
        );

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(ssBuilder);
        dialog.setMessage("Are you sure you really want to logout ?");
        // Back or a tap outside dismisses the dialog without logging out.
        dialog.setCancelable(true);
        dialog.setPositiveButton(
                "Logout", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The positive button is the only route from the dialog to startLogout.
                        startLogout();
                    }
                });

        dialog.setNegativeButton(
                "Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        dialog.create().show();
    }

    public void showPaymentdialog() {
        // The span end of 13 matches the length of "Plan Expired!" (4 letters, a space, 7 letters
        // and the mark), so the whole title is coloured.
        ForegroundColorSpan fcsBlue = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));   // Span to set text color to some RGB value

        // Initialize a new spannable string builder instance
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder("Plan Expired!");

        // Apply the color span
        ssBuilder.setSpan(
                fcsBlue, // Span to add
                0, // Start of the span (inclusive)
                13, // End of the span (exclusive)
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE // Do not extend the span when text add later
        );

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setCancelable(false);
        // Returning true for KEYCODE_BACK consumes it on both key down and up, so back cannot
        // close the dialog; every other key returns false and passes through.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Consume the back key
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });

        dialog.setTitle(ssBuilder);
        dialog.setMessage("Your current plan has been expired.\n Please renew to proceed.");
        dialog.setCancelable(true);

        dialog.setPositiveButton(
                "Renew", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Renew opens the extend-plan screen; when the user returns, onResume
                        // sends the payment request again.
                        CustomIntent.startActivity(ScrHome.this, ScrExtendPlan.class, false);
                    }
                });

        dialog.setNegativeButton(
                "Not now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert11 = dialog.create();
        // With outside touches ignored and back consumed, only the two buttons can close this
        // dialog.
        alert11.setCanceledOnTouchOutside(false);
        alert11.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including returns from ScrExtendPlan and ScrPlanDetails, so the
        // request is sent again each time; this activity is passed as the receiver of the reply.
        Get_Payement_Details get_payement_details = new Get_Payement_Details(StudentData.getInstance().getID(), this);
        get_payement_details.send();
    }

    @Override
    public void responseRecieved(int WebServiceID, boolean isResponseEmpty, int errorcode) {
        // Dispatches first on the service ID and then on the error code; for service 24, code 2400
        // does nothing, 2401 shows a toast, and any other code or service ID is ignored without a
        // message.
        switch (WebServiceID) {
            case 24:
                switch (errorcode) {
                    case 2400:
                        break;

                    case 2401:
                        CustomToast.showToast(this, "Some thing went wrong please try again later");
                        break;
                }
                break;

            case 29:
                switch (errorcode) {
                    case 2900:
                        // The logged version code and name are read from an App_Update constructed
                        // right here, not from the response itself.
                        App_Update appupdate =  new App_Update();
                        Log.d(TAG, "responseRecieved: version code "+appupdate.getVersion_code());
                        Log.d(TAG, "responseRecieved: version NAme "+appupdate.getVersion_name());
                        break;
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the update request code is handled; any result other than RESULT_OK removes the
        // install listener, so no restart Snackbar can appear for an abandoned update.
        if (requestCode == REQ_CODE_VERSION_UPDATE) {
            if (resultCode != RESULT_OK) { //RESULT_OK / RESULT_CANCELED / RESULT_IN_APP_UPDATE_FAILED
                Log.d(TAG, "onActivityResult: Update flow failed! Result code: " + resultCode);
                unregisterInstallStateUpdListener();
            }
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The manager is built from the application context and the update info is fetched
     * asynchronously; the success callback proceeds only when an update is available, prefers a
     * flexible update over an immediate one, and does nothing if neither type is allowed.
     */
    private void checkForAppUpdate() {
        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(ApplicationExamQuiz.appContext);
        // Requests information about an available update.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        // Create a listener to track request state updates.
        installStateUpdatedListener = installState -> {
            // Only the DOWNLOADED status is acted on; progress, installing or failed states are
            // ignored by this listener.
            if (installState.installStatus() == InstallStatus.DOWNLOADED)
                // After the update is downloaded, show a notification
                // and request user confirmation to restart the app.
                popupSnackbarForCompleteUpdateAndUnregister();
        };

        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    // Before starting an update, register a listener for updates.
                    appUpdateManager.registerListener(installStateUpdatedListener);
                    // Start an update.
                    startAppUpdateFlexible(appUpdateInfo);
                } else if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    // Start an update.
                    startAppUpdateImmediate(appUpdateInfo);
                }
            }
        });
    }

    /**
     * The immediate path uses no install listener; if the flow cannot be launched, the exception
     * is only printed and the app keeps running normally.
     */
    private void startAppUpdateImmediate(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,
                    this,
                    REQ_CODE_VERSION_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    /**
     * On a flexible update the download runs in the background while the app stays usable, and
     * completion is reported through the registered listener.
     */
    private void startAppUpdateFlexible(AppUpdateInfo appUpdateInfo) {
        try {
            appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.FLEXIBLE,
                    this,
                    REQ_CODE_VERSION_UPDATE);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
            //Unregister the installStateUpdatedListener
            unregisterInstallStateUpdListener();
        }
    }

    // Displays the snackbar notification and call to action.
    private void popupSnackbarForCompleteUpdateAndUnregister() {
        // LENGTH_INDEFINITE keeps the Snackbar shown until its action is used or it is dismissed;
        // the Restart action calls completeUpdate, which installs the downloaded update and
        // restarts the app.
        Snackbar snackbar =
                Snackbar.make(drawer, "App Updated", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Restart", view -> appUpdateManager.completeUpdate());
        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        snackbar.show();

        // The listener is removed right after showing the prompt, so the DOWNLOADED state is
        // answered at most once per registration.
        unregisterInstallStateUpdListener();
    }

    /**
     * Meant to resume pending work when the screen returns: it reads appUpdateManager without a
     * null check, so it requires checkForAppUpdate to have created the manager first.
     */
    private void checkNewAppVersionState() {
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener(
                        appUpdateInfo -> {
                            //FLEXIBLE:
                            // If the update is downloaded but not installed,
                            // notify the user to complete the update.
                            if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                                popupSnackbarForCompleteUpdateAndUnregister();
                            }

                            //IMMEDIATE:
                            if (appUpdateInfo.updateAvailability()
                                    == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                                // If an in-app update is already running, resume the update.
                                startAppUpdateImmediate(appUpdateInfo);
                            }
                        });
    }

    /**
     * The null checks let this be called from onActivityResult or a failed flow start even when
     * the manager or listener was never created.
     */
    private void unregisterInstallStateUpdListener() {
        if (appUpdateManager != null && installStateUpdatedListener != null)
            appUpdateManager.unregisterListener(installStateUpdatedListener);
    }

}
