/*
 * Runs a practice test one multiple-choice question at a time, taking the questions from the
 * shared practice question list and the chosen paper from the shared paper list. The Confirm/Next
 * button alternates between grading the selected option (checkAnswer, which colours the options
 * through showSolution) and loading the next question (showNextQuestion). After each question is
 * loaded, the question number and score are written to a local SQLite resume record for this test
 * and student. On start, if the shared resume list is not empty, a dialog offers to continue from
 * that record or start over. Reaching the end of the list opens a completion dialog that returns
 * to the home screen.
 */
package com.solmerix.tabish.examquiz.view;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.Sqlite.DatabaseHelper;
import com.solmerix.tabish.examquiz.Sqlite.model.Practice_Paper_Resume;
import com.solmerix.tabish.examquiz.Sqlite.model.Practice_Paper_Resume_List;
import com.solmerix.tabish.examquiz.model.Practice_Papers;
import com.solmerix.tabish.examquiz.model.Practice_Papers_List;
import com.solmerix.tabish.examquiz.model.Practice_QP;
import com.solmerix.tabish.examquiz.model.Practice_QP_List;
import com.solmerix.tabish.examquiz.storage.ResultData;
import com.solmerix.tabish.examquiz.storage.StudentData;
import com.solmerix.tabish.examquiz.utils.CustomIntent;
import com.solmerix.tabish.examquiz.utils.CustomToast;

import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

public class ScrPracticeQP extends AppCompatActivity implements View.OnClickListener{


    private TextView textViewQuestion;
    private TextView textViewScore;
    private TextView textViewQuestionCount;
    private RadioGroup rbGroup;
    private RadioButton rb1;
    private RadioButton rb2;
    private RadioButton rb3;
    private RadioButton rb4;
    private ArrayList<Practice_QP>questions_list;
    /**
     * Count of questions loaded so far; once showNextQuestion runs it is also the 1-based number
     * of the shown question, so questions_list.get(questionCounter) is the next one to load.
     */
    private int questionCounter;
    private int questionCountTotal;
    private Practice_QP currentQuestion;
    /**
     * Running score, shown in textViewScore, copied into ResultData and stored in the resume
     * record.
     */
    private int correct_answered=0;
    /**
     * False while the shown question awaits grading; doCheck uses it to decide whether a button
     * press grades or advances.
     */
    private boolean answered;

    private CountDownTimer countDownTimer;
    private DatabaseHelper db;
    private Cursor cursor;
    /**
     * Rows read from the database for this test in initUI and reloaded before each save; resume()
     * only acts when this is non-empty.
     */
    private  ArrayList<Practice_Paper_Resume>prac_resume_list;
    /**
     * Shared resume list read from its singleton; its first entry supplies the record id that
     * showNextQuestion and resume() update.
     */
    ArrayList<Practice_Paper_Resume>ppr_list;
    Practice_Paper_Resume ppr;
    /**
     * Set to the right answer by every branch of showSolution's colouring step.
     */
    String valid_answer=null;
    private Button buttonConfirmNext;
    /**
     * Time of the last back press in milliseconds, used by onBackPressed to detect a second press
     * within two seconds.
     */
    private long backPressedTime;
    /**
     * Read from the singleton when the activity object is built, before onCreate, so a paper must
     * already be selected.
     */
    Practice_Papers practice_papers= Practice_Papers_List.getInstance().getSelectedQuestionPaper();
    /**
     * Texts of the four options, captured in showSolution for the colouring comparisons and read
     * again at the end of the question list.
     */
    String option1,option2,option3,option4;
    /**
     * The total marks are the question count, stored as a string. When the shared resume list has
     * entries, ppr is set to each entry in turn with a resume dialog for it; otherwise the first
     * question is loaded at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_practice_exam);
        getSupportActionBar().setTitle("Practice Test");
        initUI();
        questions_list = Practice_QP_List.getInstance().getPractice_QP();
        questionCountTotal = questions_list.size();
        ResultData.getInstance().setTotalMarks("" + questionCountTotal);
        ppr_list=Practice_Paper_Resume_List.getInstance().getPractice_Paper_Resume_List();
        if(ppr_list.size()!=0){
            for(int i=0;i<ppr_list.size();i++){
                ppr=ppr_list.get(i);
                showResumeDialog();

            }
        }else{
            showNextQuestion();
        }

    }

    /**
     * Binds the views, makes this activity the button's click handler, opens the database helper
     * and reads the saved resume rows for the selected test.
     */
    public void initUI(){
        textViewQuestion = findViewById(R.id.text_view_question);
        textViewScore = findViewById(R.id.text_view_score);
        textViewQuestionCount = findViewById(R.id.text_view_question_count);
        rbGroup = findViewById(R.id.radio_group);
        rb1 = findViewById(R.id.radio_button1);
        rb2 = findViewById(R.id.radio_button2);
        rb3 = findViewById(R.id.radio_button3);
        rb4 = findViewById(R.id.radio_button4);
        buttonConfirmNext = findViewById(R.id.button_confirm_next);
        buttonConfirmNext.setOnClickListener(this);
         db = new DatabaseHelper(this);
         prac_resume_list=new ArrayList<>();
         // The list created just above is replaced by the database result.
         prac_resume_list=db.get_practice_paper_resume(practice_papers.getPractice_test_id());


    }


    @Override
    protected void onResume() {
        super.onResume();


    }
    /**
     * A first press with an option chosen grades it; a press after grading loads the next
     * question. A press with nothing chosen only shows a toast and leaves the state unchanged.
     */
    public  void  doCheck(){
        if(!answered){
            if(rb1.isChecked()||rb2.isChecked()||rb3.isChecked()||rb4.isChecked()){
                checkAnswer();
            }else{
               CustomToast.showToast(this,"Please select an answer");
            }
        }else{
            showNextQuestion();
        }

    }


    /**
     * Marks the question as answered, then compares the chosen option's text with the stored right
     * answer. A match raises the score and ResultData before showSolution colours the options. Any
     * PatternSyntaxException is only printed.
     */
    private  void checkAnswer() {
        answered = true;
        RadioButton rbSelected = findViewById(rbGroup.getCheckedRadioButtonId());
        String s_index=""+(rbGroup.indexOfChild(rbSelected)+1);
        String selected_answer=rbSelected.getText().toString();

        try {
            // After showNextQuestion, questionCounter is between 1 and questionCountTotal, so this
            // branch runs for every loaded question.
            if(questionCounter<=questionCountTotal){
                // The answer counts when its text equals the right answer, regex characters
                // included.
                if(selected_answer.contentEquals(currentQuestion.getRight_a())){
                    correct_answered++;
                    textViewScore.setText("Score : " + correct_answered);
                    ResultData.getInstance().setAchievedMarks("" + correct_answered);

                }
                // The label set here can be replaced by showSolution, which runs right after.
                if(!selected_answer.contentEquals(currentQuestion.getRight_a())){
                    buttonConfirmNext.setText("Confirm");
                }else{
                    buttonConfirmNext.setText("Next");
                }
                showSolution();
            }else{
                buttonConfirmNext.setText("Finish");
            }
        }catch (PatternSyntaxException e){
            e.printStackTrace();
        }



    }



    /**
     * Plain accessors for questionCounter; no other method shown here calls them.
     */
    public void  setCurrentQuestion(int val){
        questionCounter=val;
    }
    public  int getCurrentQuestion(){
        return  questionCounter;
    }


    /**
     * Resets all four option colours first so that colours from an earlier grading do not remain.
     */
    private void showSolution() {
        RadioButton rbSelected = findViewById(rbGroup.getCheckedRadioButtonId());
        String s_index=""+(rbGroup.indexOfChild(rbSelected)+1);
        String selected_answer=rbSelected.getText().toString();
        rb1.setTextColor(getResources().getColor(R.color.text_color));
        rb2.setTextColor(getResources().getColor(R.color.text_color));
        rb3.setTextColor(getResources().getColor(R.color.text_color));
        rb4.setTextColor(getResources().getColor(R.color.text_color));
         // The option texts are kept in fields because showNextQuestion compares them with the
         // right answer once the list is exhausted.
         option1=rb1.getText().toString();
         option2=rb2.getText().toString();
         option3=rb3.getText().toString();
         option4=rb4.getText().toString();

         // Mark the right answer green and a wrong selection red
         if(option1.equals(currentQuestion.getRight_a())){
             rb1.setTextColor(Color.GREEN);
             valid_answer=currentQuestion.getRight_a();
         }else if(option2.equals(currentQuestion.getRight_a())){
             rb2.setTextColor(Color.GREEN);
             valid_answer=currentQuestion.getRight_a();
         }else if(option3.equals(currentQuestion.getRight_a())){
             rb3.setTextColor(Color.GREEN);
             valid_answer=currentQuestion.getRight_a();
         }else{
             rb4.setTextColor(Color.GREEN);
             valid_answer=currentQuestion.getRight_a();
         }
         // Only the first option that was chosen and is not the right answer turns red, so a
         // correct choice stays green only.
         if(!option1.equals(currentQuestion.getRight_a())&&option1.equals(selected_answer)){
             rb1.setTextColor(Color.RED);
         }else if(!option2.equals(currentQuestion.getRight_a())&&option2.equals(selected_answer)){
             rb2.setTextColor(Color.RED);
         }else if(!option3.equals(currentQuestion.getRight_a())&&option3.equals(selected_answer)){
             rb3.setTextColor(Color.RED);
         }else if(!option4.equals(currentQuestion.getRight_a())&&option4.equals(selected_answer)){
             rb4.setTextColor(Color.RED);
         }

         // Before the last question the button reads Next. On the last question (questionCounter
         // equal to questionCountTotal, for example 10 of 10) it reads Finish and the saved
         // progress for this test is removed.
         if(currentQuestion.getRight_a().equals(valid_answer)){
             if (questionCounter < questionCountTotal) {
                 buttonConfirmNext.setText("Next");

             } else {
                 buttonConfirmNext.setText("Finish");
                 // Called on the UI thread, runOnUiThread runs the refresh at once, so ppr_list is
                 // current before the size check below.
                 get_sqlite_paper_resume();
                 if (ppr_list.size() != 0) {
                     // Deletes the resume row for this test and student, then empties the shared
                     // list so that a later start offers no resume.
                     db.Delete_Practice_Papers_Resume_Info(practice_papers.getPractice_test_id(),StudentData.getInstance().getID());
                     Practice_Paper_Resume_List.getInstance().clearList();
                     CustomToast.showToast(this,"practice completed");

                 }
             }
         }else{
              buttonConfirmNext.setText("Confirm");
             CustomToast.showToast(this,"Wrong Answer");

         }


    }




    /**
     * Reloads the resume rows for this test from the database and re-reads the shared resume list,
     * posting the work through runOnUiThread.
     */
    public void get_sqlite_paper_resume(){
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    prac_resume_list=db.get_practice_paper_resume(practice_papers.getPractice_test_id());
                    ppr_list=Practice_Paper_Resume_List.getInstance().getPractice_Paper_Resume_List();
                }
            });

    }
    /**
     * Resets colours and selection, loads the question at index questionCounter, advances the
     * counter and saves progress. Once every question has been shown, it opens the completion
     * dialog instead.
     */
    private void showNextQuestion() {
        rb1.setTextColor(getResources().getColor(R.color.text_color));
        rb2.setTextColor(getResources().getColor(R.color.text_color));
        rb3.setTextColor(getResources().getColor(R.color.text_color));
        rb4.setTextColor(getResources().getColor(R.color.text_color));
        rbGroup.clearCheck();
        try {
            if (questions_list.size() != 0) {
                // For example, with 10 questions and questionCounter 3, index 3 (the fourth
                // question) is loaded and the label reads Question: 4/10.
                if (questionCounter < questionCountTotal) {
                    currentQuestion = questions_list.get(questionCounter);
                    textViewQuestion.setText(currentQuestion.getQ_name());
                    rb1.setText(currentQuestion.getA1());
                    rb2.setText(currentQuestion.getA2());
                    rb3.setText(currentQuestion.getA3());
                    rb4.setText(currentQuestion.getA4());
                    questionCounter++;
                    textViewQuestionCount.setText("Question: " + questionCounter + "/" + questionCountTotal);
                    // The resume rows are read again before saving, so the update or insert choice
                    // below follows the current state.
                    prac_resume_list=db.get_practice_paper_resume(practice_papers.getPractice_test_id());
                    ppr_list=Practice_Paper_Resume_List.getInstance().getPractice_Paper_Resume_List();
                    // An existing record is updated in place through the id of the first shared
                    // entry; with no entry, addPreviousQuestion inserts one.
                    if (ppr_list.size() != 0) {
                        Practice_Paper_Resume paperResume = ppr_list.get(0);
                        try {
                            // This stores the 1-based number of the shown question, which resume()
                            // turns back into an index, and the score so far.
                            db.Update_Practice_Papers_Resume_Info(paperResume.getPrac_resume_id(), practice_papers.getPractice_test_id(),currentQuestion.getPractice_qp_id(), questionCounter,correct_answered,StudentData.getInstance().getID());
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }

                    } else{
                        addPreviousQuestion();
                    }
                    // Reset after saving, so the next button press grades this question instead of
                    // skipping it.
                    answered = false;
                    buttonConfirmNext.setText("Confirm");
                } else if (option1.equals(currentQuestion.getRight_a())) {
                    finishQuiz();
                } else if (option2.equals(currentQuestion.getRight_a())) {
                    finishQuiz();
                } else if (option3.equals(currentQuestion.getRight_a())) {
                    finishQuiz();
                } else if (option4.equals(currentQuestion.getRight_a())) {
                    finishQuiz();
                } else {
                    finishQuiz();
                }
            } else {
                CustomToast.showToast(this,"Exam not available");
            }
        }catch(PatternSyntaxException e){
            e.printStackTrace();
        }
    }
    /**
     * Ending the quiz only shows the success dialog; leaving the screen waits for its confirm
     * button.
     */
    public void finishQuiz() {
        showDialoge();
    }

    /**
     * Continues from the record chosen in onCreate. The stored question number is turned back into
     * an index and the score is restored, then the flow is the same as showNextQuestion. Nothing
     * happens when the rows loaded in initUI were empty.
     */
    public void resume(){
        if(prac_resume_list.size()!=0){
            rb1.setTextColor(getResources().getColor(R.color.text_color));
            rb2.setTextColor(getResources().getColor(R.color.text_color));
            rb3.setTextColor(getResources().getColor(R.color.text_color));
            rb4.setTextColor(getResources().getColor(R.color.text_color));
            rbGroup.clearCheck();
            // A stored number of 3 gives index 2, so the third question is shown again, the
            // counter returns to 3 and the label reads Question: 3/10.
            questionCounter = ppr.getPrac_question_count() - 1;
            correct_answered = ppr.getPrac_score();
            textViewScore.setText("Score : " + correct_answered);
            try {
                if (questions_list.size() != 0) {
                    if (questionCounter < questionCountTotal) {
                        currentQuestion = questions_list.get(questionCounter);
                        textViewQuestion.setText(currentQuestion.getQ_name());
                        rb1.setText(currentQuestion.getA1());
                        rb2.setText(currentQuestion.getA2());
                        rb3.setText(currentQuestion.getA3());
                        rb4.setText(currentQuestion.getA4());
                        questionCounter++;
                        textViewQuestionCount.setText("Question: " + questionCounter + "/" + questionCountTotal);
                        prac_resume_list = db.get_practice_paper_resume(practice_papers.getPractice_test_id());
                        ppr_list = Practice_Paper_Resume_List.getInstance().getPractice_Paper_Resume_List();
                        // The saved record is rewritten with the same question number and score,
                        // so resuming does not move progress forward.
                        if (ppr_list.size() != 0) {
                            Practice_Paper_Resume paperResume = ppr_list.get(0);
                            try {
                                db.Update_Practice_Papers_Resume_Info(paperResume.getPrac_resume_id(), practice_papers.getPractice_test_id(), currentQuestion.getPractice_qp_id(), questionCounter, correct_answered,StudentData.getInstance().getID());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                        } else {
                            addPreviousQuestion();
                        }
                        answered = false;
                        buttonConfirmNext.setText("Confirm");
                    } else if (option1.equals(currentQuestion.getRight_a())) {
                        finishQuiz();
                    } else if (option2.equals(currentQuestion.getRight_a())) {
                        finishQuiz();
                    } else if (option3.equals(currentQuestion.getRight_a())) {
                        finishQuiz();
                    } else if (option4.equals(currentQuestion.getRight_a())) {
                        finishQuiz();
                    } else {
                        finishQuiz();
                    }
                } else {
                    CustomToast.showToast(this,"Exam not available");
                }
            }catch(PatternSyntaxException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks whether to continue the saved test. Resume calls resume(); Start Over loads the
     * question at the current counter, which is 0 on a fresh start. In that case the existing
     * record is then overwritten with question 1.
     */
    public  void  showResumeDialog(){
        final ForegroundColorSpan fcsGreen1 = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        SpannableStringBuilder ssbuilder1 = new SpannableStringBuilder("Start Practice");
        // The span covers characters 0 to 14, the full length of the 14-character title.
        ssbuilder1.setSpan(fcsGreen1, 0, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        // Returning true for the back key consumes it, so back does not close this dialog.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        builder.setTitle(ssbuilder1);
        builder.setMessage("Are you sure you want to resume the test?");
        builder.setCancelable(true);
        builder.setPositiveButton("Resume",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        resume();
                    }
                });


        builder.setNegativeButton("Start Over",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        showNextQuestion();
                        dialog.dismiss();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);

        alert.show();
    }


    /**
     * SweetAlert success dialog; its confirm button opens the home screen through CustomIntent.
     */
    public void showDialoge() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ScrPracticeQP.this, SweetAlertDialog.SUCCESS_TYPE);
        sweetAlertDialog.setTitleText("Good job!");
        sweetAlertDialog.setContentText("Practice Test completed Successfully.\n");
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                CustomIntent.startActivity(ScrPracticeQP.this, ScrHome.class, true);
            }

        });
        sweetAlertDialog.show();

    }
    /**
     * Exit confirmation. Confirming leaves for the home screen without deleting the resume record,
     * so the test can be continued later.
     */
    public void backPresseddialoge() {
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(ScrPracticeQP.this, SweetAlertDialog.SUCCESS_TYPE);
        sweetAlertDialog.setTitleText("Do you want to exit test?");
        sweetAlertDialog.setContentText("Press OK to exit.\n You can resume this test from where you left.");
        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                CustomIntent.startActivity(ScrPracticeQP.this, ScrHome.class, true);
            }

        });
        sweetAlertDialog.show();

    }
    /**
     * Two presses within 2000 ms open the exit dialog. For example, a press at 10000 ms shows the
     * toast, and a second press at 11500 ms passes the check because 12000 is greater than 11500.
     * The time is stored after every press, so each press restarts the window.
     */
    @Override
    public void onBackPressed() {
        if (backPressedTime + 2000 > System.currentTimeMillis()) {
            backPresseddialoge();
        } else {
            Toast.makeText(this, "Press back again to finish", Toast.LENGTH_SHORT).show();
        }
        backPressedTime = System.currentTimeMillis();
    }

    /**
     * Cancels the timer when one exists and empties the shared question list, so it must be filled
     * again before this screen is next opened.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            Practice_QP_List.getInstance().clearList();
        }
    /**
     * Only the Confirm/Next button is handled; clicks from other views fall through with no
     * action.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.button_confirm_next:
                doCheck();
                break;
        }
    }


    /**
     * Inserts a resume row with the current question number and score only when the database has
     * none for this test and student, then refreshes the lists so later saves update that row.
     */
    public void addPreviousQuestion(){
        cursor=db.Check_Practice_Paper_resume_if_Exist(practice_papers.getPractice_test_id(),StudentData.getInstance().getID());
        if(cursor.getCount()<1){
            db.Insert_Practice_Papers_Resume_Info(practice_papers.getPractice_test_id(),currentQuestion.getPractice_qp_id(),questionCounter,correct_answered,StudentData.getInstance().getID());
            get_sqlite_paper_resume();
        }
        // The cursor is only used for its row count and is closed on both paths.
        cursor.close();
    }


}
