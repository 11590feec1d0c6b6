package com.solmerix.tabish.examquiz.model;

import java.util.ArrayList;

/**
 * Keeps one shared, lazily created list of Previous_QP questions in insertion order, unique by
 * prev_qp_idPrimary, plus one selected question.
 */
public class Previous_QP_List {

    public static Previous_QP_List _instance;
    /**
     * This field is public, so code can add to it directly. Anything added that way skips the
     * duplicate check in addPreviuosQuestionPaper.
     */
    public ArrayList<Previous_QP> list = new ArrayList<>();
    private Previous_QP previous_qp = null;

    public static Previous_QP_List getInstance() {
        if (_instance == null) {
            _instance = new Previous_QP_List();
        }
        return _instance;
    }

    private boolean isPreviousPaperExists(int id) {
        for (Previous_QP qp : list) {
            if (qp.getPrev_qp_idPrimary() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * A question whose prev_qp_idPrimary is already stored is skipped. prev_id plays no part in
     * the check.
     */
    public void addPreviuosQuestionPaper(Previous_QP qp) {
        if (!isPreviousPaperExists(qp.getPrev_qp_idPrimary())) {
            list.add(qp);
        }
    }

    public ArrayList<Previous_QP> getPreviuosQP() {
        return list;
    }

    public void setSelectedQuestionPaper(Previous_QP qp) {
        previous_qp = qp;
    }

    public Previous_QP getSelectedQuestionPaper() {
        return previous_qp;
    }

    /**
     * Removes only the questions; the selected question stays set.
     */
    public void clearList() {

        if (list != null && list.size() > 0)
            list.clear();
    }
}
