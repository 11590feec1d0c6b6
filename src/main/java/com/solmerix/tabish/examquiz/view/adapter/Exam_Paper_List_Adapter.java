/*
 * Lists the available exam papers from the Exam_Papers_List singleton, narrows them by a search
 * text, and starts an exam for a tapped paper. A tap stores the paper as the singleton's selected
 * question paper and opens a confirmation dialog. That dialog's start button calls getExam, which
 * shows a wait dialog and sends Get_Exam_QP with the paper's id. responseRecieved closes the wait
 * dialog and either launches ScrExamQP or shows a toast. The filter captures orig once and
 * replaces list with each result.
 */
package com.solmerix.tabish.examquiz.view.adapter;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
import com.solmerix.tabish.examquiz.Communication.webservices.Get_Exam_QP;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.model.Exam_Papers;
import com.solmerix.tabish.examquiz.model.Exam_Papers_List;
import com.solmerix.tabish.examquiz.utils.CustomDialog;
import com.solmerix.tabish.examquiz.utils.CustomIntent;
import com.solmerix.tabish.examquiz.utils.CustomToast;
import com.solmerix.tabish.examquiz.view.ScrExamQP;

import java.util.ArrayList;

public class Exam_Paper_List_Adapter extends BaseAdapter implements View.OnClickListener, IResponseSender, Filterable {
    /**
     * Rows being shown; after construction it is reassigned only by the filter's publishResults,
     * and getCount and getView read it.
     */
    private ArrayList<Exam_Papers> list = new ArrayList<Exam_Papers>();
    private LayoutInflater inflater;
    private Fragment frg = null;

    public Exam_Paper_List_Adapter(Fragment frg) {
        this.frg = frg;
        inflater = frg.getLayoutInflater();
        list = Exam_Papers_List.getInstance().getExam_Papers_List();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults results) {
                // A null query puts no values in the results, so list becomes null here and the
                // list shows zero rows.
                list = (ArrayList<Exam_Papers>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence charSequence) {
                // A paper is kept if its name, year or paper pattern contains the query, compared
                // in lower case. Example: the query "2018" keeps a paper whose year is "2018" even
                // if its name does not contain it. An empty query keeps every paper in orig.
                FilterResults results = new FilterResults();
                ArrayList<Exam_Papers> FilteredArrList = new ArrayList<>();
                // Captured on the first run while list still holds the singleton's rows; later
                // queries search this base list, not the last result.
                if (orig == null) {
                    orig = list; // keeps the unfiltered data
                }
                if (charSequence != null) {
                    if(orig!=null && orig.size()>0){
                        for (Exam_Papers g : orig) {
                            if (g.getExam_paper_name().toLowerCase().contains(charSequence.toString().toLowerCase()) || g.getYear().toLowerCase().contains(charSequence.toString().toLowerCase()) || g.getPaper_pattern().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                                FilteredArrList.add(g);
                            }
                        }
                    }
                    // An empty or null orig gives an empty, non-null result list.
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }

    /**
     * Base list for filtering; it is set once, inside performFiltering.
     */
    private ArrayList<Exam_Papers> orig;

    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        int len =0;
        // Guards against the null list that a null filter query leaves behind.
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
        // A fresh exam_paper_list_item row is inflated on each call, showing the paper's name,
        // year and pattern.
        convertView = inflater.inflate(R.layout.exam_paper_list_item, null);
        TextView txtName = convertView.findViewById(R.id.tv_qp_name);
        TextView txtDate = convertView.findViewById(R.id.tv_date);
        TextView txt_paper_pattern = convertView.findViewById(R.id.tv_paper_pattern);
        Exam_Papers obj = list.get(position);

        txtName.setText(obj.getExam_paper_name());
        txtDate.setText(obj.getYear());
        txt_paper_pattern.setText(obj.getPaper_pattern());


        LinearLayout ll_layout = convertView.findViewById(R.id.ll_layout);
        // The paper is stored as the tag so onClick can recover it.
        ll_layout.setTag(obj);
        ll_layout.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_layout:
                Exam_Papers obj = (Exam_Papers) view.getTag();
                // Stored before the dialog opens because getExam reads the selection back from the
                // singleton when start is pressed.
                Exam_Papers_List.getInstance().setSelectedQuestionPaper(obj);
                dialoge_For_Exam_qp(frg.getActivity());
                break;
        }
    }

    public void getExam() {
        // Uses whatever paper is currently selected in the singleton, so setSelectedQuestionPaper
        // must have run first.
        Exam_Papers paper = Exam_Papers_List.getInstance().getSelectedQuestionPaper();
        // The wait dialog is closed in responseRecieved when the fetch-exam event returns.
        CustomDialog.showDialog(frg.getActivity(), "Please wait");
        (new Get_Exam_QP(paper.getExam_paper_id(), this)).send();
    }

    /**
     * Builds the confirmation dialog from activity_scr_fetch_exam_dlg. Neither Back nor a touch
     * outside closes it, so the close text is its only dismiss path.
     */
    public void dialoge_For_Exam_qp(FragmentActivity activity) {
        View view = LayoutInflater.from(activity).inflate(R.layout.activity_scr_fetch_exam_dlg, null);
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .create();
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        //Handle Click
        view.findViewById(R.id.bt_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start sends the exam request; this handler does not dismiss the confirmation
                // dialog.
                getExam();
            }
        });

        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void responseRecieved(int request_key, boolean status, int result_key) {

        switch (request_key) {
            // Only the fetch-exam event is handled. The wait dialog closes first, so it goes away
            // whatever the result; result keys other than the three listed change nothing further.
            case EventTypes.EVENT_GET_EXAM_QP:
                CustomDialog.closeDialog(frg.getActivity());
                switch (result_key) {
                    case Messages.MESSAGE_GET_EXAM_QP_SUCCESS://success
                        CustomIntent.startActivity(frg.getActivity(), ScrExamQP.class, false);
                        break;
                    case Messages.MESSAGE_GET_EXAM_QP_FAILED://something went wrong
                        CustomToast.showToast(frg.getActivity(), "Some thing went wrong try again later");
                        break;
                    case Messages.MESSAGE_GET_EXAM_QP_NO_DATA:// no exam
                        CustomToast.showToast(frg.getActivity(), "No exam available");
                        break;
                }
                break;

        }
    }
}
