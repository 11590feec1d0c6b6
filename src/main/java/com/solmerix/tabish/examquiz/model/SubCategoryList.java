/*
 * Keeps SubCategory records in an in-memory list reached through one shared instance from
 * getInstance. Adding skips any record whose id is already stored, and the lookups return names
 * filtered by category or an id found by matching name text.
 */
package com.solmerix.tabish.examquiz.model;

import java.util.ArrayList;

public class SubCategoryList
{

    private ArrayList<SubCategory> list;
    /**
     * Created lazily by getInstance with no locking; the field is public, so it can also be
     * replaced directly.
     */
    public static SubCategoryList _instance;

    public static SubCategoryList getInstance()
    {
        if(_instance==null)
        {
            _instance = new SubCategoryList();
        }
        return _instance;
    }

    public SubCategoryList()
    {
        list = new ArrayList<>();
    }

    public boolean isSubcategoryExist(int sub_category_id)
    {

        for (SubCategory m : list)
        {
            // Linear scan, so each addSubCategory call costs one pass over the whole list.
            if (m.getSubcategory_id()== sub_category_id)
            {
                return true;
            }
        }


        return false;
    }

    public void addSubCategory(SubCategory subCategory)
    {

        if (!isSubcategoryExist(subCategory.getSubcategory_id()))
        {
            list.add(subCategory);
        }

    }

    public ArrayList<String> getAllSubCategory(){
        ArrayList<String> subCategories = new ArrayList<>();
        for (SubCategory s : list)
        {
           subCategories.add(s.getSc_name());
        }
        return subCategories;
    }

    public ArrayList<String> getSubCategoryByCategory(int category_id){
        ArrayList<String> subCategories = new ArrayList<>();
        for (SubCategory s : list)
        {
            if(s.getCategory_id() == category_id){
            subCategories.add(s.getSc_name());}
        }
        return subCategories;
    }

    public int getSubCategoryID(String s_category){
        for (SubCategory s : list)
        {
            // Matches when the given text contains a stored name, and the first hit in list order
            // wins; with "Maths" stored first, "Maths Paper 1" returns its id.
            if(s_category.contains(s.getSc_name())){
                return s.getSubcategory_id();
            }
        }
        // -1 means that no stored name occurs anywhere in the given text.
        return -1;
    }


    public ArrayList<SubCategory> getSubCategory()
    {
        // Returns the backing list itself, so changes made by a caller alter this store.
        return list;
    }

    public void cleatList(){
        if(list!=null&&list.size()!=0){
            list.clear();
        }
    }

}
