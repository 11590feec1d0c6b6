/*
 * Mutable record holding an int h_d_id, the strings question_name, user_answer and correct_answer,
 * and the ints paper_history_id and student_id. It has the same shape as ExamPaperHistoryDetails,
 * except that the fifth field is named paper_history_id rather than unique_id. The constructor
 * sets all six fields, setters replace them without checks, and Exam_Result_List uses h_d_id as
 * the duplicate key.
 */
package com.solmerix.tabish.examquiz.model;

public class Exam_Result {
    private int h_d_id;
    private String question_name;
    private String user_answer;
    private String correct_answer;
    private int paper_history_id;
    private int student_id;


    /**
     * Three string parameters in a row mean that user_answer and correct_answer can be swapped at
     * a call site without any compile error.
     */
    public Exam_Result(int h_d_id, String question_name, String user_answer, String correct_answer, int paper_history_id, int student_id) {
        this.h_d_id = h_d_id;
        this.question_name = question_name;
        this.user_answer = user_answer;
        this.correct_answer = correct_answer;
        this.paper_history_id = paper_history_id;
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

    public int getPaper_history_id() {
        return paper_history_id;
    }

    public void setPaper_history_id(int paper_history_id) {
        this.paper_history_id = paper_history_id;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }
}
