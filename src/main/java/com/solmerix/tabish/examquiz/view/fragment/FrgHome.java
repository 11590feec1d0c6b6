/*
 * Shows the home menu of six tappable rows, lets five of them through only when the stored
 * subscription status is 1, and checks whether a newer app version exists. onCreateView inflates
 * the layout, and initUi wires the click handlers and reads the installed version code into
 * current_version_code. onResume sends the news-heading request with this fragment as its
 * callback. On a success reply, responseRecieved refreshes the header text and compares the
 * installed version code with the one UniqueIdData now holds, showing an update dialog when the
 * server's is higher. A menu tap either swaps a new fragment into fl_container or opens an
 * activity, and the five gated rows show a renew dialog instead when the status is not 1.
 */
package com.solmerix.tabish.examquiz.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.Communication.webservices.Get_News_Heading;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.storage.StudentPlanData;
import com.solmerix.tabish.examquiz.storage.UniqueIdData;
import com.solmerix.tabish.examquiz.utils.CustomIntent;
import com.solmerix.tabish.examquiz.view.ScrExtendPlan;
import com.solmerix.tabish.examquiz.view.ScrPlanDetails;

public class FrgHome extends Fragment implements View.OnClickListener, IResponseSender {

    /**
     * Six rows that act as buttons; onClick tells them apart by view id.
     */
    private LinearLayout ll_pdf,ll_exam_history,ll_check_plan, ll_previous,ll_test,ll_exam;
    private TextView tv_news_header,tv_internet_error;

    /**
     * Set by initUi from PackageInfo and left at 0 if the package lookup throws, in which case any
     * positive server version code triggers the update dialog.
     */
    int  current_version_code;
    String current_version_name;
    /**
     * setText writes this into tv_internet_error each time it runs.
     */
    private String internet_string ="This application requires internet connection.";
    private View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Kept in a field because initUi and the response path find their views through it, so it
        // must be assigned before initUi runs.
        view = inflater.inflate(R.layout.frg_home, null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Home");
        initUi();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Every resume triggers this request and its type 27 result. setText runs straight after
        // and shows whatever header UniqueIdData holds at that moment, and again on the reply.
        new Get_News_Heading(this).send();

        setText();
    }

    /**
     * Looks up every row and text view in the inflated view and registers this fragment as the
     * click listener, so onClick receives all six rows.
     */
    public void initUi()
    {
        ll_pdf = view.findViewById(R.id.ll_pdf);
        ll_pdf.setOnClickListener(this);

        ll_previous = view.findViewById(R.id.ll_previous);
        ll_previous.setOnClickListener(this);

        ll_test = view.findViewById(R.id.ll_test);
        ll_test.setOnClickListener(this);

        ll_exam = view.findViewById(R.id.ll_exam);
        ll_exam.setOnClickListener(this);

        ll_exam_history = view.findViewById(R.id.ll_exam_history);
        ll_exam_history.setOnClickListener(this);

        ll_check_plan = view.findViewById(R.id.ll_check_plan);
        ll_check_plan.setOnClickListener(this);

        tv_news_header = view.findViewById(R.id.tv_news_header);
        // A TextView only runs marquee scrolling while it is selected, so both text views are
        // marked selected here.
        tv_news_header.setSelected(true);

        tv_internet_error = view.findViewById(R.id.tv_internet_error);
        tv_internet_error.setSelected(true);

        //getting current app's version
        try {
            // Flag 0 asks for no extra package details; only versionName and versionCode are read.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            current_version_name = pInfo.versionName;
            current_version_code = pInfo.versionCode;
            Log.d("TAG", "onCreate: current_version_name = "+current_version_name+"  current_version_code = "+current_version_code);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the current header from the UniqueIdData singleton, so it shows whatever the latest
     * reply stored. Any NullPointerException inside, such as a text view not found yet, is only
     * printed.
     */
    public void setText()
    {
        try {
            tv_news_header.setText(UniqueIdData.getInstance().getNewsHeader());
            tv_internet_error.setText(internet_string);
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v)
    {

        // The status is read again on every tap, so a change to StudentPlanData takes effect on
        // the next click without reloading the screen.
        int subscriptionStatus  = StudentPlanData.getInstance().getCustStatus();
        Log.d("TAg", "onClick: "+subscriptionStatus);

        // For example, with status 0 a tap on ll_exam shows the renew dialog, and with status 1 it
        // replaces the screen with FrgExamPaperList.
        switch (v.getId())
        {
            case R.id.ll_pdf:
                {
                    if(1 == subscriptionStatus){
                    startPDFScreen();
                    }
                    else
                    {
                        showPaymentdialog();
                    }
                    break;
                }
            case R.id.ll_previous:
                {
                    if(1 == subscriptionStatus){
                        startPreviousQuostionsPapers();
                    }
                    else
                    {
                        showPaymentdialog();
                    }
                    break;
                }
            case R.id.ll_test:
                {
                   if(1 == subscriptionStatus){
                       startPracticeList();
                    }
                    else
                    {
                        showPaymentdialog();
                    }
                    break;
                }
            case R.id.ll_exam:
                {
                    if(1 == subscriptionStatus){
                       startExamList();
                    }
                    else
                    {
                        showPaymentdialog();
                    }
                    break;
                }
            case R.id.ll_exam_history:
                {
                    if(1 == subscriptionStatus){
                    startExamHistory();
                    }
                    else
                    {
                        showPaymentdialog();
                    }
                    break;
                }
            case R.id.ll_check_plan:
                {
                    // The plan details open whatever the status, so a user whose plan has lapsed
                    // can still reach them.
                    startPlanDetails();
                    break;
                }
        }
    }

    /**
     * Each start method replaces the content of fl_container without adding to the back stack; the
     * fragments it shows handle the back key themselves, for example by calling their own
     * startHome.
     */
    public void startPDFScreen()
    {
        Fragment fragment = new FrgPDFArticle();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }
    public void startPreviousQuostionsPapers()
    {
        Fragment fragment = new FrgPreviousPapersList();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }
    private void startPracticeList() {
        Fragment fragment = new FrgPracticePaperList();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }
    public void startExamList()
    {
        Fragment fragment = new FrgExamPaperList();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }
    public void startExamHistory()
    {
        Fragment fragment = new FrgExaminationHistory();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commit();
    }
    public void startPlanDetails()
    {
        CustomIntent.startActivity(getActivity(), ScrPlanDetails.class, false);

    }
    /**
     * Builds the renew prompt shown for the gated rows when the status is not 1.
     */
    public void showPaymentdialog() {
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder("Plan Expired!");
        // The span runs from 0 to 13, the full length of "Plan Expired!", so the whole title takes
        // the primary color.
        ssBuilder.setSpan(foregroundColorSpan, 0, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // consume the back key while the dialog is shown
                    return true;
                }
                return false;
            }
        });
        builder.setTitle(ssBuilder);
        builder.setMessage("Your current plan has been expired.\n Please renew to proceed.");
        // The builder keeps the last value set, so this true replaces the false set above.
        builder.setCancelable(true);
        builder.setPositiveButton("Renew", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Renew opens ScrExtendPlan, and the AlertDialog closes itself after a button
                // click.
                CustomIntent.startActivity(getActivity(), ScrExtendPlan.class, false);
            }
        });
        builder.setNegativeButton("Not now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = builder.create();
        // A tap outside the dialog does not close it, so the user has to choose one of the two
        // buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }

    /**
     * Only a success code for EVENT_GET_NEWS_HEADING is acted on; other event types and codes are
     * ignored, and the success flag is not read. UI work goes through post and runOnUiThread, so
     * this callback can arrive on a background thread.
     */
    @Override
    public void responseRecieved(int type, boolean success, int responseCode) {

        if (type == EventTypes.EVENT_GET_NEWS_HEADING) {
            if (responseCode == Messages.MESSAGE_GET_NEWS_HEADING_SUCCESS) {
                // post queues setText on the text view's UI thread, so the header refreshes once
                // the reply has filled UniqueIdData.
                tv_news_header.post(() -> setText());
                Log.d("TAG", "responseRecieved: New version Name : " + UniqueIdData.getInstance().getVersionName());
                Log.d("TAG", "responseRecieved: New version Code : " + UniqueIdData.getInstance().getVersionCode());
                Log.d("TAG", "responseRecieved: Current version Code : " + current_version_code);
                // Integer.parseInt throws NumberFormatException for a null or non-numeric string,
                // and nothing in this method catches it.
                int newVersionCode = Integer.parseInt(UniqueIdData.getInstance().getVersionCode());

                // For example, installed code 5 and server code "7" give 5 < 7, so the dialog is
                // shown; an equal or lower server code only logs.
                if (current_version_code < newVersionCode) {
                    Log.d("TAG", "responseRecieved: need to update");
                    showCustomeUpdate();

                } else {
                    Log.d("TAG", "responseRecieved: latest Version");
                }
            }
        }
    }

    public void showCustomeUpdate()
    {
        // The dialog is built and shown through runOnUiThread, so this method can be called from a
        // thread other than the UI thread. A reply that comes after the screen was left finds no
        // activity and shows nothing.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
                SpannableStringBuilder ssBuilder = new SpannableStringBuilder("Update!");
                // The span runs from 0 to 7, the full length of "Update!".
                ssBuilder.setSpan(foregroundColorSpan, 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(ssBuilder);
                builder.setMessage("The new version of this app is available please update for better performance.");
                builder.setCancelable(false);
                builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_VIEW hands the URI to whatever app the system picks to show the
                        // store listing.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.examquiz&hl=en"));
                        startActivity(i);
                    }
                });
                builder.setNegativeButton("Not Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                final AlertDialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                // The dialog cannot be cancelled with the back key or by an outside tap, so only
                // Update or Not Now closes it.
                alertDialog.setCancelable(false);
                alertDialog.show();
            }
        });
    }
}
