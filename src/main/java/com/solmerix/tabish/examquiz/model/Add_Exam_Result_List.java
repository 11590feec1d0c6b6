/*
 * Process-wide store of Add_Exam_Result entries, created lazily by getInstance and reached through
 * that one shared instance. addResult skips any entry whose question_name is already present, so
 * the first answer recorded for a name is kept and later ones are dropped. clearList empties the
 * store in place.
 */
package com.solmerix.tabish.examquiz.model;

import java.util.ArrayList;

public class Add_Exam_Result_List {

    public static  Add_Exam_Result_List _instance;
    public static Add_Exam_Result_List getInstance()
    {
        if(_instance==null)
        {
            _instance=new Add_Exam_Result_List();
        }
        return _instance;
    }

    public ArrayList<Add_Exam_Result> list=new ArrayList<>();

    public ArrayList<Add_Exam_Result> getResult_list()
    {
        return  list;
    }

    private boolean isResultExist(String question_name)
    {
        for (Add_Exam_Result result:list)
        {
            // Compares with equals, so matching is exact and case-sensitive; "Q1" and "q1" count
            // as different names.
            if (result.getQuestion_name().equals(question_name))
            {
                return true;
            }
        }
        return false;
    }

    public void addResult(Add_Exam_Result insert_each_result)
    {
        if (!isResultExist(insert_each_result.getQuestion_name()))
        {
            list.add(insert_each_result);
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
