/*
 * Shows an exam's result question by question from the Add_Exam_Result_List singleton, colouring
 * each answer. The correct answer is set to green on every row. The student's answer is green when
 * it equals the correct answer and red otherwise. Row layouts get this adapter as click listener,
 * but onClick does nothing.
 */
package com.solmerix.tabish.examquiz.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.model.Add_Exam_Result;
import com.solmerix.tabish.examquiz.model.Add_Exam_Result_List;

import java.util.ArrayList;

public class Exam_Result_Adapter extends BaseAdapter implements View.OnClickListener {
    ArrayList<Add_Exam_Result> list = new ArrayList<Add_Exam_Result>();
    Context context;

    public Exam_Result_Adapter(Context context) {
        this.context = context;
        // Rows come from the singleton when the adapter is built.
        this.list = Add_Exam_Result_List.getInstance().getResult_list();
    }

    @Override
    public int getCount() {
        int len=0;
        if(list!=null){
            len= list.size();
        }
        return len;
    }
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused and inflation happens only when none is given.
        // Inflating against parent with attach set to false gives the row the parent's layout
        // params without adding it.
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.history_list_item, parent, false);
        }
        Add_Exam_Result Obj = list.get(position);
        TextView txtName = convertView.findViewById(R.id.tv_qp_name);
        TextView txt_user_answer = convertView.findViewById(R.id.tv_user_answer);
        TextView txt_correct_answer = convertView.findViewById(R.id.tv_correct_answer);

        txtName.setText(Obj.getQuestion_name());
        txt_user_answer.setText(Obj.getUser_answer());
        txt_correct_answer.setText(Obj.getCorrect_answer());
        // Both colours are set on every call, so a reused row never keeps the colour from the
        // answer it showed before.
        txt_correct_answer.setTextColor(Color.GREEN);

        // Exact, case-sensitive String.equals: for example, "Paris" against "paris" is shown in
        // red.
        if (Obj.getUser_answer().equals(Obj.getCorrect_answer())) {
            txt_user_answer.setTextColor(Color.GREEN);
        } else {
            txt_user_answer.setTextColor(Color.RED);
        }

        LinearLayout ll_layout = convertView.findViewById(R.id.ll_layout);
        ll_layout.setTag(Obj);
        ll_layout.setOnClickListener(this);
        return convertView;
    }

    @Override
    public void onClick(View view) {

    }

}
