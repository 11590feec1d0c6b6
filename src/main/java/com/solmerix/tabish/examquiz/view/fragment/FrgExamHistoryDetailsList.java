/*
 * Shows the details of one exam-paper history entry: four header text views filled from the
 * history selected in the ExamPaperHistoryList singleton, above a list backed by
 * ExamPaperHistory_Details_List_Adapter. BaseFragment calls BaseFragmentInflater and then intiUI,
 * so the view field is set before any child lookup. Server replies for the details event arrive
 * through responseRecieved, which closes the wait dialog and then either refreshes the adapter or
 * shows a toast and the empty view. A back key press clears the fragment back stack and puts the
 * examination history list in fl_container.
 */
package com.solmerix.tabish.examquiz.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.model.ExamPaperHistory;
import com.solmerix.tabish.examquiz.model.ExamPaperHistoryList;
import com.solmerix.tabish.examquiz.utils.CustomDialog;
import com.solmerix.tabish.examquiz.utils.CustomToast;
import com.solmerix.tabish.examquiz.view.adapter.ExamPaperHistory_Details_List_Adapter;

public class FrgExamHistoryDetailsList extends BaseFragment implements View.OnKeyListener, AdapterView.OnItemClickListener, IResponseSender {

    private TextView tv_qp_name;
    private TextView tv_paper_pattern;
    private TextView tv_date;
    private TextView tv_exam_date;
    private ListView lv_exam_history_list;
    private ExamPaperHistory_Details_List_Adapter adapter;

    private View view;

    /**
     * Read once, when the fragment instance is constructed, so the selection must already be made
     * in ExamPaperHistoryList before this fragment is created; later selection changes are not
     * picked up.
     */
    ExamPaperHistory history = ExamPaperHistoryList.getInstance().getSelectedHistory();

    @Override
    public View BaseFragmentInflater(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in the view field because intiUI and setEmptyView look up children from it after
        // this method returns.
        view = inflater.inflate(R.layout.frg_paper_history_list, null);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("Paper History");
        // Inflate the layout for this fragment
        return view;
    }

    @Override
    public void intiUI() {
        tv_qp_name=view.findViewById(R.id.tv_qp_name);
        tv_paper_pattern=view.findViewById(R.id.tv_paper_pattern);
        tv_date=view.findViewById(R.id.tv_date);
        tv_exam_date=view.findViewById(R.id.tv_exam_date);
        lv_exam_history_list = view.findViewById(R.id.lv_exam_history_list);
        lv_exam_history_list.setOnItemClickListener(this);
        // The fragment itself is the adapter's constructor argument; the list rows come from the
        // adapter, not from this class.
        adapter = new ExamPaperHistory_Details_List_Adapter(this);
        lv_exam_history_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The empty view is attached here only if the adapter has no rows at setup; setEmptyView
        // repeats the same check after a failed or empty server reply.
        if (adapter.getCount() == 0) {
            lv_exam_history_list.setEmptyView(view.findViewById(android.R.id.empty));
        }
        setText();
        // The root must be focusable and hold focus to receive key events, otherwise onKey never
        // sees the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(this);
    }

    public void setText()
    {
        // Values are shown exactly as the history object returns them, with no formatting.
        tv_qp_name.setText(history.getP_name());
        tv_paper_pattern.setText(history.getP_pattern());
        tv_date.setText(history.getP_year());
        tv_exam_date.setText(history.getExam_date());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * runs the notifydatasetChanged() method to update the adapter
     */

    public void notifyAdapter() {
        // Posted to the UI thread because responseRecieved may run on whichever thread delivers
        // the reply, and adapter refreshes must happen on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });

    }

    public void startExamHistory() {
        FrgExaminationHistory frgExamHistory = new FrgExaminationHistory();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager
                .beginTransaction()
                .replace(R.id.fl_container, frgExamHistory)
                .commit();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the ACTION_DOWN of the back key is handled and consumed; the matching ACTION_UP
        // falls through to return false. A null name with POP_BACK_STACK_INCLUSIVE pops every back
        // stack entry, and then the history list replaces this fragment.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (getFragmentManager() != null)
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                startExamHistory();
                return true;
            }
        }
        return false;
    }

    /**
     * sets the empty view to the list view with empty message
     * when the adapter has no items
     */
    public void setEmptyView() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The count is checked when the runnable executes, so rows that arrived in the
                // meantime keep the empty view from being attached.
                if (adapter.getCount() == 0) {
                    lv_exam_history_list.setEmptyView(view.findViewById(android.R.id.empty));
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void responseRecieved(int eventType, boolean isSuccess, int serverResponse) {
        // Replies for other event types are ignored; for this event the dialog is closed for every
        // server code, including codes the switch does not list.
        if (eventType == EventTypes.EVENT_GET_PAPER_HISTORY_DETAILS) {
            /*
            Close the dialog after getting the response from the server
            */
            CustomDialog.closeDialog(getActivity());
            switch (serverResponse) {
                case Messages.MESSAGE_GET_EXAM_HISTORY_LIST_SUCCESS:
                    /*
                    When the data is successfully received and parsed
                    notify adapter to refill the list view
                    */
                    notifyAdapter();
                    break;
                case Messages.MESSAGE_GET_EXAM_HISTORY_LIST_FAILED:
                    /*
                    This case will execute when the app encounters some error
                    */
                    CustomToast.showToast(getActivity(), "Something went wrong please try again later");
                    /*
                    In case the adapter is empty set the empty view to the list view
                     */
                    setEmptyView();
                    break;
                case Messages.MESSAGE_GET_EXAM_HISTORY_LIST_NO_DATA:
                    /*
                    When there is no data on server or data not received from the server due to some error at server
                     */
                    CustomToast.showToast(getActivity(), "No data");
                    /*
                    In case the adapter is empty set the empty view to the list view
                     */
                    setEmptyView();
                    break;

            }
        }
    }
}
