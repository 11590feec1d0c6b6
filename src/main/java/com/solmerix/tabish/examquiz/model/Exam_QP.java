/*
 * Mutable record holding the ints exam_qp_id, exam_paper_id, category_id and sub_categoryid and
 * the strings q_name, a1 to a4, right_a and dt1. The eleven-argument constructor assigns them in
 * declaration order, and setters replace each one without validation. Exam_QP_List deduplicates on
 * exam_qp_id, while exam_paper_id is a separate int that nothing here keeps unique.
 */
package com.solmerix.tabish.examquiz.model;

public class Exam_QP {

    private int exam_qp_id;
    private int exam_paper_id;
    private String q_name;
    private String a1;
    private String a2;
    private String a3;
    private String a4;
    /**
     * Nothing in this class ties right_a to the value of a1, a2, a3 or a4.
     */
    private String right_a;
    private int category_id;
    private int sub_categoryid;
    private String dt1;

    /**
     * exam_qp_id and exam_paper_id come first and second. Swapping them compiles and stores the
     * paper value where Exam_QP_List reads its duplicate key. The six consecutive strings, q_name
     * through right_a, carry the same risk.
     */
    public Exam_QP(int exam_qp_id, int exam_paper_id, String q_name, String a1, String a2, String a3, String a4, String right_a, int category_id, int sub_categoryid, String dt1) {
        this.exam_qp_id = exam_qp_id;
        this.exam_paper_id = exam_paper_id;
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

    public int getExam_qp_id() {
        return exam_qp_id;
    }

    public void setExam_qp_id(int exam_qp_id) {
        this.exam_qp_id = exam_qp_id;
    }

    public int getExam_paper_id() {
        return exam_paper_id;
    }

    public void setExam_paper_id(int exam_paper_id) {
        this.exam_paper_id = exam_paper_id;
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
