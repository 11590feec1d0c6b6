/*
 * Plain mutable holder of six int values for one resumable previous-paper record, built through a
 * constructor that takes all six, with a getter and setter for every field.
 * Previous_Paper_Resume_List treats prev_resume_id as the record's identity and keeps at most one
 * record per id in its list.
 */
package com.solmerix.tabish.examquiz.Sqlite.model;

public class Previous_Paper_Resume {
    /**
     * Key used by Previous_Paper_Resume_List.addPreviousResume to reject duplicates; changing it
     * with the setter after the record is stored is not rechecked against the list.
     */
    private int prev_resume_id;
    private int prev_id;
    private int prev_qp_id;
    private int prev_question_count;
    private int prev_score;
    private int prev_student_id;

    /**
     * Arguments are assigned in field order; since all six are int, two swapped arguments at a
     * call site compile without any warning.
     */
    public Previous_Paper_Resume(int prev_resume_id, int prev_id, int prev_qp_id, int prev_question_count, int prev_score, int prev_student_id) {
        this.prev_resume_id = prev_resume_id;
        this.prev_id = prev_id;
        this.prev_qp_id = prev_qp_id;
        this.prev_question_count = prev_question_count;
        this.prev_score = prev_score;
        this.prev_student_id = prev_student_id;
    }

    public int getPrev_resume_id() {
        return prev_resume_id;
    }

    public void setPrev_resume_id(int prev_resume_id) {
        this.prev_resume_id = prev_resume_id;
    }

    public int getPrev_id() {
        return prev_id;
    }

    public void setPrev_id(int prev_id) {
        this.prev_id = prev_id;
    }

    public int getPrev_qp_id() {
        return prev_qp_id;
    }

    public void setPrev_qp_id(int prev_qp_id) {
        this.prev_qp_id = prev_qp_id;
    }

    public int getPrev_question_count() {
        return prev_question_count;
    }

    public void setPrev_question_count(int prev_question_count) {
        this.prev_question_count = prev_question_count;
    }

    public int getPrev_score() {
        return prev_score;
    }

    public void setPrev_score(int prev_score) {
        this.prev_score = prev_score;
    }

    public int getPrev_student_id() {
        return prev_student_id;
    }

    public void setPrev_student_id(int prev_student_id) {
        this.prev_student_id = prev_student_id;
    }
}
