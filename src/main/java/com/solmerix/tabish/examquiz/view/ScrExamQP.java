/*
 * Runs a timed exam over the question list stored in Exam_QP_List, one question at a time. A
 * single button confirms an answer and then advances to the next question. Each confirmed answer
 * is recorded in Add_Exam_Result_List, and ResultData receives the right-answer count and total. A
 * paper-history request tagged with a random id from UniqueIdData is sent when the screen opens.
 * When the questions run out, time expires or back is pressed twice, a dialog leads to
 * ScrExamResult, which reads that shared state.
 */
package com.solmerix.tabish.examquiz.view;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.webservices.Add_Paper_History;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.model.Add_Exam_Result;
import com.solmerix.tabish.examquiz.model.Add_Exam_Result_List;
import com.solmerix.tabish.examquiz.model.Exam_Papers;
import com.solmerix.tabish.examquiz.model.Exam_Papers_List;
import com.solmerix.tabish.examquiz.model.Exam_QP;
import com.solmerix.tabish.examquiz.model.Exam_QP_List;
import com.solmerix.tabish.examquiz.storage.ResultData;
import com.solmerix.tabish.examquiz.storage.StudentData;
import com.solmerix.tabish.examquiz.storage.UniqueIdData;
import com.solmerix.tabish.examquiz.utils.CustomIntent;
import com.solmerix.tabish.examquiz.utils.CustomToast;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.PatternSyntaxException;

public class ScrExamQP extends AppCompatActivity implements View.OnClickListener,IResponseSender {
    private TextView textViewQuestion;
    private TextView textViewScore;
    private TextView textViewQuestionCount;
    private TextView textViewCountDown;
    private RadioGroup rbGroup;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    private RadioButton rb4;
    private Button buttonConfirmNext;
    private ColorStateList textColorDefaultRb;

    /**
     * Per-question 30-second value, stored into timeLeftInMillis on each new question; the running
     * timer uses EXAM_TIME.
     */
    private static final long COUNTDOWN_IN_MILLIS = 30000;
    /**
     * 10,800,000 ms = 3 hours for the whole exam.
     */
    private static final long EXAM_TIME = 10800000;
    public static final String EXTRA_SCORE = "extraScore";



    private ArrayList<Exam_QP> questions_list;

    /**
     * Count of questions shown so far; it is also the index of the next question to load.
     */
    private int questionCounter;
    private int questionCountTotal;
    private Exam_QP currentQuestion;

    /**
     * False while a question awaits confirmation and true once it is checked; doCheck uses it to
     * choose between checking and advancing.
     */
    private boolean answered;

    /**
     * Time of the last back press, used to detect a second press within 2 seconds.
     */
    private long backPressedTime;
    /**
     * Running number of right answers, copied into ResultData as a string after each right answer.
     */
    private int correct_answered = 0;
    private int current_question_id=0;
    private String current_question=null;
    private String selected_answer=null;
    private String correct_answer=null;

    private CountDownTimer countDownTimer;
    private long timeLeftInMillis;
    private Random r;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The earlier results are cleared before initUI, and questions are loaded after it. initUI
        // already starts the timer and sends the history request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_exam_new);
        getSupportActionBar().setTitle("Examination");
        //Answers and marks of an earlier exam or practice are not part of this one
        Add_Exam_Result_List.getInstance().clearList();
        ResultData.getInstance().clearData();
        initUI();
        questions_list = Exam_QP_List.getinstance().getExam_QP_List();

        // The total is also stored as a string in ResultData, which ScrExamResult parses for its
        // marks.
        questionCountTotal = questions_list.size(); //counting total questions
        ResultData.getInstance().setTotalMarks(""+questionCountTotal);
        showNextQuestion(); //showing next question

    }

    /**
     * Besides binding views, this starts the 3-hour countdown and sends the paper-history request,
     * so both happen once for each onCreate.
     */
    private void initUI(){
        textViewQuestion = findViewById(R.id.text_view_question);
        textViewScore = findViewById(R.id.text_view_score);
        textViewQuestionCount = findViewById(R.id.text_view_question_count);
        textViewCountDown = findViewById(R.id.text_view_countdown);
        rbGroup = findViewById(R.id.radio_group);
        rb1 = findViewById(R.id.radio_button1);
        rb2 = findViewById(R.id.radio_button2);
        rb3 = findViewById(R.id.radio_button3);
        rb4 = findViewById(R.id.radio_button4);
        buttonConfirmNext = findViewById(R.id.button_confirm_next);

        buttonConfirmNext.setOnClickListener(this);

        startCountDown();
        add_history_of_question();


    }
    /**
     * Reads the paper chosen in Exam_Papers_List and posts its details with the student's id. This
     * activity is the callback, and its responseRecieved ignores the reply.
     */
    public void add_history_of_question(){

        Exam_Papers exam_papers = Exam_Papers_List.getInstance().getSelectedQuestionPaper();
        String paper_name = exam_papers.getExam_paper_name();
        String paper_pattern = exam_papers.getPaper_pattern();
        String paper_year = exam_papers.getYear();
        int paper_id = exam_papers.getExam_paper_id();

        r=new Random();
        // nextInt(799981) returns 0..799980, so the id falls in 20..800000. It is stored in
        // UniqueIdData, and ScrExamResult tags each answer record with it.
        int unique_int = r.nextInt(799981)+20;
        UniqueIdData.getInstance().setUnique_ID(unique_int);

         new Add_Paper_History(paper_name,paper_pattern,paper_year,paper_id,StudentData.getInstance().getID(),unique_int,ScrExamQP.this)
         .send();
    }


    /**
     * Two-phase button: before confirmation it checks the chosen answer, or asks for one if
     * nothing is selected; after confirmation it moves to the next question.
     */
    public void doCheck(){
        if (!answered){
            if (rb1.isChecked() || rb2.isChecked() || rb3.isChecked() || rb4.isChecked()){
                checkAnswer();
            }else{
                CustomToast.showToast(this,"Please select an answer");
            }
        }else{
            showNextQuestion();
        }
    }
    /**
     * On OK, the result screen is opened through CustomIntent.startActivity.
     */
    public void showDialoge(){
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ScrExamQP.this,SweetAlertDialog.SUCCESS_TYPE);
        sweetAlertDialog.setTitleText("Good job!")
                .setContentText("You have submitted an Examination Successfully.\n To see result click on OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        CustomToast.showToast(ScrExamQP.this,"Result");
                        CustomIntent.startActivity(ScrExamQP.this,ScrExamResult.class,true);
                    }
                });
        sweetAlertDialog.show();

    }

    /**
     * The selection is cleared first so the previous choice does not carry over. With 5 questions
     * and questionCounter 0, index 0 is shown and the counter becomes 1, giving "Question: 1/5".
     * Once the counter equals 5, finishQuiz runs instead. An empty list only shows a toast, and no
     * result dialog appears.
     */
    private void showNextQuestion(){
        rbGroup.clearCheck();
        if (questions_list.size()!=0) {
            if (questionCounter < questionCountTotal ) {
                currentQuestion = questions_list.get(questionCounter);
                current_question_id = currentQuestion.getExam_qp_id();
                current_question = currentQuestion.getQ_name();
                textViewQuestion.setText(current_question);
                rb1.setText(currentQuestion.getA1());
                rb2.setText(currentQuestion.getA2());
                rb3.setText(currentQuestion.getA3());
                rb4.setText(currentQuestion.getA4());
                questionCounter++;
                textViewQuestionCount.setText("Question: " + questionCounter + "/" + questionCountTotal);
                answered = false;
                buttonConfirmNext.setText("Confirm");


                timeLeftInMillis =  COUNTDOWN_IN_MILLIS;

            }
            else {
                finishQuiz();
            }
        }
        else {
            CustomToast.showToast(this,"Exam not available");

        }

    }



    /**
     * The answer is judged by comparing the chosen button's text with getRight_a, not by its
     * position. Every confirmed answer is recorded whether right or wrong. Achieved marks are
     * written only on a right answer, so ResultData has none when no answer was right.
     */
    private void checkAnswer(){
        answered = true;
        // Safe to dereference here because doCheck calls this only when one of the four buttons is
        // checked.
        RadioButton radioButton = findViewById(rbGroup.getCheckedRadioButtonId());
        int answerNr = rbGroup.indexOfChild(radioButton) + 1;
        String answer_selected = radioButton.getText().toString();
        String answer_number = ""+answerNr;
        try {
            if (questionCounter <= questionCountTotal) { //recording the answer and checking it
                Add_Exam_Result add_exam_result = new Add_Exam_Result(current_question,answer_selected,currentQuestion.getRight_a(),current_question_id,StudentData.getInstance().getID());
                Add_Exam_Result_List.getInstance().addResult(add_exam_result);
              if (  answer_selected.equals(currentQuestion.getRight_a())) {
                  correct_answered += 1;
                  ResultData.getInstance().setAchievedMarks(""+correct_answered);
              }
                if (answer_selected.equals(null))//checking selected answer
                    showDialoge();
                // After the last question is confirmed the button reads Finish. The next click
                // goes through doCheck to showNextQuestion, which calls finishQuiz.
                if (questionCounter == questionCountTotal){
                    buttonConfirmNext.setText("Finish");
                }
                else buttonConfirmNext.setText("Next");


            } else buttonConfirmNext.setText("Finish");


        } catch (PatternSyntaxException e) {

            e.printStackTrace();
        }

    }



    public void finishQuiz(){
        showDialoge();

    }

    /**
     * Counts down the whole exam in one-second ticks. For example, 3,725,000 ms left formats as 1
     * h, 62 − 60 = 2 min and 3725 − 3720 = 5 s, which gives "01:02:05".
     */
    private void startCountDown(){
        countDownTimer =new CountDownTimer(EXAM_TIME,1000){

            @Override
            public void onTick(long millisUntilFinished) {
                String time = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                );
                textViewCountDown.setText(time);
                if (millisUntilFinished < 1800000) {
                    textViewCountDown.setText(time);
                }
            }

            @Override
            public void onFinish() {
                // Expiry ends the exam the same way as answering the last question: the result
                // dialog is shown.
                textViewCountDown.setText("TIME'S UP!!");
                finishQuiz();
            }
        }.start();
    }

    /**
     * Two presses within 2000 ms end the exam. For example, presses at t and t + 1500 finish it,
     * while t + 2500 only shows the toast again. The time is updated on every press.
     */
    public void onBackPressed(){
        if(backPressedTime+2000 > System.currentTimeMillis()){
            finishQuiz();
        }
        else {
            Toast.makeText(ScrExamQP.this,"Press back again to finish",Toast.LENGTH_SHORT).show();
        }
        backPressedTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching views or showing a dialog after the
        // activity is gone.
        if (countDownTimer !=null){
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_confirm_next:
                doCheck();
            break;
        }
    }

    /**
     * Replies to the paper-history request are ignored.
     */
    @Override
    public void responseRecieved(int reqCode, boolean success, int responseCode) {
    }
}
