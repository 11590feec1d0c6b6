/*
 * Persists a student's profile and plan details in the user_data SharedPreferences file through
 * one lazily created instance. Every setter writes its key through a single shared static Editor
 * and commits at once. Every getter reads the cached SharedPreferences, with a default of 0 for
 * int keys and null for string keys. clearData overwrites every key with -1 or null.
 */
package com.solmerix.tabish.examquiz.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmerix.tabish.examquiz.ApplicationExamQuiz;

public class StudentData
{
    private static StudentData _instance;
    /**
     * Static and shared, so the instance and the lazy getters below all work on the same
     * preferences object and the same editor.
     */
    private static SharedPreferences _sharedPreferences;
    private static SharedPreferences.Editor _sharedPrefEditor;

    private final String SHARED_PREFERENCE_NAME = "user_data";
    private final String KEY_ID = "ID";
    private final String KEY_NAME = "NAME";
    private final String KEY_DOB = "DOB";
    private final String KEY_GENDER = "GENDER";
    /**
     * This key lives in the user_data file, apart from the file Category_SubCategory_Data uses, so
     * the two stored category values are independent.
     */
    private final String KEY_CATEGORY = "CATEGORY";
    private final String KEY_SUBCATEGORY = "SUBCATEGORY";
    private final String KEY_STATE = "STATE";
    private final String KEY_CITY = "CITY";
    private final String KEY_DIVISION = "DIVISION";
    private final String KEY_CONTACT = "CONTACT";
    private final String KEY_EMAIL = "EMAIL";
    private final String KEY_PASSWORD = "PASSWORD";
    private final String KEY_IMEI_NUMBER = "IMEI_NUMBER";
    private final String KEY_CUST_STATUS = "CUST_STATUS";
    private final String KEY_PLAN_START_DATE = "PLAN_START_DATE";
    private final String KEY_PLAN_END_DATE = "PLAN_END_DATE";
    private final String KEY_PLAN_DAYS = "PLAN_DAYS";
    private final String KEY_PAYMENT_ID = "PAYMENT_ID";
    /**
     * The text "KEY_SUB_CATEGORY" differs from KEY_SUBCATEGORY's "SUBCATEGORY", so the
     * sub-category name string and the int sub-category code sit under different keys and never
     * overwrite each other.
     */
    private final String KEY_SUB_CATEGORY = "KEY_SUB_CATEGORY";

    private StudentData()
    {
    }

    public static StudentData getInstance()
    {
        if (_instance == null)
        {
            _instance = new StudentData();
            // The preferences and editor are bound before the instance is handed out, so later
            // getters find them already set.
            _instance._initSharedPreferences();
        }
        return _instance;
    }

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
            // One Editor is reused by every setter; each commit writes synchronously on the
            // calling thread, and its boolean result is ignored.
            _sharedPrefEditor = _getSharedPref().edit();
        }
        return _sharedPrefEditor;
    }

    public void setID(int id)
    {
        _getSharedPrefEditor().putInt(KEY_ID, id).commit();
    }

    public int getID()
    {
        // Returns 0 when the key was never written but -1 after clearData, so callers see
        // different values for a fresh store and a cleared one.
        return _getSharedPref().getInt(KEY_ID, 0);
    }

    public void setName(String name)
    {
        _getSharedPrefEditor().putString(KEY_NAME, name).commit();
    }

    public String getName()
    {
        return _getSharedPref().getString(KEY_NAME, null);
    }

    public void setDOB(String dob)
    {
        _getSharedPrefEditor().putString(KEY_DOB, dob).commit();
    }

    public String getDOB()
    {
        return _getSharedPref().getString(KEY_DOB, null);
    }

    public void setGender(String gender)
    {
        _getSharedPrefEditor().putString(KEY_GENDER, gender).commit();
    }

    public String getGender()
    {
        return _getSharedPref().getString(KEY_GENDER, null);
    }

    public void setCategory(int category)
    {
        _getSharedPrefEditor().putInt(KEY_CATEGORY, category).commit();
    }

    public int getCategory()
    {
        // Category and sub-category follow the same pattern as the id: 0 when never written, -1
        // after clearData.
        return _getSharedPref().getInt(KEY_CATEGORY, 0);
    }

    public void setSubCategory(int sub_category)
    {
        _getSharedPrefEditor().putInt(KEY_SUBCATEGORY, sub_category).commit();
    }

    public int getSubCategory()
    {
        return _getSharedPref().getInt(KEY_SUBCATEGORY, 0);
    }

    public void setState(String state)
    {
        _getSharedPrefEditor().putString(KEY_STATE, state).commit();
    }

    public String getState()
    {
        return _getSharedPref().getString(KEY_STATE, null);
    }

    public void setCity(String city)
    {
        _getSharedPrefEditor().putString(KEY_CITY, city).commit();
    }

    public String getCity()
    {
        return _getSharedPref().getString(KEY_CITY, null);
    }

    public void setDivision(String division)
    {
        _getSharedPrefEditor().putString(KEY_DIVISION, division).commit();
    }

    public String getDivision()
    {
        return _getSharedPref().getString(KEY_DIVISION, null);
    }

    public void setContact(String contact)
    {
        _getSharedPrefEditor().putString(KEY_CONTACT, contact).commit();
    }

    public String getContact()
    {
        return _getSharedPref().getString(KEY_CONTACT, null);
    }

    public void setEmail(String email)
    {
        _getSharedPrefEditor().putString(KEY_EMAIL, email).commit();
    }

    public String getEmail()
    {
        return _getSharedPref().getString(KEY_EMAIL, null);
    }

    public void setPassword(String pass)
    {
        _getSharedPrefEditor().putString(KEY_PASSWORD, pass).commit();
    }

    public String getPassword()
    {
        return _getSharedPref().getString(KEY_PASSWORD, null);
    }

    public void setIMEI_Number(String imeArray)
    {
        _getSharedPrefEditor().putString(KEY_IMEI_NUMBER, imeArray).commit();
    }

    public String getIMEI_Number()
    {
        return _getSharedPref().getString(KEY_IMEI_NUMBER, null);
    }

    public void setCustStatus(int cust_status)
    {
        _getSharedPrefEditor().putInt(KEY_CUST_STATUS, cust_status).commit();
    }

    public int getCustStatus()
    {
        // Likewise 0 when never set and -1 after clearData.
        return _getSharedPref().getInt(KEY_CUST_STATUS, 0);
    }

    /**
     * Start and end dates are stored as raw strings with no format check, so their format is
     * whatever the caller passes.
     */
    public void setPlanStartDate(String plan_start_date)
    {
        _getSharedPrefEditor().putString(KEY_PLAN_START_DATE, plan_start_date).commit();
    }

    public String getPlanStartDate()
    {
        return _getSharedPref().getString(KEY_PLAN_START_DATE, null);
    }

    public void setPlanEndDate(String plan_end_date)
    {
        _getSharedPrefEditor().putString(KEY_PLAN_END_DATE, plan_end_date).commit();
    }

    public String getPlanEndDate()
    {
        return _getSharedPref().getString(KEY_PLAN_END_DATE, null);
    }

    /**
     * Plan days are kept as a string, unlike the int id and status fields, so a caller must parse
     * it before doing arithmetic.
     */
    public void setPlanDays(String plan_days)
    {
        _getSharedPrefEditor().putString(KEY_PLAN_DAYS, plan_days).commit();
    }

    public String getPlanDays()
    {
        return _getSharedPref().getString(KEY_PLAN_DAYS, null);
    }

    public void setPaymentId(String id)
    {
        _getSharedPrefEditor().putString(KEY_PAYMENT_ID, id).commit();
    }

    public String getPaymentId()
    {
        return _getSharedPref().getString(KEY_PAYMENT_ID, null);
    }

    public void setSubCategoryName(String value)
    {
        _getSharedPrefEditor().putString(KEY_SUB_CATEGORY, value).commit();
    }

    public String getSubCategoryName()
    {
        return _getSharedPref().getString(KEY_SUB_CATEGORY, null);
    }

    /**
     * Int keys get -1 and string keys get null, which on Android removes those keys so their
     * getters return null. Each setter commits separately, so this performs nineteen synchronous
     * writes, and a failure partway leaves earlier keys already cleared.
     */
    public void clearData()
    {
        setID(-1);
        setName(null);
        setDOB(null);
        setGender(null);
        setCategory(-1);
        setSubCategory(-1);
        setState(null);
        setCity(null);
        setDivision(null);
        setContact(null);
        setEmail(null);
        setPassword(null);
        setIMEI_Number(null);
        setCustStatus(-1);
        setPlanStartDate(null);
        setPlanEndDate(null);
        setPlanDays(null);
        setPaymentId(null);
        setSubCategoryName(null);
    }


}//End of StudentData
