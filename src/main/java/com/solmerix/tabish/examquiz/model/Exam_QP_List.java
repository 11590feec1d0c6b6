/*
 * Shared, lazily created store of Exam_QP records, reached through getinstance, which is spelled
 * with a lowercase i unlike the other lists. addQuestion keeps the first record per exam_qp_id and
 * drops later ones, and getExam_QP_List hands out the live list. clearList empties it so that the
 * next additions start from nothing.
 */
package com.solmerix.tabish.examquiz.model;

import java.util.ArrayList;

public class Exam_QP_List {

    private static Exam_QP_List _instance;
    public static Exam_QP_List getinstance()
    {
        if(_instance==null)
        {
            _instance=new Exam_QP_List();
        }
        return _instance;
    }
    public ArrayList<Exam_QP> list=new ArrayList<>();
    private boolean isQuestionidExist(int que_id)
    {
        for (Exam_QP qp : list)
        {
            if (qp.getExam_qp_id()==que_id) {
                return true;
            }
        }
        return false;
    }

    public void addQuestion(Exam_QP qp)
    {
        if (!isQuestionidExist(qp.getExam_qp_id()))
        {
            list.add(qp);
        }
    }

    public ArrayList<Exam_QP> getExam_QP_List()
    {
        return  list;
    }



    public void clearList()
    {
        if (list!=null && list.size()>0)
        {
            list.clear();
        }

    }


}
