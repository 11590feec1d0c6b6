/*
 * Shows the questions of one past exam, each with the student's answer and the correct answer,
 * reading rows from the ExamPaperHistoryDetailsList singleton. Tapping a row only records it as
 * the selected entry in that singleton; no request or navigation follows.
 */
package com.solmerix.tabish.examquiz.view.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.model.ExamPaperHistoryDetails;
import com.solmerix.tabish.examquiz.model.ExamPaperHistoryDetailsList;

import java.util.ArrayList;

public class ExamPaperHistory_Details_List_Adapter extends BaseAdapter implements View.OnClickListener {
    private ArrayList<ExamPaperHistoryDetails> list = new ArrayList<ExamPaperHistoryDetails>();
    private LayoutInflater inflater;
    private Fragment frg=null;

    public ExamPaperHistory_Details_List_Adapter(Fragment frg) {
        this.frg=frg;
        inflater = frg.getLayoutInflater();
        // Rows are taken from the singleton when the adapter is built; nothing in this class
        // reassigns list afterwards.
        list= ExamPaperHistoryDetailsList.getInstance().getHistoryDetails();
    }


    private ArrayList<ExamPaperHistoryDetails> orig;

    @Override
    public int getCount() {
        int len =0;
        // If the singleton returned null, zero rows are reported instead of failing.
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
        // Inflates a fresh history_list_item on each call, filling in the question name, the
        // user's answer and the correct answer, with no colouring.
        convertView = inflater.inflate(R.layout.history_list_item, null);
        TextView txtName = convertView.findViewById(R.id.tv_qp_name);
        TextView txt_user_answer = convertView.findViewById(R.id.tv_user_answer);
        TextView txt_correct_answer = convertView.findViewById(R.id.tv_correct_answer);
        ExamPaperHistoryDetails obj = list.get(position);

        txtName.setText(obj.getQuestion_name());
        txt_user_answer.setText(obj.getUser_answer());
        txt_correct_answer.setText(obj.getCorrect_answer());


        LinearLayout ll_layout = convertView.findViewById(R.id.ll_layout);
        // The tag carries the row's entry to onClick.
        ll_layout.setTag(obj);
        ll_layout.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_layout:
                ExamPaperHistoryDetails obj = (ExamPaperHistoryDetails) view.getTag();
                // The tapped entry becomes the singleton's selection for other code to read; this
                // handler does nothing else.
                ExamPaperHistoryDetailsList.getInstance().setSelectedHistory(obj);

                break;
        }
    }


}
