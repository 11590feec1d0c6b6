/*
 * Shared, lazily created store of Exam_Result entries. Add_Exam_Result_List deduplicates by
 * question_name, but addResult here keys on h_d_id, so two entries with the same question text and
 * different h_d_id are both kept. getResult_list returns the live list, and clearList empties it
 * in place.
 */
package com.solmerix.tabish.examquiz.model;

import java.util.ArrayList;

public class Exam_Result_List {

    public static  Exam_Result_List _instance;
    public static Exam_Result_List getInstance()
    {
        if(_instance==null)
        {
            _instance=new Exam_Result_List();
        }
        return _instance;
    }

    public ArrayList<Exam_Result> list=new ArrayList<>();

    public ArrayList<Exam_Result> getResult_list()
    {
        return  list;
    }

    private boolean isResultExist(int h_d_id)
    {
        for (Exam_Result result:list)
        {
            if (result.getH_d_id()==h_d_id)
            {
                return true;
            }
        }
        return false;
    }

    public void addResult(Exam_Result result)
    {
        if (!isResultExist(result.getH_d_id()))
        {
            list.add(result);
        }
    }


    public void clearList()
    {
        if (list!=null && list.size()>0)
        {
            list.clear();
        }

    }



}
