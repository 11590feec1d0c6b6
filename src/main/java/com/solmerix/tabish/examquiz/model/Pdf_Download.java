/*
 * Holds one downloadable study PDF record: a numeric id, name, status, stored file name, category
 * and subcategory ids, a date string and a year. The stored file name is used both as the file
 * name and, after CommunicationConstant.PDF_URL, as the download address.
 */
package com.solmerix.tabish.examquiz.model;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;

public class Pdf_Download {
    /**
     * Pdf_Download_List compares this id to skip duplicates.
     */
    private int s_m_id;
    private String s_name;
    private String study_status;
    /**
     * getDownload_url and getFileName both come from this value, so changing it through
     * setStudy_pdf changes both.
     */
    private String study_pdf;
    private int category_id;
    private int sub_categoryid;
    private String study_dt;
    private String year;

    public Pdf_Download(int s_m_id, String s_name, String study_status, String study_pdf, int category_id, int sub_categoryid, String study_dt, String year) {
        this.s_m_id = s_m_id;
        this.s_name = s_name;
        this.study_status = study_status;
        this.study_pdf = study_pdf;
        this.category_id = category_id;
        this.sub_categoryid = sub_categoryid;
        this.study_dt = study_dt;
        this.year = year;
    }

    public int getS_m_id() {
        return s_m_id;
    }

    public void setS_m_id(int s_m_id) {
        this.s_m_id = s_m_id;
    }

    public String getS_name() {
        return s_name;
    }
    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    public String getStudy_status() {
        return study_status;
    }

    public void setStudy_status(String study_status) {
        this.study_status = study_status;
    }

    public String getStudy_pdf() {
        return study_pdf;
    }

    public void setStudy_pdf(String study_pdf) {
        this.study_pdf = study_pdf;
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

    public String getStudy_dt() {
        return study_dt;
    }

    public void setStudy_dt(String study_dt) {
        this.study_dt = study_dt;
    }

    /**
     * Joins the two strings by plain concatenation and adds no separator. If PDF_URL ends in a
     * slash and study_pdf is "a.pdf", the result is PDF_URL followed by "a.pdf". A null study_pdf
     * gives text ending in "null".
     */
    public String getDownload_url(){
        return CommunicationConstant.PDF_URL+study_pdf;
    }

    /**
     * Returns study_pdf unchanged, which is the same text that getDownload_url appends.
     */
    public String getFileName(){
        return study_pdf;
    }
}
