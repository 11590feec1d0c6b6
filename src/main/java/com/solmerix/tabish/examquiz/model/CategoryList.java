/*
 * Single shared store of Category objects, created on the first getInstance call. addCategory
 * ignores a category whose id is already held, and getALLCategory projects the names in insertion
 * order. getCategoryID maps a label back to an id, and cleatList empties the store so it can be
 * refilled.
 */
package com.solmerix.tabish.examquiz.model;

import java.util.ArrayList;

public class CategoryList {

    public static CategoryList _instance;
    public static CategoryList getInstance()
    {
        if(_instance==null)
        {
            _instance=new CategoryList();
        }
        return  _instance;
    }

    private ArrayList<Category> list=new ArrayList<>();

    public boolean isCategoryExist(int category_id)
    {
        for(Category category:list)
        {
            if(category.getCategory_id()==category_id){
                return true;
            }
        }
        return false;
    }

    public void addCategory(Category ct)
    {
        if(isCategoryExist(ct.getCategory_id())){
            //do nothing !
        }
        else{
            list.add(ct);
        }
    }

    public ArrayList<String>getALLCategory(){
        ArrayList<String> types_to_display=new ArrayList<>();
        for (Category ct : list) {
            types_to_display.add(ct.getCt_name());
        }
        return types_to_display;
    }

    /**
     * Returns the id of the first stored category whose ct_name is a substring of ct, or -1 if
     * there is none. For example, with "Math" added before "Mathematics", the input "Mathematics"
     * returns the id of "Math".
     */
    public int getCategoryID(String ct){
        for(Category categorys:list)
        {
            if (ct.contains(categorys.getCt_name()))
            {
                return categorys.getCategory_id();
            }
        }
        return -1;
    }
    public ArrayList<Category> getCategory()
    {
        return list;
    }

    public  void cleatList(){
        if (list!=null && list.size()>0){
            list.clear();
        }
    }


}
