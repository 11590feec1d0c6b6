/*
 * Defines the column and table names for two SQLite tables that store paper resume progress, and
 * the CREATE TABLE statements built from those names. Each table has an autoincrement key followed
 * by five integer columns. DatabaseHelper reads those columns by position, so their order here is
 * part of the contract.
 */
package com.solmerix.tabish.examquiz.Sqlite;

public class Constants {

    //previous_paper_resume
    public static final String PREV_RESUME_ID = "prev_resume_id";
    /**
     * DatabaseHelper uses this column together with PREV_STUDENT_ID to find a student's resume
     * rows for one paper.
     */
    public static final String PREV_ID = "prev_id";
    public static final String PREV_QP_ID = "prev_qp_id";
    public static final String PREV_QUESTION_COUNT = "prev_question_count";
    public static final String PREV_SCORE = "prev_score";
    public static final String PREV_STUDENT_ID = "prev_student_id";

    //practice_paper_resume
    public static final String PRAC_RESUME_ID = "prev_resume_id";
    public static final String PRAC_ID = "prac_id";
    public static final String PRAC_QP_ID = "prac_qp_id";
    public static final String PRAC_QUESTION_COUNT = "prac_question_count";
    public static final String PRAC_SCORE = "prac_score";
    public static final String PRAC_STUDENT_ID = "prac_student_id";

    //queries
    public static final String CREATE_TABLE_FOR_PREVIOUS_RESUME="CREATE TABLE "+Constants.PREVIOUS_PAPERS+"("+
            Constants.PREV_RESUME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
            Constants.PREV_ID + " INTEGER,"+
            Constants.PREV_QP_ID + " INTEGER,"+
            Constants.PREV_QUESTION_COUNT + " INTEGER,"+
            Constants.PREV_SCORE + " INTEGER,"+
            Constants.PREV_STUDENT_ID + " INTEGER)";
    /**
     * The table names are declared further down, so they are referenced as
     * Constants.PRACTICE_PAPERS. A qualified name is allowed before its declaration, and because
     * it is a compile-time constant, its value is already set.
     */
    public static final String CREATE_TABLE_FOR_PRACTICE_RESUME="CREATE TABLE "+Constants.PRACTICE_PAPERS+ "("+
            Constants.PRAC_RESUME_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
            Constants.PRAC_ID + " INTEGER,"+
            Constants.PRAC_QP_ID + " INTEGER,"+
            Constants.PRAC_QUESTION_COUNT + " INTEGER,"+
            Constants.PRAC_SCORE + " INTEGER,"+
            Constants.PRAC_STUDENT_ID + " INTEGER)";

    //tables
    public static final String PREVIOUS_PAPERS = "previous_papers";
    public static final String PRACTICE_PAPERS = "practice_papers";
}
