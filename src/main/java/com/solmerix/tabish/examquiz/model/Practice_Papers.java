/*
 * Holds one practice test: its id, name, status, category and subcategory ids, a date string, a
 * year and a paper pattern string. Practice_Papers_List removes duplicates by practice_test_id and
 * filters these records by paper_pattern.
 */
package com.solmerix.tabish.examquiz.model;

public class Practice_Papers {
    /**
     * Practice_Papers_List compares this key to skip duplicate papers.
     */
    private int practice_test_id ;
    private String practice_test_name ;
    private String practice_test_status ;
    private int category_id ;
    private int sub_categoryid  ;
    private String practice_t_dt ;
    private String year;
    /**
     * The pattern filter compares this with equals against PATTERN_LABEL plus the decimal number.
     * For pattern 2 it must be exactly "Paper : 2". Other spacing or text drops the paper from the
     * filter, and a null value makes the filter throw.
     */
    private String paper_pattern;

    /**
     * Stores each value as given, with no checks. year and paper_pattern come last, after the date
     * string, so the argument order must follow that.
     */
    public Practice_Papers(int practice_test_id, String practice_test_name, String practice_test_status, int category_id, int sub_categoryid, String practice_t_dt,String year,String paper_pattern) {
        this.practice_test_id = practice_test_id;
        this.practice_test_name = practice_test_name;
        this.practice_test_status = practice_test_status;
        this.category_id = category_id;
        this.sub_categoryid = sub_categoryid;
        this.practice_t_dt = practice_t_dt;
        this.year = year;
        this.paper_pattern=paper_pattern;
    }

    public int getPractice_test_id() {
        return practice_test_id;
    }

    public void setPractice_test_id(int practice_test_id) {
        this.practice_test_id = practice_test_id;
    }

    public String getPractice_test_name() {
        return practice_test_name;
    }

    public void setPractice_test_name(String practice_test_name) {
        this.practice_test_name = practice_test_name;
    }

    public String getPractice_test_status() {
        return practice_test_status;
    }

    public void setPractice_test_status(String practice_test_status) {
        this.practice_test_status = practice_test_status;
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

    public String getPractice_t_dt() {
        return practice_t_dt;
    }

    public void setPractice_t_dt(String practice_t_dt) {
        this.practice_t_dt = practice_t_dt;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPaper_pattern() {
        return paper_pattern;
    }

    /**
     * The shared list holds this same object, so changing the pattern after it is added changes
     * what later filter calls return.
     */
    public void setPaper_pattern(String paper_pattern) {
        this.paper_pattern = paper_pattern;
    }
}
