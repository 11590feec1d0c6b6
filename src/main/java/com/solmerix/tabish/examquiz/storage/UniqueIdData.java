/*
 * Stores a unique id and three strings (news header, version name, version code) in the private
 * preference file "result_data" through a lazily created singleton. It follows the same pattern as
 * the other storage classes: getInstance opens the file and one shared static Editor on first use.
 * Setters commit immediately, and getters read with a default of 0 or null.
 */
package com.solmerix.tabish.examquiz.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmerix.tabish.examquiz.ApplicationExamQuiz;

public class UniqueIdData {

    private static UniqueIdData _instance;
    private static SharedPreferences _sharedPreferences;
    private static SharedPreferences.Editor _sharedPrefEditor;

    private final String SHARED_PREFERENCE_NAME = "result_data";
    private final String KEY_ID = "UNIQUE_ID";
    private final String KEY_NEWS_HEADER = "NEWS_HEADER";
    /**
     * Version code is saved under "NEWS_CODE" and version name under "NEWS_NAME". Those literals,
     * not the constant names, are the keys that stored data is found by.
     */
    private final String KEY_VERSION_CODE = "NEWS_CODE";
    private final String KEY_VERSION_NAME = "NEWS_NAME";

    private UniqueIdData() {
    }

    public static UniqueIdData getInstance() {
        if (_instance == null) {
            _instance = new UniqueIdData();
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
            // ApplicationExamQuiz.appContext must already be set when this first runs, or the
            // dereference throws a NullPointerException.
            _sharedPreferences = ApplicationExamQuiz.appContext.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return _sharedPreferences;
    }

    private SharedPreferences.Editor _getSharedPrefEditor() {
        if (_sharedPrefEditor == null) {
            _sharedPrefEditor = _getSharedPref().edit();
        }
        return _sharedPrefEditor;
    }

    public void setUnique_ID(int id) {
        _getSharedPrefEditor().putInt(KEY_ID, id).commit();
    }

    public int getUnique_ID() {
        // Returns 0 when nothing was stored and -1 after clearData.
        return _getSharedPref().getInt(KEY_ID, 0);
    }



    public void setNewsHeader(String newsHeader) {
        _getSharedPrefEditor().putString(KEY_NEWS_HEADER, newsHeader).commit();
    }

    public String getNewsHeader() {
        return _getSharedPref().getString(KEY_NEWS_HEADER, null);
    }

    public void setVersionName(String versionName) {
        _getSharedPrefEditor().putString(KEY_VERSION_NAME, versionName).commit();
    }

    public String getVersionName() {
        return _getSharedPref().getString(KEY_VERSION_NAME, null);
    }

    public void setVersionCode(String versionCode) {
        _getSharedPrefEditor().putString(KEY_VERSION_CODE, versionCode).commit();
    }

    public String getVersionCode() {
        return _getSharedPref().getString(KEY_VERSION_CODE, null);
    }


    /**
     * Only the unique id is reset. The news header, version name and version code keep their
     * stored values across this call.
     */
    public void clearData() {
        setUnique_ID(-1);
    }

}
