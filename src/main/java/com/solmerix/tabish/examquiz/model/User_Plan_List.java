/*
 * Holds User_Plan records in one shared in-memory list and adds a record only when no stored
 * record has the same customer id.
 */
package com.solmerix.tabish.examquiz.model;

import java.util.ArrayList;

public class User_Plan_List
{

    private ArrayList<User_Plan> list;
    public static User_Plan_List _instance;

    public static User_Plan_List getInstance()
    {
        if(_instance==null)
        {
            _instance = new User_Plan_List();
        }
        return _instance;
    }

    public User_Plan_List()
    {
        list = new ArrayList<>();
    }

    /**
     * Compares customer ids, returning true at the first User_Plan whose getCust_id equals
     * cust_id, and false for an empty list.
     */
    public boolean isSubcategoryExist(int cust_id)
    {

        for (User_Plan m : list)
        {
            if (m.getCust_id()== cust_id)
            {
                return true;
            }
        }


        return false;
    }

    public void addSubCategory(User_Plan user_plan)
    {

        if (!isSubcategoryExist(user_plan.getCust_id()))
        {
            list.add(user_plan);
        }

    }


    public ArrayList<User_Plan> getSubCategory()
    {
        // Returns the backing list itself, not a copy.
        return list;
    }

    public void cleatList(){
        if(list!=null&&list.size()!=0){
            list.clear();
        }
    }

}
