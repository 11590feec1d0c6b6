/*
 * Shared, lazily created store of ExamPaperHistory records, with a separately held selected
 * record. addHistory drops any record whose p_id is already stored, keeping the first, and
 * getHistory returns the live list itself. clearList empties only the list, so getSelectedHistory
 * still returns the last value given to setSelectedHistory, which starts as null.
 */
package com.solmerix.tabish.examquiz.model;

import java.util.ArrayList;

public class ExamPaperHistoryList {
    public static ExamPaperHistoryList _instance;


    public static ExamPaperHistoryList getInstance() {
        if (_instance == null) {
            _instance = new ExamPaperHistoryList();
        }
        return _instance;
    }

    public ArrayList<ExamPaperHistory> list = new ArrayList<>();
    private ExamPaperHistory selectedHistory = null;

    private boolean isResultExist(int p_id) {
        for (ExamPaperHistory result : list) {
            if (result.getP_id() == p_id) {
                return true;
            }
        }
        return false;
    }

    public void addHistory(ExamPaperHistory history) {
        if (!isResultExist(history.getP_id())) {
            list.add(history);
        }
    }

    public ArrayList<ExamPaperHistory> getHistory() {
        return list;
    }

    public void setSelectedHistory(ExamPaperHistory history) {
        this.selectedHistory = history;
    }

    public ExamPaperHistory getSelectedHistory() {
        return selectedHistory;
    }

    public void clearList() {
        if (list != null && list.size() > 0) {
            list.clear();
        }

    }
}
