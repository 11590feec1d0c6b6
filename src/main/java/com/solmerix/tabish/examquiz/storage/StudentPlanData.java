/*
 * Persists a student's registration profile and plan details in the private preference file
 * "user_register_data", one key per field, through a lazily created singleton. On the first call,
 * getInstance builds the instance and opens the preference file and a single Editor, both held in
 * static fields. Every setter writes through that shared Editor and commits at once, and every
 * getter reads the file directly with a fixed default. clearData overwrites all twenty fields, one
 * committed write each.
 */
package com.solmerix.tabish.examquiz.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.solmerix.tabish.examquiz.ApplicationExamQuiz;

public class StudentPlanData {
    /**
     * Created on the first getInstance call and reused after that; the private constructor leaves
     * getInstance as the only way to obtain it.
     */
    private static StudentPlanData _instance;
    /**
     * These are static, so the file handle and the Editor are opened once per process and shared
     * by every accessor below.
     */
    private static SharedPreferences _sharedPreferences;
    private static SharedPreferences.Editor _sharedPrefEditor;

    /**
     * UserData also uses the keys "CATEGORY" and "SUBCATEGORY", but in its own file "user_data",
     * so neither class overwrites the other's values.
     */
    private final String SHARED_PREFERENCE_NAME = "user_register_data";

    /**
     * These literals are the names on disk; renaming one leaves values saved under the old name
     * unreadable through the new key.
     */
    private final String KEY_ID = "ID";
    private final String KEY_NAME = "NAME";
    private final String KEY_DOB = "DOB";
    private final String KEY_GENDER = "GENDER";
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
    private final String KEY_USED_DAYS = "USED_DAYS";
    private final String KEY_REMAINING_DAYS = "REMAINING_DAYS";

    private StudentPlanData() {

    }

    /**
     * Precondition: ApplicationExamQuiz.appContext must be non-null by the first call, because
     * _initSharedPreferences dereferences it; later calls return the cached instance without
     * touching the context.
     */
    public static StudentPlanData getInstance() {
        if (_instance == null) {
            _instance = new StudentPlanData();
            _instance._initSharedPreferences();
        }
        return _instance;
    }

    /**
     * Repeat calls change nothing, since both lazy getters return the cached static once it is
     * set.
     */
    public void _initSharedPreferences() {
        _sharedPreferences = _getSharedPref();
        _sharedPrefEditor = _getSharedPrefEditor();
    }

    /**
     * The file is opened lazily on first use, and MODE_PRIVATE keeps it readable only by this app.
     */
    private SharedPreferences _getSharedPref() {
        if (_sharedPreferences == null) {
            _sharedPreferences = ApplicationExamQuiz.appContext.getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return _sharedPreferences;
    }

    /**
     * One Editor is kept and reused for every write instead of calling edit() in each setter.
     * Because each setter commits right after its put, no change is left pending on the shared
     * Editor.
     */
    private SharedPreferences.Editor _getSharedPrefEditor() {
        if (_sharedPrefEditor == null) {
            _sharedPrefEditor = _getSharedPref().edit();
        }
        return _sharedPrefEditor;
    }

    /**
     * commit() writes synchronously and its boolean result is dropped here, so the caller never
     * learns that a write failed.
     */
    public void setID(int id) {
        _getSharedPrefEditor().putInt(KEY_ID, id).commit();
    }

    public int getID() {
        // Defaults to 0 when nothing was stored; after clearData it reads -1, so callers can tell
        // "never set" apart from "cleared".
        return _getSharedPref().getInt(KEY_ID, 0);
    }

    public void setName(String name) {
        _getSharedPrefEditor().putString(KEY_NAME, name).commit();
    }

    public String getName() {
        // Returns null until a name is stored, and null again after clearData.
        return _getSharedPref().getString(KEY_NAME, null);
    }

    public void setDOB(String dob) {
        _getSharedPrefEditor().putString(KEY_DOB, dob).commit();
    }

    public String getDOB() {
        return _getSharedPref().getString(KEY_DOB, null);
    }

    public void setGender(String gender) {
        _getSharedPrefEditor().putString(KEY_GENDER, gender).commit();
    }

    public String getGender() {
        return _getSharedPref().getString(KEY_GENDER, null);
    }

    /**
     * All six int fields (ID, category, subcategory, customer status, used days, remaining days)
     * follow the same pattern: 0 when unset, -1 after clearData.
     */
    public void setCategory(int category) {
        _getSharedPrefEditor().putInt(KEY_CATEGORY, category).commit();
    }

    public int getCategory() {
        return _getSharedPref().getInt(KEY_CATEGORY, 0);
    }

    public void setSubCategory(int subCategory) {
        _getSharedPrefEditor().putInt(KEY_SUBCATEGORY, subCategory).commit();
    }

    public int getSubCategory() {
        return _getSharedPref().getInt(KEY_SUBCATEGORY, 0);
    }

    public void setState(String state) {
        _getSharedPrefEditor().putString(KEY_STATE, state).commit();
    }

    public String getState() {
        return _getSharedPref().getString(KEY_STATE, null);
    }

    public void setCity(String city) {
        _getSharedPrefEditor().putString(KEY_CITY, city).commit();
    }

    public String getCity() {
        return _getSharedPref().getString(KEY_CITY, null);
    }

    public void setDivision(String division) {
        _getSharedPrefEditor().putString(KEY_DIVISION, division).commit();
    }

    public String getDivision() {
        return _getSharedPref().getString(KEY_DIVISION, null);
    }

    public void setContact(String contact) {
        _getSharedPrefEditor().putString(KEY_CONTACT, contact).commit();
    }

    public String getContact() {
        return _getSharedPref().getString(KEY_CONTACT, null);
    }

    public void setEmail(String email) {
        _getSharedPrefEditor().putString(KEY_EMAIL, email).commit();
    }

    public String getEmail() {
        return _getSharedPref().getString(KEY_EMAIL, null);
    }

    public void setPassword(String password) {
        _getSharedPrefEditor().putString(KEY_PASSWORD, password).commit();
    }

    public String getPassword() {
        return _getSharedPref().getString(KEY_PASSWORD, null);
    }

    public void setIMEI_Number(String imeiNumber) {
        _getSharedPrefEditor().putString(KEY_IMEI_NUMBER, imeiNumber).commit();
    }

    public String getIMEI_Number() {
        return _getSharedPref().getString(KEY_IMEI_NUMBER, null);
    }

    public void setCustStatus(int custStatus) {
        _getSharedPrefEditor().putInt(KEY_CUST_STATUS, custStatus).commit();
    }

    public int getCustStatus() {
        return _getSharedPref().getInt(KEY_CUST_STATUS, 0);
    }

    public void setPlanStartDate(String planStartDate) {
        _getSharedPrefEditor().putString(KEY_PLAN_START_DATE, planStartDate).commit();
    }

    public String getPlanStartDate() {
        return _getSharedPref().getString(KEY_PLAN_START_DATE, null);
    }

    public void setPlanEndDate(String planEndDate) {
        _getSharedPrefEditor().putString(KEY_PLAN_END_DATE, planEndDate).commit();
    }

    public String getPlanEndDate() {
        return _getSharedPref().getString(KEY_PLAN_END_DATE, null);
    }

    /**
     * Plan days is kept as a String, while used and remaining days are ints, so a caller must
     * convert it before doing arithmetic with getUsedDays or getRemainingDays.
     */
    public void setPlanDays(String planDays) {
        _getSharedPrefEditor().putString(KEY_PLAN_DAYS, planDays).commit();
    }

    public String getPlanDays() {
        return _getSharedPref().getString(KEY_PLAN_DAYS, null);
    }

    public void setPaymentId(String paymentId) {
        _getSharedPrefEditor().putString(KEY_PAYMENT_ID, paymentId).commit();
    }

    public String getPaymentId() {
        return _getSharedPref().getString(KEY_PAYMENT_ID, null);
    }

    public void setUsedDays(int usedDays) {
        _getSharedPrefEditor().putInt(KEY_USED_DAYS, usedDays).commit();
    }

    public int getUsedDays() {
        return _getSharedPref().getInt(KEY_USED_DAYS, 0);
    }

    public void setRemainingDays(int remainingDays) {
        _getSharedPrefEditor().putInt(KEY_REMAINING_DAYS, remainingDays).commit();
    }

    public int getRemainingDays() {
        return _getSharedPref().getInt(KEY_REMAINING_DAYS, 0);
    }

    /**
     * Sets the int fields to -1 and passes null for the string fields. putString with null removes
     * the key, so those string getters return null again.
     */
    public void clearData() {
        // Each setter commits on its own, so this makes twenty separate disk writes. If the
        // process stops partway, some fields are reset and the rest keep their old values.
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
        setUsedDays(-1);
        setRemainingDays(-1);
    }
}
