/*
 * Holds one subcategory: its id, its name, the category_id of its parent category, and a date
 * string. Every field can be changed after construction.
 */
package com.solmerix.tabish.examquiz.model;

public class SubCategory {


    private int subcategory_id ;
    private String sc_name;
    /**
     * Links to the parent category. Nothing in this class checks that the category exists.
     */
    private int category_id  ;
    private String sc_dt ;

    /**
     * Stores the four values as given, with no checks.
     */
    public SubCategory(int subcategory_id, String sc_name, int category_id, String sc_dt) {
        this.subcategory_id = subcategory_id;
        this.sc_name = sc_name;
        this.category_id = category_id;
        this.sc_dt = sc_dt;
    }

    public int getSubcategory_id() {
        return subcategory_id;
    }

    public void setSubcategory_id(int subcategory_id) {
        this.subcategory_id = subcategory_id;
    }

    public String getSc_name() {
        return sc_name;
    }

    public void setSc_name(String sc_name) {
        this.sc_name = sc_name;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getSc_dt() {
        return sc_dt;
    }

    public void setSc_dt(String sc_dt) {
        this.sc_dt = sc_dt;
    }
}
