/*
 * Lists the student's past exam papers from the ExamPaperHistoryList singleton, narrows them by a
 * search text, and opens a details screen for a tapped row. A tap stores the chosen entry in the
 * singleton, shows a wait dialog and sends a Get_Paper_History_Details request with that entry's
 * unique id and the student id from StudentData. The reply arrives in responseRecieved, which
 * closes the dialog and then either swaps in FrgExamHistoryDetailsList or shows a toast. The list
 * field starts as the singleton's history list, each filter result replaces it, and orig keeps the
 * list seen on the first filter run.
 */
package com.solmerix.tabish.examquiz.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.Communication.webservices.Get_Paper_History_Details;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.model.ExamPaperHistory;
import com.solmerix.tabish.examquiz.model.ExamPaperHistoryList;
import com.solmerix.tabish.examquiz.storage.StudentData;
import com.solmerix.tabish.examquiz.utils.CustomDialog;
import com.solmerix.tabish.examquiz.utils.CustomToast;
import com.solmerix.tabish.examquiz.view.fragment.FrgExamHistoryDetailsList;

import java.util.ArrayList;

public class ExamPaperHistory_Adapter extends BaseAdapter implements View.OnClickListener, IResponseSender, Filterable {
    /**
     * Rows being shown; getCount and getView read only this field, and after construction it is
     * reassigned only by the filter's publishResults.
     */
    private ArrayList<ExamPaperHistory> list = new ArrayList<ExamPaperHistory>();
    private LayoutInflater inflater;
    private Fragment frg=null;

    public ExamPaperHistory_Adapter(Fragment frg) {
        this.frg=frg;
        // The inflater comes from the fragment, so the fragment must already be able to supply one
        // when the adapter is built.
        inflater = frg.getLayoutInflater();
        list= ExamPaperHistoryList.getInstance().getHistory();
    }

    /**
     * Set on the first filter run to the list shown at that moment and never reassigned
     * afterwards, so every later query searches that same base list rather than the previous
     * result.
     */
    private ArrayList<ExamPaperHistory> orig;
    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults results) {
                // Replaces the shown list with the filter output; after a null query the results
                // carry no values, so list becomes null and getCount reports zero rows.
                list = (ArrayList<ExamPaperHistory>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence charSequence) {
                // A row is kept if its paper name, year or pattern contains the query, compared in
                // lower case. Example: the query "MAth" becomes "math" and keeps a paper named
                // "Mathematics". An empty query is contained in every string, so it keeps all rows
                // of orig.
                FilterResults results = new FilterResults();
                ArrayList<ExamPaperHistory> FilteredArrList = new ArrayList<>();
                // Because list changes only in publishResults, on this first run it still holds
                // the rows taken from the singleton.
                if (orig == null) {
                    orig = list; // keeps the unfiltered data
                }
                if (charSequence != null) {
                    if(orig!=null && orig.size()>0){
                        for (ExamPaperHistory g : orig) {
                            if (g.getP_name().toLowerCase().contains(charSequence.toString().toLowerCase()) || g.getP_year().toLowerCase().contains(charSequence.toString().toLowerCase()) || g.getP_pattern().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                FilteredArrList.add(g);
                            }
                        }
                    }
                    // An empty or null orig still yields an empty, non-null list here, so the
                    // display shows zero rows rather than null.
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }


    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        int len =0;
        // Needed because a null filter query leaves list null.
        if(list!=null){
            len = list.size();
        }
        return len;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh history_item row and does not use the convertView passed in.
        convertView = inflater.inflate(R.layout.history_item, null);
        TextView txtName = convertView.findViewById(R.id.tv_qp_name);
        TextView txtDate = convertView.findViewById(R.id.tv_date);
        TextView txt_paper_pattern = convertView.findViewById(R.id.tv_paper_pattern);
        TextView txt_exam_date=convertView.findViewById(R.id.tv_exam_date);
        ExamPaperHistory obj = list.get(position);

        txtName.setText(obj.getP_name());
        txtDate.setText(obj.getP_year());
        txt_paper_pattern.setText(obj.getP_pattern());
        txt_exam_date.setText(obj.getExam_date());


        LinearLayout ll_layout = convertView.findViewById(R.id.ll_layout);
        // The row's model object is stored as the tag of the clickable layout, so the shared
        // onClick can tell which entry was tapped.
        ll_layout.setTag(obj);
        ll_layout.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        // Only clicks on views with id ll_layout are handled; other ids fall through the switch.
        switch (view.getId()) {
            case R.id.ll_layout:
                ExamPaperHistory obj = (ExamPaperHistory) view.getTag();
                // The selection is stored first because getHistoryDetails reads it back from the
                // singleton.
                ExamPaperHistoryList.getInstance().setSelectedHistory(obj);
                getHistoryDetails();
                break;
        }
    }

    public void getHistoryDetails() {
        int id = ExamPaperHistoryList.getInstance().getSelectedHistory().getUnique_id();
        // This wait dialog is closed only in responseRecieved, when the paper-history-details
        // event comes back.
        CustomDialog.showDialog(frg.getActivity(),"Please Wait");
        (new Get_Paper_History_Details(id, StudentData.getInstance().getID() ,this)).send();
    }

    /**
     * Runs only after a successful details reply. It replaces fl_container with a new details
     * fragment and adds the transaction to the back stack under that fragment's class name, so
     * Back returns to this list.
     */
    public void start() {
        FrgExamHistoryDetailsList frg_examDetails = new FrgExamHistoryDetailsList();
        FragmentTransaction ft = frg.getFragmentManager().beginTransaction();
        ft.addToBackStack(frg_examDetails.getClass().getName());
        ft.replace(R.id.fl_container, frg_examDetails)
                .commit();

    }


    @Override
    public void responseRecieved(int request_key, boolean status, int result_key) {

        // Only the paper-history-details event is handled. The dialog is closed before the result
        // key is checked, so it goes away on success, failure and no data alike; any other result
        // key leaves the screen unchanged.
        switch (request_key) {
            case EventTypes.EVENT_GET_PAPER_HISTORY_DETAILS:
                CustomDialog.closeDialog(frg.getActivity());
                switch (result_key){
                    case Messages.MESSAGE_GET_EXAM_HISTORY_LIST_SUCCESS:// success
                        start();
                        break;
                    case Messages.MESSAGE_GET_EXAM_HISTORY_LIST_FAILED:// something went wrong
                        CustomToast.showToast(frg.getActivity(),"Some thing went wrong try again later");
                        break;
                    case Messages.MESSAGE_GET_EXAM_HISTORY_LIST_NO_DATA:// no exam
                        CustomToast.showToast(frg.getActivity(),"No exam available");
                        break;
                }
                break;

        }
    }
}
