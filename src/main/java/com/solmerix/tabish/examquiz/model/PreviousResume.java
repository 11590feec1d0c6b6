/*
 * Holds one resume entry: its own id, a prev_id and a prev_qp_id, category, subcategory and
 * customer ids, and a date string. PreviousResumeList removes duplicates of these entries by
 * resume_id.
 */
package com.solmerix.tabish.examquiz.model;

public class PreviousResume {
    /**
     * PreviousResumeList compares this key to skip duplicates.
     */
    private int resume_id ;
    /**
     * Shares its name with Previous_Papers.prev_id. Nothing here checks that such a paper exists.
     */
    private int prev_id ;
    private int prev_qp_id  ;
    private int category_id  ;
    private int subcategory_id  ;
    private int  cust_id  ;

    private String dt1;

    /**
     * Stores all seven values as given. Six ints come in a row, so the compiler cannot catch
     * swapped ids.
     */
    public PreviousResume(int resume_id, int prev_id, int prev_qp_id, int category_id, int subcategory_id, int cust_id, String dt1) {
        this.resume_id = resume_id;
        this.prev_id = prev_id;
        this.prev_qp_id = prev_qp_id;
        this.category_id = category_id;
        this.subcategory_id = subcategory_id;
        this.cust_id = cust_id;
        this.dt1 = dt1;
    }

    public int getResume_id() {
        return resume_id;
    }

    public void setResume_id(int resume_id) {
        this.resume_id = resume_id;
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

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getSubcategory_id() {
        return subcategory_id;
    }

    public void setSubcategory_id(int subcategory_id) {
        this.subcategory_id = subcategory_id;
    }

    public int getCust_id() {
        return cust_id;
    }

    public void setCust_id(int cust_id) {
        this.cust_id = cust_id;
    }

    public String getDt1() {
        return dt1;
    }

    public void setDt1(String dt1) {
        this.dt1 = dt1;
    }
}
