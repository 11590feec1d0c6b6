/*
 * Mutable record holding four strings (p_name, p_pattern, p_year, exam_date) and four ints (p_id,
 * exam_p_id, student_id, unique_id). The constructor takes all eight in field order, and setters
 * replace each one without checks. ExamPaperHistoryList treats p_id as the identity when
 * deduplicating. Two records with the same p_id but different unique_id therefore cannot both be
 * stored there.
 */
package com.solmerix.tabish.examquiz.model;

public class ExamPaperHistory {
    private int p_id;
    private String p_name;
    private String p_pattern;
    private String p_year;
    private int exam_p_id;
    private int student_id;
    private String exam_date;
    private int unique_id;

    /**
     * Argument order matters: p_id and exam_p_id are both ints, as are student_id and unique_id,
     * and p_name, p_pattern and p_year are consecutive strings. Swapped arguments compile without
     * error and land in the wrong fields.
     */
    public ExamPaperHistory(int p_id, String p_name, String p_pattern, String p_year, int exam_p_id, int student_id, String exam_date, int unique_id) {
        this.p_id = p_id;
        this.p_name = p_name;
        this.p_pattern = p_pattern;
        this.p_year = p_year;
        this.exam_p_id = exam_p_id;
        this.student_id = student_id;
        this.exam_date = exam_date;
        this.unique_id = unique_id;
    }

    public int getP_id() {
        return p_id;
    }

    public void setP_id(int p_id) {
        this.p_id = p_id;
    }

    public String getP_name() {
        return p_name;
    }

    public void setP_name(String p_name) {
        this.p_name = p_name;
    }

    public String getP_pattern() {
        return p_pattern;
    }

    public void setP_pattern(String p_pattern) {
        this.p_pattern = p_pattern;
    }

    public String getP_year() {
        return p_year;
    }

    public void setP_year(String p_year) {
        this.p_year = p_year;
    }

    public int getExam_p_id() {
        return exam_p_id;
    }

    public void setExam_p_id(int exam_p_id) {
        this.exam_p_id = exam_p_id;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public String getExam_date() {
        return exam_date;
    }

    public void setExam_date(String exam_date) {
        this.exam_date = exam_date;
    }

    public int getUnique_id() {
        return unique_id;
    }

    public void setUnique_id(int unique_id) {
        this.unique_id = unique_id;
    }
}
