/*
 * Keeps the chosen exam category, subcategory, practice paper pattern and a user id in the private
 * preference file "user_data". A lazily created singleton opens the file and a single static
 * Editor on the first getInstance call. Each setter commits at once, and each getter reads with a
 * fixed default. clearData resets the three selection fields but leaves the user id as stored.
 */
package com.solmerix.tabish.examquiz.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmerix.tabish.examquiz.ApplicationExamQuiz;

public class UserData {
    public static final int CATEGORY_TYPE_DIRECT = 1;
    public static final int CATEGORY_TYPE_LDCE = 2;

    /**
     * Subcategory codes run 1 to 6 across both categories, with 1–3 under DIRECT names and 4–6
     * under LDCE names, so no code is shared between the two categories.
     */
    public static final int SUBCATEGORY_TYPE_DIRECT_PA_SA = 1;
    public static final int SUBCATEGORY_TYPE_DIRECT_POSTMAN = 2;
    public static final int SUBCATEGORY_TYPE_DIRECT_MTS = 3;
    public static final int SUBCATEGORY_TYPE_LDCE_PSS_GROUP = 4;
    public static final int SUBCATEGORY_TYPE_LDCE_INSPECTOR_POST = 5;
    public static final int SUBCATEGORY_TYPE_LDCE_POSTMASTER = 6;

    private static UserData _instance;
    private static SharedPreferences _sharedPreferences;
    private static SharedPreferences.Editor _sharedPrefEditor;

    private final String SHARED_PREFERENCE_NAME = "user_data";
    private final String KEY_USER_ID = "USER_ID";
    private final String KEY_CATEGORY_TYPE = "CATEGORY";
    private final String KEY_SUBCATEGORY_TYPE = "SUBCATEGORY";
    private final String KEY_PAPER_PATTERN_TYPE = "PAPER_PATTERN";

    private UserData() {
    }

    /**
     * Requires ApplicationExamQuiz.appContext to be non-null on the first call. Later calls return
     * the cached instance.
     */
    public static UserData getInstance() {
        if (_instance == null) {
            _instance = new UserData();
            _instance._initSharedPreferences();
        }
        return _instance;
    }

    public void _initSharedPreferences() {
        _sharedPreferences = _getSharedPref();
        _sharedPrefEditor = _getSharedPrefEditor();
    }

    private SharedPreferences _getSharedPref() {
        if (_sharedPreferences == null) {
            _sharedPreferences = ApplicationExamQuiz.appContext.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return _sharedPreferences;
    }

    /**
     * One Editor is shared by all setters, and each commits after its single put.
     */
    private SharedPreferences.Editor _getSharedPrefEditor() {
        if (_sharedPrefEditor == null) {
            _sharedPrefEditor = _getSharedPref().edit();
        }
        return _sharedPrefEditor;
    }

    public void setUserId(int userId) {
        _getSharedPrefEditor().putInt(KEY_USER_ID, userId).commit();
    }

    /**
     * Unlike the other int getters here, this defaults to -1, so an unset user id reads as -1
     * rather than 0.
     */
    public int getUserId() {
        return _getSharedPref().getInt(KEY_USER_ID, -1);
    }

    public void setCategory(int category) {
        _getSharedPrefEditor().putInt(KEY_CATEGORY_TYPE, category).commit();
    }

    /**
     * Returns 0 when never set and -1 after clearData, and neither value matches a CATEGORY_TYPE
     * constant.
     */
    public int getCategory() {
        return _getSharedPref().getInt(KEY_CATEGORY_TYPE, 0);
    }

    public void setSubCategory(int subCategory) {
        _getSharedPrefEditor().putInt(KEY_SUBCATEGORY_TYPE, subCategory).commit();
    }

    public int getSubCategory() {
        return _getSharedPref().getInt(KEY_SUBCATEGORY_TYPE, 0);
    }

    /**
     * No constants for paper patterns are defined here, so any int is stored exactly as given.
     */
    public void setPracticePaperPattern(int paperPattern) {
        _getSharedPrefEditor().putInt(KEY_PAPER_PATTERN_TYPE, paperPattern).commit();
    }

    public int getPracticePaperPattern() {
        return _getSharedPref().getInt(KEY_PAPER_PATTERN_TYPE, 0);
    }

    /**
     * USER_ID is not reset here, so getUserId keeps returning the last stored id after this call.
     */
    public void clearData() {
        setCategory(-1);
        setSubCategory(-1);
        setPracticePaperPattern(-1);
    }
}
