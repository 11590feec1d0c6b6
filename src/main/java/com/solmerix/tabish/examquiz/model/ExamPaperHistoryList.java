package com.solmerix.tabish.examquiz.model;

import java.util.ArrayList;

/**
 * A shared store of history rows plus one selected row, created on the first getInstance call.
 * clearList does not reset the selection.
 */
public class ExamPaperHistoryList {
    public static ExamPaperHistoryList _instance;


    public static ExamPaperHistoryList getInstance() {
        if (_instance == null) {
            _instance = new ExamPaperHistoryList();
        }
        return _instance;
    }

    public ArrayList<ExamPaperHistory> list = new ArrayList<>();
    private ExamPaperHistory article = null;

    private boolean isResultExist(int p_id) {
        for (ExamPaperHistory result : list) {
            if (result.getP_id() == p_id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Deduplicates on p_id, not unique_id, so a second attempt with the same p_id is dropped.
     */
    public void addHistory(ExamPaperHistory article) {
        if (!isResultExist(article.getP_id())) {
            list.add(article);
        }
    }

    /**
     * Returns the live list, so a caller's changes affect the shared store.
     */
    public ArrayList<ExamPaperHistory> getHistory() {
        return list;
    }

    public void setSelectedHistory(ExamPaperHistory article) {
        this.article = article;
    }

    public ExamPaperHistory getSelectedHistory() {
        return article;
    }

    public void clearList() {
        if (list != null && list.size() > 0) {
            list.clear();
        }

    }
}
