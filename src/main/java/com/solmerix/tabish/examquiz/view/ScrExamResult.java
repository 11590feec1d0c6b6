/*
 * Shows the outcome of the exam just taken. The marks come from ResultData and the answers from
 * Add_Exam_Result_List, both filled by ScrExamQP. Each answer is sent to the server as a history
 * detail tagged with the id from UniqueIdData, except when the screen is recreated from saved
 * state. A bottom sheet with the result list is toggled from the right and wrong counts. Back
 * collapses the sheet, and the exit button clears all shared exam state before going home.
 */
package com.solmerix.tabish.examquiz.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.webservices.Add_Paper_History_Details;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.model.Add_Exam_Result;
import com.solmerix.tabish.examquiz.model.Add_Exam_Result_List;
import com.solmerix.tabish.examquiz.model.Exam_QP_List;
import com.solmerix.tabish.examquiz.model.Exam_Result_List;
import com.solmerix.tabish.examquiz.storage.ResultData;
import com.solmerix.tabish.examquiz.storage.UniqueIdData;
import com.solmerix.tabish.examquiz.utils.CustomDialog;
import com.solmerix.tabish.examquiz.utils.CustomIntent;
import com.solmerix.tabish.examquiz.utils.CustomToast;
import com.solmerix.tabish.examquiz.view.adapter.Exam_Result_Adapter;

import java.util.ArrayList;

public class ScrExamResult extends AppCompatActivity implements View.OnClickListener,IResponseSender,AdapterView.OnItemClickListener{
    private BottomSheetBehavior bottomSheetBehavior;
    private ListView lv_results;
    private Exam_Result_Adapter adapter;
    private Button bt_back;
    private TextView tv_result,tv_achieved_marks,tv_total_questions,tv_totals_marks,tv_wrong_answer,tv_right_answer,tv_right,tv_wrong;
    private boolean recreated; //e.g. on rotation: the answers went to the server when the screen was first created


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_exam_result);
        getSupportActionBar().setTitle("Examination Result");
        initUi();
        // Must be set before setMarks, whose upload loop checks this flag.
        recreated = savedInstanceState != null;
        setMarks();
    }

    public void initUi(){
        bottomSheetBehavior= BottomSheetBehavior.from(findViewById(R.id.bottom_sheet));
        tv_achieved_marks=findViewById(R.id.tv_achieved_marks);
        tv_total_questions=findViewById(R.id.tv_total_questions);
        tv_totals_marks=findViewById(R.id.tv_totals_marks);
        tv_result=findViewById(R.id.tv_result);
        tv_result.setOnClickListener(this);
        bt_back=findViewById(R.id.bt_back);
        bt_back.setOnClickListener(this);
        tv_wrong_answer =findViewById(R.id.tv_wrong_answer);
        tv_wrong_answer.setOnClickListener(this);
        tv_right_answer =findViewById(R.id.tv_right_answer);
        tv_right_answer.setOnClickListener(this);

        tv_right=findViewById(R.id.tv_right);
        tv_wrong=findViewById(R.id.tv_wrong);

        lv_results=findViewById(R.id.lv_results);
        lv_results.setOnItemClickListener(this);
        adapter=new Exam_Result_Adapter(this);
        lv_results.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }
    /**
     * Counts 2 marks per right answer and takes 0.5 off per wrong one, rounded down by integer
     * division. For example, 10 questions and 6 right give 12 and 20, then 8 → 4 → 2, so 10 is
     * shown out of 20. With 3 wrong, 6 → 3 → 1 deducts only 1.
     */
    public void setMarksWithNegativeMarking(){ //this method will set the marks of result screen with negative marking and store result on server

        ArrayList<Add_Exam_Result> add_exam_results = Add_Exam_Result_List.getInstance().getResult_list();

        int achieved_marks = 0;
        int total_marks = 0;

        int tot_questions = 0;

        try {

            achieved_marks = Integer.parseInt(ResultData.getInstance().getAchievedMarks());
            total_marks = Integer.parseInt(ResultData.getInstance().getTotalMarks());
            tot_questions = Integer.parseInt(ResultData.getInstance().getTotalMarks());

        }catch (NumberFormatException ex){

            Log.d("Result", "setMarksWithNegativeMarking: NumberFormatException");

            ex.printStackTrace();
        }

        int wrong_answers = total_marks - achieved_marks;

        tv_right.setText(""+achieved_marks);
        tv_wrong.setText(""+wrong_answers);

        int percantage = achieved_marks * 2 ;
        int marks = total_marks * 2;

        int negative_marking = marks - percantage;

        negative_marking = negative_marking / 2 ;
        negative_marking = negative_marking / 2 ;

        percantage -= negative_marking;



        tv_achieved_marks.setText(""+percantage);
        tv_totals_marks.setText(""+(marks));

        tv_total_questions.setText(""+tot_questions);



        for (int i = 0; i<add_exam_results.size() ; i++){
            Add_Exam_Result add_exam_result = add_exam_results.get(i);
            String question = add_exam_result.getQuestion_name();
            String u_answer = add_exam_result.getUser_answer();
            String c_answer = add_exam_result.getCorrect_answer();
            int qp_id = add_exam_result.getStudent_id();
             int paper_id = UniqueIdData.getInstance().getUnique_ID();

             new Add_Paper_History_Details(question,u_answer,c_answer,paper_id,qp_id,ScrExamResult.this).send();

        }

    }
    /**
     * Shows 2 marks per right answer, then uploads each recorded answer. For example, 10 questions
     * with 7 right show 7 right, 3 wrong and 14 out of 20.
     */
    public void setMarks(){ //this method will set the marks of result screen in string while check answer and store result on server

        ArrayList<Add_Exam_Result> add_exam_results = Add_Exam_Result_List.getInstance().getResult_list();

        int achieved_marks = 0;
        int total_marks = 0;

        int tot_questions = 0;

        try {

            // Totals are parsed before the achieved marks, so an unset achieved value throws only
            // after they are set, and achieved_marks stays 0.
            total_marks = Integer.parseInt(ResultData.getInstance().getTotalMarks());
            tot_questions = Integer.parseInt(ResultData.getInstance().getTotalMarks());
            //Not set when no answer was right
            achieved_marks = Integer.parseInt(ResultData.getInstance().getAchievedMarks());

        }catch (NumberFormatException ex){

            Log.d("Result", "setMarks: NumberFormatException");

            ex.printStackTrace();
        }

        int wrong_answers = total_marks - achieved_marks;

        tv_right.setText(""+achieved_marks);
        tv_wrong.setText(""+wrong_answers);


        tv_achieved_marks.setText(""+achieved_marks*2);
        tv_totals_marks.setText(""+total_marks*2);

        tv_total_questions.setText(""+tot_questions);



        // The !recreated check stops a recreated screen from sending the same answers again.
        for (int i = 0; !recreated && i<add_exam_results.size() ; i++){
            Add_Exam_Result add_exam_result = add_exam_results.get(i);
            String question = add_exam_result.getQuestion_name();
            String u_answer = add_exam_result.getUser_answer();
            String c_answer = add_exam_result.getCorrect_answer();
            int qp_id = add_exam_result.getStudent_id();
             // Every record carries the same random id created when the exam screen opened.
             int paper_id = UniqueIdData.getInstance().getUnique_ID();

             new Add_Paper_History_Details(question,u_answer,c_answer,paper_id,qp_id,ScrExamResult.this).send();

        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        //A recreated screen (e.g. on rotation) shows the same marks again
        if (isFinishing()) {
            ResultData.getInstance().clearData();
        }

    }

    /**
     * Expands the sheet from any state other than expanded, and collapses it otherwise.
     */
    public void toggleSheet(){
        if (bottomSheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Clears the questions, the result lists and the marks so the next exam starts empty,
            // then opens the home screen.
            case R.id.bt_back:
                Exam_QP_List.getinstance().clearList();
                Exam_Result_List.getInstance().clearList();
                Add_Exam_Result_List.getInstance().clearList();
                ResultData.getInstance().clearData();
                CustomIntent.startActivity(this,ScrHome.class,true);
                break;
            case R.id.tv_right_answer:
                toggleSheet();
                break;
            case R.id.tv_wrong_answer:
                toggleSheet();
                break;
            case R.id.tv_result:
                startExamHistory();
                break;

        }
    }
    /**
     * Opens ScrHome with a "key_user" extra and finishes this screen. Because it is finishing,
     * onDestroy clears ResultData.
     */
    public void startExamHistory(){
        Intent i = new Intent(ScrExamResult.this,ScrHome.class);
        i.putExtra("key_user","fragment");
        startActivity(i);
        finish();
    }
    /**
     * Back never leaves this screen: it collapses an expanded sheet, or else only shows a toast
     * pointing to the exit button.
     */
    public void collapseSheet(){
        if (bottomSheetBehavior.getState()== BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        else {
            CustomToast.showToast(this,"Please click on Exit");
        }
    }

    @Override
    public void onBackPressed() {
        collapseSheet();
    }

    @Override
    public void responseRecieved(int reqCode, boolean success, int responseCode) {
        // Each detail request that replies closes the dialog held by CustomDialog.
        if (reqCode == EventTypes.EVENT_ADD_PAPER_HISTORY_DETAILS){
            CustomDialog.closeDialog(this);
        }
    }

    public void showDialog(){
        ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        Spannable spannable = new SpannableStringBuilder("Note!");
        // The span covers characters 0..5, which is all of "Note!".
        spannable.setSpan(fcs,0,5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialog.Builder builder =new AlertDialog.Builder(ScrExamResult.this);
        builder.setTitle(spannable);
        builder.setMessage("Each correct answer will have 2 marks.");
        builder.setCancelable(true);
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
