/*
 * Holds one question of a previous paper: its own id, the owning prev_id, the question text, four
 * answer strings, the right answer string, a category id and a date string.
 */
package com.solmerix.tabish.examquiz.model;

public class Previous_QP {
    /**
     * Previous_QP_List compares this key to skip duplicate questions.
     */
    private int prev_qp_idPrimary;
    /**
     * Groups questions by paper. Previous_QP_List does not filter on it.
     */
    private int prev_id;
    private String q_name;
    private String a1;
    private String a2;
    private String a3;
    private String a4;
    /**
     * Stored as a String. Nothing in this class checks it against a1 to a4.
     */
    private String right_a;
    private int category_id;
    private String dt1;

    /**
     * Takes ten positional arguments, several of the same type. Swapped strings or ids still
     * compile, so every caller must follow this order.
     */
    public Previous_QP(int prev_qp_idPrimary, int prev_id, String q_name, String a1, String a2, String a3, String a4, String right_a, int category_id, String dt1) {
        this.prev_qp_idPrimary = prev_qp_idPrimary;
        this.prev_id = prev_id;
        this.q_name = q_name;
        this.a1 = a1;
        this.a2 = a2;
        this.a3 = a3;
        this.a4 = a4;
        this.right_a = right_a;
        this.category_id = category_id;
        this.dt1 = dt1;
    }

    public int getPrev_qp_idPrimary() {
        return prev_qp_idPrimary;
    }

    public void setPrev_qp_idPrimary(int prev_qp_idPrimary) {
        this.prev_qp_idPrimary = prev_qp_idPrimary;
    }

    public int getPrev_id() {
        return prev_id;
    }

    public void setPrev_id(int prev_id) {
        this.prev_id = prev_id;
    }

    public String getQ_name() {
        return q_name;
    }

    public void setQ_name(String q_name) {
        this.q_name = q_name;
    }

    public String getA1() {
        return a1;
    }

    public void setA1(String a1) {
        this.a1 = a1;
    }

    public String getA2() {
        return a2;
    }

    public void setA2(String a2) {
        this.a2 = a2;
    }

    public String getA3() {
        return a3;
    }

    public void setA3(String a3) {
        this.a3 = a3;
    }

    public String getA4() {
        return a4;
    }

    public void setA4(String a4) {
        this.a4 = a4;
    }

    public String getRight_a() {
        return right_a;
    }

    public void setRight_a(String right_a) {
        this.right_a = right_a;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getDt1() {
        return dt1;
    }

    public void setDt1(String dt1) {
        this.dt1 = dt1;
    }


}
