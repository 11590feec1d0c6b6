/*
 * Mutable record with an int h_d_id, the strings question_name, user_answer and correct_answer,
 * and the ints unique_id and student_id. The constructor sets every field, and setters replace
 * them without checks. ExamPaperHistoryDetailsList deduplicates on h_d_id, so that value must
 * differ between records meant to coexist there. Exam_Result has the same shape but names its
 * fifth field paper_history_id.
 */
package com.solmerix.tabish.examquiz.model;

public class ExamPaperHistoryDetails {
    private int h_d_id;
    private String question_name;
    private String user_answer;
    private String correct_answer;
    private int unique_id;
    private int student_id;

    /**
     * unique_id and student_id are adjacent ints, so swapping them at a call site compiles
     * silently.
     */
    public ExamPaperHistoryDetails(int h_d_id, String question_name, String user_answer, String correct_answer, int unique_id, int student_id) {
        this.h_d_id = h_d_id;
        this.question_name = question_name;
        this.user_answer = user_answer;
        this.correct_answer = correct_answer;
        this.unique_id = unique_id;
        this.student_id = student_id;
    }

    public int getH_d_id() {
        return h_d_id;
    }

    public void setH_d_id(int h_d_id) {
        this.h_d_id = h_d_id;
    }

    public String getQuestion_name() {
        return question_name;
    }

    public void setQuestion_name(String question_name) {
        this.question_name = question_name;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }

    public String getCorrect_answer() {
        return correct_answer;
    }

    public void setCorrect_answer(String correct_answer) {
        this.correct_answer = correct_answer;
    }

    public int getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(int unique_id) {
        this.unique_id = unique_id;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }
}
