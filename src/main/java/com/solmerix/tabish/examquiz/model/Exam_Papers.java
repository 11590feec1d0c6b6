/*
 * Mutable record holding the ints exam_paper_id, category_id and sub_categoryid and the strings
 * exam_paper_name, paper_pattern, exam_status, exam_dt and year. The constructor sets all eight
 * fields, and each setter replaces one with no checks. Exam_Papers_List keys entries on
 * exam_paper_id. Its search calls toLowerCase on exam_paper_name and paper_pattern, so both must
 * be non-null whenever a non-empty search runs.
 */
package com.solmerix.tabish.examquiz.model;

public class Exam_Papers {
    private int exam_paper_id;
    private String exam_paper_name;
    private String paper_pattern;
    private String exam_status;
    private int category_id;
    private int sub_categoryid;
    private String exam_dt;

    /**
     * year comes last here to match the field declared at the end of the class. category_id and
     * sub_categoryid are adjacent ints, and several strings sit side by side, so swapped arguments
     * compile without error.
     */
    public Exam_Papers(int exam_paper_id, String exam_paper_name, String paper_pattern, String exam_status, int category_id, int sub_categoryid, String exam_dt, String year) {
        this.exam_paper_id = exam_paper_id;
        this.exam_paper_name = exam_paper_name;
        this.paper_pattern = paper_pattern;
        this.exam_status = exam_status;
        this.category_id = category_id;
        this.sub_categoryid = sub_categoryid;
        this.exam_dt = exam_dt;
        this.year = year;
    }

    public int getExam_paper_id() {
        return exam_paper_id;
    }

    public void setExam_paper_id(int exam_paper_id) {
        this.exam_paper_id = exam_paper_id;
    }

    public String getExam_paper_name() {
        return exam_paper_name;
    }

    public void setExam_paper_name(String exam_paper_name) {
        this.exam_paper_name = exam_paper_name;
    }

    public String getPaper_pattern() {
        return paper_pattern;
    }

    public void setPaper_pattern(String paper_pattern) {
        this.paper_pattern = paper_pattern;
    }

    public String getExam_status() {
        return exam_status;
    }

    public void setExam_status(String exam_status) {
        this.exam_status = exam_status;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getSub_categoryid() {
        return sub_categoryid;
    }

    public void setSub_categoryid(int sub_categoryid) {
        this.sub_categoryid = sub_categoryid;
    }

    public String getExam_dt() {
        return exam_dt;
    }

    public void setExam_dt(String exam_dt) {
        this.exam_dt = exam_dt;
    }

    private String year;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
