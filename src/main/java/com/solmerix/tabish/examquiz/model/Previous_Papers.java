/*
 * Holds one previous paper: its prev_id, name, status, category id, a date string and a year
 * string. Previous_Papers_List removes duplicates by prev_id and collects the year strings.
 */
package com.solmerix.tabish.examquiz.model;

public class Previous_Papers {

    private int prev_id ;
    private String prev_p_name ;
    private String prev_p_status  ;
    private int category_id ;
    private String prev_p_dt  ;
    /**
     * Kept as a String. getYears in Previous_Papers_List copies it as is, with no parsing.
     */
    private String year  ;

    /**
     * Unlike Practice_Papers, this record has no subcategory field. Each value is stored as given,
     * with no checks.
     */
    public Previous_Papers(int prev_id, String prev_p_name, String prev_p_status, int category_id, String prev_p_dt, String year) {
        this.prev_id = prev_id;
        this.prev_p_name = prev_p_name;
        this.prev_p_status = prev_p_status;
        this.category_id = category_id;
        this.prev_p_dt = prev_p_dt;
        this.year = year;
    }

    public int getPrev_id() {
        return prev_id;
    }

    public void setPrev_id(int prev_id) {
        this.prev_id = prev_id;
    }

    public String getPrev_p_name() {
        return prev_p_name;
    }

    public void setPrev_p_name(String prev_p_name) {
        this.prev_p_name = prev_p_name;
    }

    public String getPrev_p_status() {
        return prev_p_status;
    }

    public void setPrev_p_status(String prev_p_status) {
        this.prev_p_status = prev_p_status;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getPrev_p_dt() {
        return prev_p_dt;
    }

    public void setPrev_p_dt(String prev_p_dt) {
        this.prev_p_dt = prev_p_dt;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
