/*
 * Shared, lazily created store of ExamPaperHistoryDetails, plus one selected entry. addHistory
 * keeps only the first record for each h_d_id, and getHistoryDetails exposes the live list.
 * setSelectedHistory and getSelectedHistory hold a reference that is independent of the list.
 * clearList empties the list but leaves the selection in place, so a selected record stays
 * reachable after the list is cleared.
 */
package com.solmerix.tabish.examquiz.model;

import java.util.ArrayList;

public class ExamPaperHistoryDetailsList {
    public static ExamPaperHistoryDetailsList _instance;


    public static ExamPaperHistoryDetailsList getInstance() {
        if (_instance == null) {
            _instance = new ExamPaperHistoryDetailsList();
        }
        return _instance;
    }

    public ArrayList<ExamPaperHistoryDetails> list = new ArrayList<>();
    private ExamPaperHistoryDetails selectedHistory = null;

    private boolean isResultExist(int h_d_id) {
        for (ExamPaperHistoryDetails result : list) {
            if (result.getH_d_id() == h_d_id) {
                return true;
            }
        }
        return false;
    }

    public void addHistory(ExamPaperHistoryDetails details) {
        if (!isResultExist(details.getH_d_id())) {
            list.add(details);
        }
    }

    public ArrayList<ExamPaperHistoryDetails> getHistoryDetails() {
        return list;
    }

    public void setSelectedHistory(ExamPaperHistoryDetails details) {
        this.selectedHistory = details;
    }

    public ExamPaperHistoryDetails getSelectedHistory() {
        return selectedHistory;
    }

    public void clearList() {
        if (list != null && list.size() > 0) {
            list.clear();
        }

    }
}
