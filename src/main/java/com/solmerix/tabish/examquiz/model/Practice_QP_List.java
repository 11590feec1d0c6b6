/*
 * Keeps one shared, lazily created list of Practice_QP questions in insertion order, unique by
 * practice_qp_id.
 */
package com.solmerix.tabish.examquiz.model;

import java.util.ArrayList;

public class Practice_QP_List {
    public static Practice_QP_List _instance;
    private ArrayList<Practice_QP> list = new ArrayList<>();

    public static Practice_QP_List getInstance(){
        if (_instance == null){
            _instance = new Practice_QP_List();
        }
        return _instance;
    }

    private boolean isPractice_qpExist(int practice_qp_id){
        for (Practice_QP qp: list){
            if (qp.getPractice_qp_id()==practice_qp_id){
                return  true;
            }
        }
        return false;
    }
    /**
     * A question whose practice_qp_id is already present is dropped, even if it belongs to another
     * practice test.
     */
    public void addPractice_QP(Practice_QP practice_qp){
        if (!isPractice_qpExist(practice_qp.getPractice_qp_id())){
            list.add(practice_qp);
        }
    }

    /**
     * Returns the live list, which holds questions from every test added since the last clearList.
     */
    public ArrayList<Practice_QP> getPractice_QP(){
        return list;
    }

    public void clearList(){
        if (list!=null && list.size()>0)
            list.clear();
    }

}
