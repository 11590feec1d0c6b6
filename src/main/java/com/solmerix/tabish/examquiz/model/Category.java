/*
 * Mutable record for one category: an int category_id, a string ct_name, an int ct_status and a
 * string ct_dt. The constructor sets all four fields, and setters replace them without validation.
 * CategoryList deduplicates on category_id and maps labels back to ids through ct_name.
 */
package com.solmerix.tabish.examquiz.model;

public class Category {
    private int category_id;
    private String ct_name;
    private int ct_status;
    private String ct_dt;

    public Category(int category_id, String ct_name, int ct_status, String ct_dt) {
        this.category_id = category_id;
        this.ct_name = ct_name;
        this.ct_status = ct_status;
        this.ct_dt = ct_dt;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getCt_name() {
        return ct_name;
    }

    public void setCt_name(String ct_name) {
        this.ct_name = ct_name;
    }

    public int getCt_status() {
        return ct_status;
    }

    public void setCt_status(int ct_status) {
        this.ct_status = ct_status;
    }

    public String getCt_dt() {
        return ct_dt;
    }

    public void setCt_dt(String ct_dt) {
        this.ct_dt = ct_dt;
    }
}
