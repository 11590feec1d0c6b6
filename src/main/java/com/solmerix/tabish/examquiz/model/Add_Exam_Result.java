/*
 * Mutable value holder pairing a question_name with a user_answer and a correct_answer string,
 * plus the int keys p_id and student_id. The constructor sets all five fields, and each getter and
 * setter reads or replaces one field with no checks. Add_Exam_Result_List keys its entries on
 * question_name. Changing that field after insertion therefore lets a later entry with the old
 * name through its duplicate test.
 */
package com.solmerix.tabish.examquiz.model;

public class Add_Exam_Result {
    private String question_name;
    private String user_answer;
    private String correct_answer;
    private int p_id;
    private int student_id;

    public Add_Exam_Result(String question_name, String user_answer, String correct_answer, int p_id, int student_id) {
        this.question_name = question_name;
        this.user_answer = user_answer;
        this.correct_answer = correct_answer;
        this.p_id = p_id;
        this.student_id = student_id;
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

    public int getP_id() {
        return p_id;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }
}
