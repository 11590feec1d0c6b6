/*
 * Holds one multiple-choice question of a practice test: its own id, the owning practice_test_id,
 * the question text, four answer strings a1 to a4, the right answer string, category and
 * subcategory ids, and a date string.
 */
package com.solmerix.tabish.examquiz.model;

public class Practice_QP {
    /**
     * Practice_QP_List compares this per-question key to skip duplicates.
     */
    private int practice_qp_id ;
    /**
     * Ties the question to the Practice_Papers entry with the same practice_test_id. Nothing in
     * this class checks that such a paper exists.
     */
    private int practice_test_id ;
    private String q_name ;
    private String a1  ;
    private String a2  ;
    private String a3  ;
    private String a4  ;
    /**
     * Kept as a String like the answers. This class never compares it with a1 to a4 and stores it
     * exactly as given.
     */
    private String right_a  ;
    private int category_id ;
    private int sub_categoryid  ;
    private String dt1  ;

    /**
     * Many parameters share a type, so swapping two answer strings, or the category and
     * subcategory ids, still compiles but stores the wrong data. The argument order must match
     * every caller.
     */
    public Practice_QP(int practice_qp_id, int practice_test_id, String q_name, String a1, String a2, String a3, String a4, String right_a, int category_id, int sub_categoryid, String dt1) {
        this.practice_qp_id = practice_qp_id;
        this.practice_test_id = practice_test_id;
        this.q_name = q_name;
        this.a1 = a1;
        this.a2 = a2;
        this.a3 = a3;
        this.a4 = a4;
        this.right_a = right_a;
        this.category_id = category_id;
        this.sub_categoryid = sub_categoryid;
        this.dt1 = dt1;
    }

    public int getPractice_qp_id() {
        return practice_qp_id;
    }

    public void setPractice_qp_id(int practice_qp_id) {
        this.practice_qp_id = practice_qp_id;
    }

    public int getPractice_test_id() {
        return practice_test_id;
    }

    public void setPractice_test_id(int practice_test_id) {
        this.practice_test_id = practice_test_id;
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

    public int getSub_categoryid() {
        return sub_categoryid;
    }

    public void setSub_categoryid(int sub_categoryid) {
        this.sub_categoryid = sub_categoryid;
    }

    public String getDt1() {
        return dt1;
    }

    public void setDt1(String dt1) {
        this.dt1 = dt1;
    }
}
