/*
 * Keeps one shared, lazily created list of Pdf_Download records, newest first and unique by
 * s_m_id.
 */
package com.solmerix.tabish.examquiz.model;

import java.util.ArrayList;

public class Pdf_Download_List {
    private static Pdf_Download_List _instance;
    private ArrayList<Pdf_Download> list = new ArrayList<>();

    /**
     * Because the constructor is private, getInstance is the only way to get the store.
     */
    private Pdf_Download_List() {
    }

    public static Pdf_Download_List getInstance() {
        if (_instance == null) {
            _instance = new Pdf_Download_List();
        }
        return _instance;
    }

    /**
     * Inserts at index 0, so later additions come first. An id already present is skipped and the
     * older record is kept.
     */
    public void addPdf_Download(Pdf_Download pdf_download) {
        if (!isPdf_DownloadExists(pdf_download.getS_m_id())) {
            list.add(0, pdf_download);
        }
    }

    private boolean isPdf_DownloadExists(int id) {
        for (Pdf_Download pdf : list) {
            if (pdf.getS_m_id() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<Pdf_Download> getPdf_Downloads() {
        return list;
    }


    public void clearList() {
        if (list != null && list.size() > 0)
            list.clear();

    }
}
