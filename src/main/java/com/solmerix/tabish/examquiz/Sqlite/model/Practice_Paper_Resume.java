/*
 * Plain mutable holder of six int values for one resumable practice-paper record, built through a
 * constructor that takes all six, with a getter and setter for every field.
 * Practice_Paper_Resume_List treats prac_resume_id as the record's identity and keeps at most one
 * record per id in its list.
 */
package com.solmerix.tabish.examquiz.Sqlite.model;

public class Practice_Paper_Resume {
    /**
     * Key used by Practice_Paper_Resume_List.addPracticeResume to reject duplicates; changing it
     * with the setter after the record is stored is not rechecked against the list.
     */
    private int prac_resume_id;
    private int prac_id;
    private int prac_qp_id;
    private int prac_question_count;
    private int prac_score;
    private int prac_student_id;

    /**
     * Arguments are assigned in field order; since all six are int, two swapped arguments at a
     * call site compile without any warning.
     */
    public Practice_Paper_Resume(int prac_resume_id, int prac_id, int prac_qp_id, int prac_question_count, int prac_score, int prac_student_id) {
        this.prac_resume_id = prac_resume_id;
        this.prac_id = prac_id;
        this.prac_qp_id = prac_qp_id;
        this.prac_question_count = prac_question_count;
        this.prac_score = prac_score;
        this.prac_student_id = prac_student_id;
    }

    public int getPrac_resume_id() {
        return prac_resume_id;
    }

    public void setPrac_resume_id(int prac_resume_id) {
        this.prac_resume_id = prac_resume_id;
    }

    public int getPrac_id() {
        return prac_id;
    }

    public void setPrac_id(int prac_id) {
        this.prac_id = prac_id;
    }

    public int getPrac_qp_id() {
        return prac_qp_id;
    }

    public void setPrac_qp_id(int prac_qp_id) {
        this.prac_qp_id = prac_qp_id;
    }

    public int getPrac_question_count() {
        return prac_question_count;
    }

    public void setPrac_question_count(int prac_question_count) {
        this.prac_question_count = prac_question_count;
    }

    public int getPrac_score() {
        return prac_score;
    }

    public void setPrac_score(int prac_score) {
        this.prac_score = prac_score;
    }

    public int getPrac_student_id() {
        return prac_student_id;
    }

    public void setPrac_student_id(int prac_student_id) {
        this.prac_student_id = prac_student_id;
    }
}
