/*
 * Stores the chosen category, sub-category, user id, driver type and registration type as ints in
 * a private SharedPreferences file, through one lazily created instance. Each setter writes
 * through a single shared Editor and commits at once, and each getter returns -1 when its key was
 * never written. clearData writes -1 to all five keys, so cleared and never-set values read the
 * same.
 */
package com.solmerix.tabish.examquiz.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmerix.tabish.examquiz.ApplicationExamQuiz;

public class Category_SubCategory_Data
{
    private static Category_SubCategory_Data _instance;
    /**
     * These are static and filled on first use: getInstance fills them via _initSharedPreferences,
     * and the lazy getters below also fill them whenever they are still null.
     */
    private static SharedPreferences _sharedPreferences;
    private static SharedPreferences.Editor _sharedPrefEditor;

    public static final int CATEGORY_TYPE_DIRECT = 1;
    public static final int CATEGORY_TYPE_LDCE = 2;

    public static final int SUBCATEGORY_TYPE_DIRECT_PA_SA = 1;
    public static final int SUBCATEGORY_TYPE_DIRECT_POSTMAN = 2;
    public static final int SUBCATEGORY_TYPE_DIRECT_MTS = 3;
    public static final int SUBCATEGORY_TYPE_LDCE_PSS_GROUP = 4;
    public static final int SUBCATEGORY_TYPE_LDCE_INSPECTOR_POST = 5;
    public static final int SUBCATEGORY_TYPE_LDCE_POSTMASTER = 6;

    private final String SHARED_PREFERENCE_NAME = "Category_SubCategory_Data";
    private final String KEY_REGISTRATION_TYPE = "REGISTRATION_TYPE";
    private final String KEY_USER_ID = "USER_ID";
    private final String KEY_CATEGORY = "CATEGORY";
    private final String KEY_SUB_CATEGORY = "SUB_CATEGORY";
    private final String KEY_DRIVER_TYPE = "DRIVER_TYPE";

    private Category_SubCategory_Data()
    {
    }

    public static Category_SubCategory_Data getInstance()
    {
        if (_instance == null)
        {
            _instance = new Category_SubCategory_Data();
            _instance._initSharedPreferences();
        }
        return _instance;
    }

    /**
     * Public and repeatable; a second call finds both fields already set and leaves them
     * unchanged.
     */
    public void _initSharedPreferences()
    {
        _sharedPreferences = _getSharedPref();
        _sharedPrefEditor = _getSharedPrefEditor();
    }

    private SharedPreferences _getSharedPref()
    {
        if (_sharedPreferences == null)
        {
            // The first call needs ApplicationExamQuiz.appContext to be non-null, otherwise this
            // line throws.
            _sharedPreferences = ApplicationExamQuiz.appContext.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return _sharedPreferences;
    }//End of _getSharedPref()

    private SharedPreferences.Editor _getSharedPrefEditor()
    {
        if (_sharedPrefEditor == null)
        {
            // One Editor is created and reused by every setter; commit writes synchronously on the
            // calling thread, and its boolean result is ignored here.
            _sharedPrefEditor = _getSharedPref().edit();
        }
        return _sharedPrefEditor;
    }

    public void setCategory(int code)
    {
        _getSharedPrefEditor().putInt(KEY_CATEGORY, code).commit();
    }

    public int getCategory()
    {
        return _getSharedPref().getInt(KEY_CATEGORY, -1);
    }

    public void setSubCategory(int code)
    {
        _getSharedPrefEditor().putInt(KEY_SUB_CATEGORY, code).commit();
    }

    public int getSubCategory()
    {
        return _getSharedPref().getInt(KEY_SUB_CATEGORY, -1);
    }

    public void setUserId(int id)
    {
        _getSharedPrefEditor().putInt(KEY_USER_ID, id).commit();
    }

    public int getUserId()
    {
        return _getSharedPref().getInt(KEY_USER_ID, -1);
    }

    public void setDriverType(int code)
    {
        _getSharedPrefEditor().putInt(KEY_DRIVER_TYPE, code).commit();
    }

    public int getDriverType()
    {
        return _getSharedPref().getInt(KEY_DRIVER_TYPE, -1);
    }

    public void setRegistrationType(int code)
    {
        _getSharedPrefEditor().putInt(KEY_REGISTRATION_TYPE, code).commit();
    }

    public int getRegistrationType()
    {
        return _getSharedPref().getInt(KEY_REGISTRATION_TYPE, -1);
    }

    /**
     * Each setter commits on its own, so clearing performs five separate synchronous writes.
     */
    public void clearData()
    {
        setCategory(-1);
        setSubCategory(-1);
        setUserId(-1);
        setDriverType(-1);
        setRegistrationType(-1);
    }

}
