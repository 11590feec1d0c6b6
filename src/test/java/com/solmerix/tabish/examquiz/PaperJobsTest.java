/*
 * Robolectric tests that drive the practice, exam, exam-history and previous-paper screens from a
 * logged-in trial user's home screen and check what they show and what the server stores. Each
 * test follows the same path: `home` builds the user, `openList` opens a drawer item and picks an
 * entry in its chooser dialog, and `start` taps a paper row and its start button. Then `answer`,
 * `confirmNext` and `confirmSweetDialog` work through the questions. Results are read from the
 * result screen through `marks` and from the server through `server`. Dialog lookups rely on the
 * latest shown dialog, so `openList` must run before `start`, and the app singletons `StudentData`
 * and `UniqueIdData` supply the ids for server queries.
 */
package com.solmerix.tabish.examquiz;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.NavigationView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solmerix.tabish.examquiz.Communication.webservices.Add_Paper_History_Details;
import com.solmerix.tabish.examquiz.model.Exam_Papers_List;
import com.solmerix.tabish.examquiz.storage.StudentData;
import com.solmerix.tabish.examquiz.storage.StudentPlanData;
import com.solmerix.tabish.examquiz.storage.UniqueIdData;
import com.solmerix.tabish.examquiz.view.ScrExamResult;
import com.solmerix.tabish.examquiz.view.ScrHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** J11 practice, J12 exam, J13 exam history, J14 previous papers: list, filter, test screens, result, history. */
@RunWith(RobolectricTestRunner.class)
public class PaperJobsTest extends TestApp {

    /** J11. */
    @Test
    public void practiceTestFromThePatternListIsCheckedScoredAndReturnsHome() throws Exception {
        ScrHome home = home("9300000011");
        assertFalse(TestApp.failureShownAfterLeaving(home, R.id.nav_practice_test));
        // `openList` returns the rows captured before the chooser pick, so both sets appear here;
        // picking "Paper : 3" then narrows the list to Set 2 alone.
        assertEquals("PA/SA Practice Set 1\nPA/SA Practice Set 2\n",
                openList(home, R.id.nav_practice_test, R.id.lv_practive_paper, "Choose Pattern", "Paper : 3"));
        assertRows(home, R.id.lv_practive_paper, "PA/SA Practice Set 2\n");
        // `start` taps the row and the start button of its dialog, and returns the question screen
        // that opens.
        Activity test = start(home, R.id.lv_practive_paper, "PA/SA Practice Set 2");
        // the third right answer, "*", is no regular expression
        rightWrongRightThenHome(test, "The Indian Post Office Act was passed in", "1898", "Sydney", "Canberra", "*");
    }

    /** J14. */
    @Test
    public void previousPaperFromTheYearListIsCheckedScoredAndReturnsHome() throws Exception {
        ScrHome home = home("9300000051");
        assertFalse(TestApp.failureShownAfterLeaving(home, R.id.nav_p_q_papers));
        assertEquals("PA/SA Exam 2018\nPA/SA Exam 2019\n", openList(home, R.id.nav_p_q_papers, R.id.lv_previous_qp, "Choose Year", "2019"));
        assertRows(home, R.id.lv_previous_qp, "PA/SA Exam 2019\n");
        Activity test = start(home, R.id.lv_previous_qp, "PA/SA Exam 2019");
        rightWrongRightThenHome(test, "India Post Payments Bank began operations in", "2018", "Sarojini Naidu", "Rabindranath Tagore", "Children");
    }

    /** J12. */
    @Test
    public void examFromTheSetListRecordsHistoryAndShowsTheResult() throws Exception {
        ScrHome home = home("9300000021");
        assertFalse(TestApp.failureShownAfterLeaving(home, R.id.nav_examination));
        assertEquals("PA/SA Mock Test 1\nPA/SA Mock Test 2\n", openList(home, R.id.nav_examination, R.id.lv_exam_paper, "Choose Set", "Paper 3"));
        assertRows(home, R.id.lv_exam_paper, "PA/SA Mock Test 2\n");
        // The lower-case query "paper 3" still finds the set whose pattern the chooser showed as
        // "Paper 3".
        assertEquals("PA/SA Mock Test 2", Exam_Papers_List.getInstance().getSearchResult("paper 3").get(0).getExam_paper_name());
        Activity exam = start(home, R.id.lv_exam_paper, "PA/SA Mock Test 2");
        assertTrue(shows(exam).contains("World Post Day is observed on\n"));
        // The countdown has to read 02:mm:ss or 03:mm:ss, for example "02:59:58" just after the
        // exam opens.
        assertTrue(((TextView) exam.findViewById(R.id.text_view_countdown)).getText().toString().matches("0[23]:[0-5]\\d:[0-5]\\d"));
        String student = "" + StudentData.getInstance().getID();
        // The history row for paper id 2 is awaited on the server before any answer is given, so
        // it is recorded when the exam starts rather than when it ends.
        TestApp.waitFor(() -> server("get_paper_history", "student_id", student).contains("\"exam_p_id\":2"));
        finishExam(exam, "9 October", "30", "Plentiful");
        Intent shown = shadowOf(exam).getNextStartedActivity();
        assertEquals(ScrExamResult.class.getName(), shown.getComponent().getClassName());
        ActivityController<ScrExamResult> result = Robolectric.buildActivity(ScrExamResult.class, shown).setup();
        // The order is right, wrong, total, marks obtained, total marks. Two right of three
        // questions at 2 marks each gives 4 of 6.
        assertEquals("2 1 3 4 6", marks(result.get()));
        String unique = "" + UniqueIdData.getInstance().getUnique_ID();
        TestApp.waitFor(() -> server("get_exam_paper_history_details", "unique_id", unique, "student_id", student).contains("\"user_answer\":\"Plentiful\""));
        // Recreated (rotation): the same marks, and no answer sent again (a resend would restore "Plentiful" before the marker lands)
        server("add_exam_paper_history_details", "question_name", "Synonym of 'Abundant'", "user_answer", "kept", "unique_id", unique, "student_id", student);
        // `recreate` rebuilds `ScrExamResult` from the same Intent, so the marks must come back
        // unchanged without any new answers.
        result.recreate();
        assertEquals("2 1 3 4 6", marks(result.get()));
        // The marker carries empty answer strings and a null last argument, and is sent under the
        // same unique and student ids as the exam, so it lands in the same detail list.
        new Add_Paper_History_Details("marker", "", "", Integer.parseInt(unique), Integer.parseInt(student), null).send();
        TestApp.waitFor(() -> server("get_exam_paper_history_details", "unique_id", unique, "student_id", student).contains("marker"));
        // If "kept" survives after the marker arrives, nothing rewrote the "Plentiful" answer
        // between the overwrite and the marker.
        assertTrue(server("get_exam_paper_history_details", "unique_id", unique, "student_id", student).contains("\"user_answer\":\"kept\""));
    }

    /** J13. */
    @Test
    public void examHistoryIsListedFilteredAndShowsTheAnswers() throws Exception {
        ScrHome home = home("9300000041");
        String student = "" + StudentData.getInstance().getID();
        // Two history rows are seeded straight on the server, with unique ids 501 and 502, so the
        // list can be checked without taking an exam.
        server("add_paper_history", "p_name", "PA/SA Mock Test 1", "p_pattern", "Paper 1", "p_year", "2024", "exam_p_id", "1", "student_id", student, "unique_id", "501");
        server("add_paper_history", "p_name", "PA/SA Mock Test 2", "p_pattern", "Paper 3", "p_year", "2024", "exam_p_id", "2", "student_id", student, "unique_id", "502");
        // One answer detail is stored for unique id 502, so only Mock Test 2 has a wrong answer to
        // show.
        server("add_exam_paper_history_details", "question_name", "World Post Day is observed on", "user_answer", "1 July",
                "correct_answer", "9 October", "unique_id", "502", "student_id", student);
        assertFalse(TestApp.failureShownAfterLeaving(home, R.id.nav_history));
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_history, 0);
        assertRows(home, R.id.lv_paper, "PA/SA Mock Test 1\nPA/SA Mock Test 2\n");
        // The `iv_date` icon opens a popup menu, and its `paper3` item filters the history list to
        // that pattern.
        home.findViewById(R.id.iv_date).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.paper3, 0);
        assertRows(home, R.id.lv_paper, "PA/SA Mock Test 2\n");
        ((ListView) home.findViewById(R.id.lv_paper)).getChildAt(0).findViewById(R.id.ll_layout).performClick();
        assertRows(home, R.id.lv_exam_history_list, "World Post Day is observed on\n");
        // Each answered question shows the user's answer and the correct one, one label or value
        // per line.
        assertTrue(shows(home).contains("Your answer:\n1 July\nCorrect answer:\n9 October\n"));
    }

    /** Rule (J11, J14): resume from SQLite. */
    @Test
    public void practiceAndPreviousTestsResumeAtTheSameQuestionWithTheSameScore() throws Exception {
        ScrHome home = home("9300000061");
        // `leaveAndResume` returns the home screen that opened on leaving, so the second round
        // starts from that screen and not from the finished first one.
        home = leaveAndResume(home, R.id.nav_practice_test, "Choose Pattern", "Paper : 2", R.id.lv_practive_paper, "PA/SA Practice Set 1", "1986");
        leaveAndResume(home, R.id.nav_p_q_papers, "Choose Year", "2018", R.id.lv_previous_qp, "PA/SA Exam 2018", "1884");
    }

    /** Rules (J12, J13): view history from the result; a second exam. */
    @Test
    public void viewHistoryFromTheResultThenASecondExamKeepsNothingOfTheFirst() throws Exception {
        ScrHome home = home("9300000031");
        openList(home, R.id.nav_examination, R.id.lv_exam_paper, "Choose Set", "Paper 1");
        Activity exam = start(home, R.id.lv_exam_paper, "PA/SA Mock Test 1");
        finishExam(exam, "6", "1972", "Bern");
        Activity result = TestApp.next(exam);
        // Three right of three at 2 marks each gives 6 of 6.
        assertEquals("3 0 3 6 6", marks(result));
        result.findViewById(R.id.tv_result).performClick();
        // Tapping `tv_result` opens a fresh `ScrHome` on the history list, which holds only this
        // first exam.
        ScrHome history = (ScrHome) TestApp.next(result);
        assertRows(history, R.id.lv_paper, "PA/SA Mock Test 1\n");
        history.onBackPressed();
        shadowOf(getMainLooper()).idle();
        // `ll_exam` belongs to the home content, so finding it shows Back left the history list.
        assertTrue(history.findViewById(R.id.ll_exam) != null); // back from the history shows Home

        openList(history, R.id.nav_examination, R.id.lv_exam_paper, "Choose Set", "Paper 1");
        exam = start(history, R.id.lv_exam_paper, "PA/SA Mock Test 1");
        finishExam(exam, "6", "1962", "Paris");
        result = TestApp.next(exam);
        // The second attempt scores only its own answers: 1 right and 2 wrong, giving 2 of 6, with
        // no marks carried from the first attempt.
        assertEquals("1 2 3 2 6", marks(result));
        // The result list has one row per question of this attempt, 3 in all, and not 6.
        assertEquals(3, ((ListView) result.findViewById(R.id.lv_results)).getAdapter().getCount());
        String details = "get_exam_paper_history_details";
        String unique = "" + UniqueIdData.getInstance().getUnique_ID(), student = "" + StudentData.getInstance().getID();
        // `UniqueIdData` now holds the second attempt's id, so these queries look only at the
        // answers given in that attempt.
        TestApp.waitFor(() -> server(details, "unique_id", unique, "student_id", student).contains("\"user_answer\":\"Paris\""));
        assertTrue(server(details, "unique_id", unique, "student_id", student).contains("\"user_answer\":\"1962\""));
    }

    /** Rule (J12): result with no right answer. */
    @Test
    public void anExamWithNoRightAnswerAfterAPracticeTestShowsNoneRight() throws Exception {
        ScrHome home = home("9300000071");
        openList(home, R.id.nav_practice_test, R.id.lv_practive_paper, "Choose Pattern", "Paper : 2");
        Activity test = start(home, R.id.lv_practive_paper, "PA/SA Practice Set 1");
        // The practice question is answered and confirmed but not advanced, and the test is then
        // left partway.
        answer(test, "1986");
        home = leave(test);
        openList(home, R.id.nav_examination, R.id.lv_exam_paper, "Choose Set", "Paper 1");
        Activity exam = start(home, R.id.lv_exam_paper, "PA/SA Mock Test 1");
        finishExam(exam, "5", "1962", "Paris");
        // None of the three answers is right, so the result is 0 right, 3 wrong and 0 of 6; the
        // practice score does not leak into it.
        assertEquals("0 3 3 0 6", marks(TestApp.next(exam)));
    }

    /** Shows the question; answers it right (green), the second wrong (red, the right option green), the third right; finishes and returns home. */
    private static void rightWrongRightThenHome(Activity test, String question, String right, String wrong, String correct, String third) throws Exception {
        assertTrue(shows(test).contains(question + "\n"));
        // `answer` has already pressed Confirm once, so the colours show the check; the next
        // `confirmNext` moves on to the next question.
        assertEquals(Color.GREEN, answer(test, right).getCurrentTextColor());
        assertTrue(shows(test).contains("Score : 1"));
        confirmNext(test);
        assertEquals(Color.RED, answer(test, wrong).getCurrentTextColor());
        assertEquals(Color.GREEN, option(test, correct).getCurrentTextColor());
        // A wrong answer leaves the score at 1, while the right option is marked green beside it.
        assertTrue(shows(test).contains("Score : 1"));
        confirmNext(test);
        answer(test, third);
        assertTrue(shows(test).contains("Score : 2"));
        confirmNext(test);
        // After the last question, confirming the SweetAlert dialog ends the test and opens
        // `ScrHome`.
        confirmSweetDialog();
        assertEquals(ScrHome.class, TestApp.next(test).getClass());
    }

    /** Answers the first question right, leaves on the second through Back, comes back and resumes. */
    private static ScrHome leaveAndResume(ScrHome home, int item, String chooser, String entry, int list, String paper, String right) throws Exception {
        openList(home, item, list, chooser, entry);
        Activity test = start(home, list, paper);
        // The first answer is checked and the screen advanced, so leaving happens on question 2
        // with a score of 1.
        answer(test, right);
        confirmNext(test);
        home = leave(test);
        openList(home, item, list, chooser, entry);
        // Starting the same paper again shows a Resume dialog, found as the latest support
        // `AlertDialog`.
        test = start(home, list, paper);
        Button resume = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Resume", resume.getText().toString());
        resume.performClick();
        shadowOf(getMainLooper()).idle();
        // The resumed screen must show the second of three questions and the score of 1 kept from
        // before. On failure the message is the whole screen text.
        assertTrue(shows(test), shows(test).contains("Question: 2/3\nScore : 1\n"));
        return home;
    }

    /**
     * The user is created through `TestApp.userWithTrial`, and the plan status of 1 is awaited so
     * later steps run on a loaded plan.
     */
    private static ScrHome home(String mobile) throws Exception {
        ScrHome home = TestApp.userWithTrial(mobile);
        TestApp.waitFor(() -> StudentPlanData.getInstance().getCustStatus() == 1);
        return home;
    }

    /** Opens the drawer item, waits for the list and its chooser, picks the entry; returns the rows before the pick. */
    private static String openList(ScrHome home, int item, int list, String chooser, String entry) throws Exception {
        // Clearing the recorded alert dialogs makes sure the dialog awaited below is the new
        // chooser and not one left from an earlier list.
        ShadowAlertDialog.reset();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Waiting on the title as well as on any dialog tells this chooser apart from other alert
        // dialogs that may show first.
        TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && chooser.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The rows are read before the pick, so they are the unfiltered list.
        String all = rows(home, list);
        ListView choices = dialog.getListView();
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            // Adapter items are compared by `equals` with the entry string; if none matches,
            // nothing is clicked and the list stays unfiltered.
            if (entry.equals(choices.getAdapter().getItem(i))) shadowOf(dialog).clickOnItem(i);
        }
        return all;
    }

    /** Picks the option, then presses Confirm; returns the option. */
    private static RadioButton answer(Activity test, String text) {
        // The option is found by its exact text, clicked, and then Confirm is pressed once, which
        // checks it. The button is returned so its colour can be read.
        RadioButton option = option(test, text);
        option.performClick();
        confirmNext(test);
        return option;
    }

    private static RadioButton option(Activity test, String text) {
        RadioGroup group = test.findViewById(R.id.radio_group);
        // Each child of the radio group is compared by visible text. If none matches, the error
        // message lists the whole screen text.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((RadioButton) group.getChildAt(i)).getText().toString().equals(text)) return (RadioButton) group.getChildAt(i);
        }
        throw new AssertionError("no option " + text + " in " + shows(test));
    }

    private static void confirmNext(Activity test) {
        // The same button both checks an answer and advances, so each press does whichever step
        // comes next.
        test.findViewById(R.id.button_confirm_next).performClick();
    }

    private static void confirmSweetDialog() throws Exception {
        // `waitFor` is used because the SweetAlert dialog may appear only after background work
        // ends. Its type and visibility are both required so an older dialog is not clicked.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /** Back twice, then OK in the exit dialog; returns the home screen that opens. */
    private static ScrHome leave(Activity test) throws Exception {
        test.onBackPressed();
        test.onBackPressed();
        // The exit is confirmed in the SweetAlert dialog, and the activity it starts is returned
        // as the home screen.
        confirmSweetDialog();
        return (ScrHome) TestApp.next(test);
    }

    private static void finishExam(Activity exam, String... answers) throws Exception {
        for (String a : answers) {
            // Each answer gets a confirm to check it and a second confirm to advance. After the
            // last one, the finish dialog is confirmed.
            answer(exam, a);
            confirmNext(exam);
        }
        confirmSweetDialog();
    }

    /** Right, wrong, total questions, marks obtained and total marks on the result screen. */
    private static String marks(Activity result) {
        // The five values are joined by single spaces, for example "2 1 3 4 6".
        StringBuilder out = new StringBuilder();
        for (int id : new int[]{R.id.tv_right, R.id.tv_wrong, R.id.tv_total_questions, R.id.tv_achieved_marks, R.id.tv_totals_marks}) {
            out.append(out.length() == 0 ? "" : " ").append(((TextView) result.findViewById(id)).getText());
        }
        return out.toString();
    }

    /**
     * Checked exceptions from `TestApp.call` are wrapped in `AssertionError`, so the helper can be
     * used inside the lambdas given to `waitFor`.
     */
    private static String server(String endpoint, String... keyValues) {
        try {
            return TestApp.call(endpoint, keyValues);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String shows(Activity screen) {
        // It returns all texts under the window's decor view, which includes dialogs drawn in that
        // window.
        return TestApp.texts(screen.getWindow().getDecorView());
    }

    /** Waits until the list shows the rows (texts of each row), then checks them. */
    private static void assertRows(Activity screen, int list, String expected) throws Exception {
        // Waiting lets rows loaded in the background arrive. On timeout, `assertEquals` runs again
        // so the failure shows expected and actual rows.
        try {
            TestApp.waitFor(() -> rows(screen, list).equals(expected));
        } catch (AssertionError timedOut) {
            assertEquals(expected, rows(screen, list));
        }
    }

    /** The names the list shows, one a line. */
    private static String rows(Activity screen, int list) {
        // A list not present in the current layout yields "", which lets `waitFor` keep polling
        // before the fragment appears.
        ListView lv = screen.findViewById(list);
        if (lv == null) return "";
        // `populateItems` makes Robolectric create the row views, so `getChildCount` sees the
        // adapter's rows.
        shadowOf(lv).populateItems();
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < lv.getChildCount(); i++) {
            names.append(((TextView) lv.getChildAt(i).findViewById(R.id.tv_qp_name)).getText()).append('\n');
        }
        return names.toString();
    }

    /** Taps the row with the name, then start in its dialog; returns the question screen. */
    private static Activity start(ScrHome home, int list, String name) throws Exception {
        // Every row with a matching name is clicked. The start button is then looked up in the
        // latest alert dialog, and `awaitNext` waits for the question screen.
        ListView lv = home.findViewById(list);
        shadowOf(lv).populateItems();
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (((TextView) lv.getChildAt(i).findViewById(R.id.tv_qp_name)).getText().toString().equals(name)) lv.getChildAt(i).findViewById(R.id.ll_layout).performClick();
        }
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_start).performClick();
        return TestApp.awaitNext(home);
    }
}
