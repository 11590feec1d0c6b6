/*
 * Walks a student through the questions of a selected previous paper one at a time. Each pick is
 * scored against the stored right answer, and progress is saved to a local resume row so the test
 * can be continued later. onCreate loads the shared question list and either starts at the first
 * question or, when saved resume entries exist, asks whether to resume. A Confirm click runs
 * checkAnswer and then showSolution, which colour the options and clear the resume row after the
 * last question; the next click runs showNextQuestion, which loads the following question and
 * updates or inserts that row. questionCounter, correct_answered, currentQuestion and option1 to
 * option4 are shared state passed between these steps.
 */
package com.solmerix.tabish.examquiz.view;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.webservices.Add_Previous_Paper_Resume;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.Sqlite.DatabaseHelper;
import com.solmerix.tabish.examquiz.Sqlite.model.Previous_Paper_Resume;
import com.solmerix.tabish.examquiz.Sqlite.model.Previous_Paper_Resume_List;
import com.solmerix.tabish.examquiz.model.PreviousResumeList;
import com.solmerix.tabish.examquiz.model.Previous_Papers;
import com.solmerix.tabish.examquiz.model.Previous_Papers_List;
import com.solmerix.tabish.examquiz.model.Previous_QP;
import com.solmerix.tabish.examquiz.model.Previous_QP_List;
import com.solmerix.tabish.examquiz.storage.Category_SubCategory_Data;
import com.solmerix.tabish.examquiz.storage.ResultData;
import com.solmerix.tabish.examquiz.storage.StudentData;
import com.solmerix.tabish.examquiz.utils.CustomIntent;
import com.solmerix.tabish.examquiz.utils.CustomToast;

import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

/**
 * Activity for one quiz session; it also receives web service replies through responseRecieved
 * from IResponseSender.
 */
public class ScrPreviousQP extends AppCompatActivity implements View.OnClickListener, IResponseSender {
    private ColorStateList textColorDefaultRb;
    private static final long COUNTDOWN_IN_MILLIS = 30000;
    public static final String EXTRA_SCORE = "extraScore";
    private ColorStateList textColorDefaultCd;
    private Previous_QP currentQuestion;
    private TextView textViewQuestion;
    private int questionCountTotal;
    private ArrayList<Previous_QP> questions_list;
    private CountDownTimer countDownTimer;
    private long timeLeftInMillis;
    private TextView textViewScore;
    /**
     * Number of questions shown so far, which is also the list index of the next question to load;
     * it is 0 before the first question.
     */
    private int questionCounter;
    private TextView textViewQuestionCount;
    private RadioButton rb1, rb2, rb3, rb4;
    private RadioGroup rbGroup;
    private Button buttonConfirmNext;
    /**
     * True once the current question has been checked; doCheck reads it so the single button
     * alternates between checking and advancing.
     */
    private boolean answered;
    private long backPressedTime;
    /**
     * Running score, restored from the resume entry by resume() and written to the resume row each
     * time a question is shown.
     */
    private int correct_answered = 0;
    String valid_answer = null;
    /**
     * Read when the activity object is constructed, before onCreate runs, so a paper must already
     * be selected in Previous_Papers_List.
     */
    Previous_Papers previous_papers = Previous_Papers_List.getInstance().getSelectedQuestionPaper();

    private DatabaseHelper db;
    private ArrayList<Previous_Paper_Resume> pre_resume_list;
    /**
     * Resume entry picked in onCreate; resume() takes its question count and score from it.
     */
    Previous_Paper_Resume ppr;
    private Cursor cursor;
    ArrayList<Previous_Paper_Resume> ppr_list;
    /**
     * Texts of the four options captured by showSolution; the end-of-test branches of
     * showNextQuestion and resume compare them with the right answer.
     */
    String option1,option2,option3,option4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_previous_qp);
        getSupportActionBar().setTitle("Previous Test");
        // initUI must run first: it binds the views and creates the DatabaseHelper that
        // showNextQuestion and resume rely on.
        initUI();

        questions_list = Previous_QP_List.getInstance().getPreviuosQP();
        questionCountTotal = questions_list.size();
        // Total marks are stored as text, so 25 questions gives "25".
        ResultData.getInstance().setTotalMarks(""+questionCountTotal);

        ppr_list = Previous_Paper_Resume_List.getInstance().getPrevious_Paper_Resume_List();
        // A saved entry means an unfinished attempt. A dialog is shown for each entry, and ppr is
        // left holding the last entry for resume() to read. With no entry the test starts at the
        // first question.
        if (ppr_list.size() != 0){
            for (int i=0; i<ppr_list.size();i++){
                ppr = ppr_list.get(i);
                showResumeDialog();
            }
        }else {
            showNextQuestion();
        }


    }

    /**
     * Binds the question text, score and counter views, the four radio buttons and the one
     * confirm/next button, and creates the database helper.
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

        pre_resume_list= new ArrayList<>();
        // The query result replaces the empty list created on the line above.
        pre_resume_list = db.get_previous_paper_resume(previous_papers.getPrev_id());



    }

    @Override
    protected void onResume() {
        super.onResume();
    }






    //user checked button click_________________________________
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_confirm_next:
                doCheck();

            break;
        }
    }

    /**
     * When nothing is answered yet, a selected option gets scored; with no selection only a toast
     * appears and no state changes. Once the question is answered, the same click advances to the
     * next question.
     */
    public void doCheck(){
        if (!answered) {
            if (rb1.isChecked() || rb2.isChecked() || rb3.isChecked() || rb4.isChecked()) {
                checkAnswer();
            } else {
                CustomToast.showToast(this, "Please select an answer");
            }

        } else {
            showNextQuestion();
        }
    }

    /**
     * Marks the question answered and compares the checked option's text with the right answer. On
     * a match it raises the score, then hands over to showSolution to colour the options.
     */
    private void checkAnswer() {
        answered = true;
        // A checked id exists here, since doCheck calls this only when one of the four buttons is
        // checked.
        RadioButton rbSelected = findViewById(rbGroup.getCheckedRadioButtonId());
        String answerNr = "" + (rbGroup.indexOfChild(rbSelected) + 1);
        String selected_answer = rbSelected.getText().toString();

        try {
            if (questionCounter <= questionCountTotal) {
                Log.d("Check_Answer", "checkAnswer: user answer : " + selected_answer);
                Log.d("Check_Answer", "checkAnswer: right answer : " + currentQuestion.getRight_a());
                // An answer counts if its text equals the stored right answer, regex
                // metacharacters included.
                if (selected_answer.contentEquals(currentQuestion.getRight_a())){
                    correct_answered++;
                    textViewScore.setText("Score : " + correct_answered);
                    // Kept as text; the resume row stores correct_answered itself.
                    ResultData.getInstance().setAchievedMarks(""+correct_answered);
                }


                // showSolution, called just below, sets the button label again, so its choice is
                // the one that stays.
                if (!selected_answer.contentEquals(currentQuestion.getRight_a())) {
                    buttonConfirmNext.setText("Confirm");

                } else {
                    buttonConfirmNext.setText("Next");
                }
                showSolution();
            } else {
                // Reached only when questionCounter is above the total; no solution is shown then.
                buttonConfirmNext.setText("Finish");

            }
        }catch (PatternSyntaxException e){
            e.printStackTrace();
        }
    }

    public void setCurrentQuestion(int current_question){
        this.questionCounter = current_question;
    }

    public int getCurrentQuestion(){
        return this.questionCounter;
    }
    /**
     * Colours the options for the checked question: the right one green and, if the user chose a
     * different one, that one red. It also picks the button label and, after the last question,
     * removes the saved attempt.
     */
    private void showSolution() {

        RadioButton radioButton = findViewById(rbGroup.getCheckedRadioButtonId());
        String radioId = "" +(rbGroup.indexOfChild(radioButton)+1);
        String rb_str_ans = radioButton.getText().toString();




       // Reset all four colours so highlights from the previous question do not carry over.
       rb1.setTextColor(getResources().getColor(R.color.text_color));
       rb2.setTextColor(getResources().getColor(R.color.text_color));
       rb3.setTextColor(getResources().getColor(R.color.text_color));
       rb4.setTextColor(getResources().getColor(R.color.text_color));


        option1 = rb1.getText().toString();
        option2 = rb2.getText().toString();
        option3 = rb3.getText().toString();
        option4 = rb4.getText().toString();

       // highlight the right answer in green, the wrongly picked one in red
       if (option1.equals(currentQuestion.getRight_a())){
           rb1.setTextColor(Color.GREEN);
            valid_answer = currentQuestion.getRight_a();
       }else if (option2.equals(currentQuestion.getRight_a())){
           rb2.setTextColor(Color.GREEN);
           valid_answer = currentQuestion.getRight_a();
       }else if (option3.equals(currentQuestion.getRight_a())){
           rb3.setTextColor(Color.GREEN);
           valid_answer = currentQuestion.getRight_a();
       }else {
           rb4.setTextColor(Color.GREEN);
           valid_answer = currentQuestion.getRight_a();
       }

        // Only a wrong pick turns red. Picking option 3 when option 2 is right leaves rb2 green
        // and rb3 red.
        if (!option1.equals(currentQuestion.getRight_a()) && option1.equals(rb_str_ans)){
            rb1.setTextColor(Color.RED);
        }else if (!option2.equals(currentQuestion.getRight_a()) && option2.equals(rb_str_ans)){
            rb2.setTextColor(Color.RED);
        }else if (!option3.equals(currentQuestion.getRight_a()) && option3.equals(rb_str_ans)){
            rb3.setTextColor(Color.RED);
        }else if (!option4.equals(currentQuestion.getRight_a()) && option4.equals(rb_str_ans)){
            rb4.setTextColor(Color.RED);
        }





       // valid_answer was set to the right answer in the branch above.
       if(currentQuestion.getRight_a().equals(valid_answer)){
            // questionCounter is the 1-based number of the shown question, so question 7 of 10
            // gives Next and question 10 of 10 gives Finish.
            if (questionCounter < questionCountTotal) {
                  buttonConfirmNext.setText("Next");
             } else {
                   buttonConfirmNext.setText("Finish");
                   // runOnUiThread runs its Runnable immediately when called on the UI thread, so
                   // ppr_list is refreshed before the size check below.
                   get_sqlite_paper_resume();
                 if (ppr_list.size() != 0) {
                    //Delete resume from sqlite____________________________________________>
                    db.Delete_Previous_Papers_Resume_Info(previous_papers.getPrev_id(), StudentData.getInstance().getID());
                     Previous_Paper_Resume_List.getInstance().clearList();
                     pre_resume_list.clear();

                     CustomToast.showToast(this, "practice completed");
                }
           }
        }else{
            buttonConfirmNext.setText("Confirm");
       }
    }

    /**
     * Reruns the resume query for the current paper and rereads the shared resume list into
     * ppr_list, posted to the UI thread.
     */
    public void get_sqlite_paper_resume(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pre_resume_list = db.get_previous_paper_resume(previous_papers.getPrev_id());
                ppr_list = Previous_Paper_Resume_List.getInstance().getPrevious_Paper_Resume_List();
            }
        });
    }
    /**
     * Loads the question at index questionCounter into the views, then increments the counter so
     * it becomes the 1-based number shown in the header. Example: counter 0 shows the first
     * question with "Question: 1/10" and leaves the counter at 1.
     */
    private void showNextQuestion() {
            rb1.setTextColor(getResources().getColor(R.color.text_color));
            rb2.setTextColor(getResources().getColor(R.color.text_color));
            rb3.setTextColor(getResources().getColor(R.color.text_color));
            rb4.setTextColor(getResources().getColor(R.color.text_color));
            // Clearing the pick makes doCheck see no selection until the user chooses again.
            rbGroup.clearCheck();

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
                    pre_resume_list = db.get_previous_paper_resume(previous_papers.getPrev_id());
                    ppr_list = Previous_Paper_Resume_List.getInstance().getPrevious_Paper_Resume_List();
                    // An existing resume entry is updated in place; with none, addPreviousQuestion
                    // inserts a row.
                    if (ppr_list.size() != 0) {
                        Previous_Paper_Resume ppr = ppr_list.get(0);
                        try {
                            // Stores the shown question's number and the score so far.
                            db.Update_Previous_Papers_Resume_Info(ppr.getPrev_resume_id(), previous_papers.getPrev_id(), currentQuestion.getPrev_qp_idPrimary(),
                                    questionCounter, correct_answered, StudentData.getInstance().getID());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        addPreviousQuestion();
                    }


                    // Resetting answered makes the next click check this question rather than skip
                    // it.
                    answered = false;
                    buttonConfirmNext.setText("Confirm");
                    setCurrentQuestion(questionCounter);
                } else if (option1.equals(currentQuestion.getRight_a())) {
                    finishQuiz();

                } else if (option2.equals(currentQuestion.getRight_a())) {
                    finishQuiz();

                } else if (option3.equals(currentQuestion.getRight_a())) {
                    finishQuiz();

                } else if (option4.equals(currentQuestion.getRight_a())) {
                    finishQuiz();
                } else {
                    CustomToast.showToast(this, "Please select right option to submit");
                }
            } else
                CustomToast.showToast(this, "Exam not available");
    }

    public void finishQuiz() {
        showDialoge();
    }

    /**
     * Success dialog whose confirm button opens ScrHome through CustomIntent.
     */
    public void showDialoge() {
        final SweetAlertDialog alertDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        alertDialog.setTitleText("Good job!");
        alertDialog.setContentText("Previous Test completed Successfully.\n");
        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                CustomIntent.startActivity(ScrPreviousQP.this,ScrHome.class,true);
            }
        });
        alertDialog.show();
    }
    /**
     * Exit dialog. Confirming goes to ScrHome without touching the resume row, which is what lets
     * the attempt be resumed later.
     */
    public void backPresseddialoge() {
        final SweetAlertDialog alertDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        alertDialog.setTitleText("Do you want to exit test?");
        alertDialog.setContentText("Press OK to exit.\n You can resume this test from where you left.");
        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                CustomIntent.startActivity(ScrPreviousQP.this,ScrHome.class,true);
            }
        });
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {

        // Two presses within 2000 ms open the exit dialog. Example: presses at t and t+1500 give
        // 1500 < 2000, so the dialog shows. The very first press compares against 0, so it only
        // shows the toast.
        if (backPressedTime + 2000 > System.currentTimeMillis()) {
            backPresseddialoge();
        } else {
            Toast.makeText(this, "Press back again to finish", Toast.LENGTH_SHORT).show();
        }

        // Recorded on every press, so the window is always measured from the latest press.
        backPressedTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Empties the shared question list held by Previous_QP_List when this screen is destroyed.
        Previous_QP_List.getInstance().clearList();
    }

    /**
     * Empties the shared PreviousResumeList, then sends the paper id, current question id,
     * category, subcategory and student id through Add_Previous_Paper_Resume, with this activity
     * as the response sender.
     */
    public void add_new_resume(){
        PreviousResumeList.getInstance().clearList();
        int category = Category_SubCategory_Data.getInstance().getCategory();
        int subcategory = Category_SubCategory_Data.getInstance().getSubCategory();

        new Add_Previous_Paper_Resume(previous_papers.getPrev_id(),currentQuestion.getPrev_qp_idPrimary(),category,
                subcategory,StudentData.getInstance().getID(),this).send();
    }

    /**
     * Restores a saved attempt from ppr, setting the score and the question position first. It
     * then shows that question and updates or inserts the resume row the same way showNextQuestion
     * does.
     */
    public void resume(){
        pre_resume_list = Previous_Paper_Resume_List.getInstance().getPrevious_Paper_Resume_List();
        if (pre_resume_list.size() != 0) {
            rb1.setTextColor(getResources().getColor(R.color.text_color));
            rb2.setTextColor(getResources().getColor(R.color.text_color));
            rb3.setTextColor(getResources().getColor(R.color.text_color));
            rb4.setTextColor(getResources().getColor(R.color.text_color));
            rbGroup.clearCheck();

            // The stored count is the 1-based number of the question shown when the attempt was
            // saved, so subtracting one gives its index. Example: stored 4 gives index 3, the
            // fourth question, and the counter returns to 4 with "Question: 4/N".
            questionCounter = ppr.getPrev_question_count()-1;
            correct_answered = ppr.getPrev_score();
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
                        pre_resume_list = db.get_previous_paper_resume(previous_papers.getPrev_id());
                        ppr_list = Previous_Paper_Resume_List.getInstance().getPrevious_Paper_Resume_List();
                        if (ppr_list.size() != 0) {
                            // This local ppr shadows the field; the update uses the first entry of
                            // the freshly read list.
                            Previous_Paper_Resume ppr = ppr_list.get(0);
                            try {
                                db.Update_Previous_Papers_Resume_Info(ppr.getPrev_resume_id(),previous_papers.getPrev_id(),currentQuestion.getPrev_qp_idPrimary(),
                                        questionCounter,correct_answered, StudentData.getInstance().getID());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else {
                            addPreviousQuestion();
                        }

                        answered = false;
                        buttonConfirmNext.setText("Confirm");
                        setCurrentQuestion(questionCounter);
                    } else if (option1.equals(currentQuestion.getRight_a())) {
                        finishQuiz();

                    } else if (option2.equals(currentQuestion.getRight_a())) {
                        finishQuiz();

                    } else if (option3.equals(currentQuestion.getRight_a())) {
                        finishQuiz();

                    } else if (option4.equals(currentQuestion.getRight_a())) {
                        finishQuiz();
                    } else {
                        CustomToast.showToast(this, "Please select right option to submit");
                    }
                } else
                    CustomToast.showToast(this, "Exam not available");

            } catch (PatternSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks whether to continue the saved attempt. Resume calls resume(). Start Over calls
     * showNextQuestion while questionCounter and the score are still 0, so the first question
     * appears and the existing resume row is overwritten with count 1 and score 0.
     */
    public void showResumeDialog() {
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        SpannableStringBuilder spannabletitle = new SpannableStringBuilder("Start Practice");
        spannabletitle.setSpan(foregroundColorSpan, 0, spannabletitle.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        // The back key is consumed, so back cannot dismiss this dialog; touches outside it are
        // also turned off further down.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 android.view.KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true; // pretend we've processed it
                } else
                    return false; // pass on to be processed as normal
            }
        });
        builder.setTitle(spannabletitle);
        builder.setMessage("Are you sure you want to resume the test?");
        builder.setCancelable(true);
        builder.setPositiveButton("Resume", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resume();
            }
        });
        builder.setNegativeButton("Start Over", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showNextQuestion();
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }
    @Override
    public void responseRecieved(int requestCode, boolean success, int responseCode) {
        switch (requestCode) {
            case EventTypes.EVENT_ADD_PREVIUOS_RESUME:
                switch (responseCode) {
                    case Messages.MESSAGE_ADD_PREVIOUS_EXAM_RESUME_SUCCESS:
                        CustomToast.showToast(this, "Add resume Success");
                        break;
                    case Messages.MESSAGE_ADD_PREVIOUS_EXAM_RESUME_FAILED:
                        CustomToast.showToast(this, "Add resume Failed");
                        break;
                    case Messages.MESSAGE_ADD_PREVIOUS_EXAM_RESUME_ALREADY_EXIST:
                        CustomToast.showToast(this, "Already Exists");
                        break;
                }
                break;
            case EventTypes.EVENT_UPDATE_PREVIUOS_RESUME:
                //resume update response.
                switch (responseCode) {
                    case Messages.MESSAGE_UPDATE_PREVIOUS_EXAM_RESUME_SUCCESS:
                        CustomToast.showToast(this, "update Success");
                        break;
                    case Messages.MESSAGE_UPDATE_PREVIOUS_EXAM_RESUME_FAILED:
                        CustomToast.showToast(this, "Update failed");
                        break;
                }
                break;
            case EventTypes.EVENT_DELETE_PREVIUOS_RESUME:
                //delete resume response
                switch (responseCode) {
                    case Messages.MESSAGE_DELETE_PREVIOUS_EXAM_RESUME_SUCCESS:
                        CustomToast.showToast(this, "delete success");
                        // After a successful delete, a new resume is sent through add_new_resume
                        // on the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                add_new_resume();
                            }
                        });


                        break;
                    case Messages.MESSAGE_DELETE_PREVIOUS_EXAM_RESUME_FAILED:
                        CustomToast.showToast(this, "delete failed");
                        break;
                }
                break;
        }
    }

    /**
     * Inserts a resume row for this paper and student, with the current question id, count and
     * score, only when the existence query returns no rows. It then refreshes the lists, and the
     * cursor is closed in both cases.
     */
    public void addPreviousQuestion(){

        cursor = db.Check_Previous_Paper_resume_if_Exist(previous_papers.getPrev_id(), StudentData.getInstance().getID());
        if (cursor.getCount() < 1) {
            db.Insert_Previous_Papers_Resume_Info(previous_papers.getPrev_id(), currentQuestion.getPrev_qp_idPrimary(),
                    questionCounter, correct_answered, StudentData.getInstance().getID());
            get_sqlite_paper_resume();
        }
        cursor.close();
    }
}
