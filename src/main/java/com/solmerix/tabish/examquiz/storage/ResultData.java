/*
 * Persists one result, an int id plus the achieved and total marks as strings, in the result_data
 * SharedPreferences file through one lazily created instance. It uses the same lazy setup of
 * preferences and a shared editor as Category_SubCategory_Data.
 */
package com.solmerix.tabish.examquiz.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmerix.tabish.examquiz.ApplicationExamQuiz;

public class ResultData
{
    private static ResultData _instance;
    private static SharedPreferences _sharedPreferences;
    private static SharedPreferences.Editor _sharedPrefEditor;

    private final String SHARED_PREFERENCE_NAME = "result_data";
    private final String KEY_ID = "ID";
    private final String KEY_ACHIEVED_MARKS = "ACHIEVED_MARKS";
    private final String KEY_TOTAL_MARKS = "TOTAL_MARKS";


    private ResultData()
    {
    }

    public static ResultData getInstance()
    {
        if (_instance == null)
        {
            _instance = new ResultData();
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
            // The first call needs ApplicationExamQuiz.appContext to be non-null.
            _sharedPreferences = ApplicationExamQuiz.appContext.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return _sharedPreferences;
    }//End of _getSharedPref()

    private SharedPreferences.Editor _getSharedPrefEditor()
    {
        if (_sharedPrefEditor == null)
        {
            _sharedPrefEditor = _getSharedPref().edit();
        }
        return _sharedPrefEditor;
    }

    public void setID(int value)
    {
        _getSharedPrefEditor().putInt(KEY_ID, value).commit();
    }

    public int getID()
    {
        // Returns 0 when the key was never written but -1 after clearData, so a cleared store and
        // a fresh one read differently here.
        return _getSharedPref().getInt(KEY_ID, 0);
    }

    public void setAchievedMarks(String value)
    {
        // Marks are stored as text, so any numeric use needs parsing by the caller.
        _getSharedPrefEditor().putString(KEY_ACHIEVED_MARKS, value).commit();
    }

    public String getAchievedMarks()
    {
        return _getSharedPref().getString(KEY_ACHIEVED_MARKS, null);
    }

    public void setTotalMarks(String value)
    {
        _getSharedPrefEditor().putString(KEY_TOTAL_MARKS, value).commit();
    }

    public String getTotalMarks()
    {
        return _getSharedPref().getString(KEY_TOTAL_MARKS, null);
    }

    public void clearData()
    {
        setID(-1);
        // On Android, putString with a null value removes the key, so both marks getters fall back
        // to their null default after clearing.
        setAchievedMarks(null);
        setTotalMarks(null);
    }


}
