/*
 * Keeps each student's resume progress for previous papers and practice papers in a local SQLite
 * database, one table for each, with matching insert, lookup, read, update and delete methods.
 * Reads by paper id filter on the student id held in StudentData and also refill the matching
 * singleton list, so callers can use either the returned list or that shared list. Inserts and
 * updates open a writable database for each call and close it afterwards, while the cursor lookups
 * leave the returned Cursor for the caller to close.
 */
package com.solmerix.tabish.examquiz.Sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solmerix.tabish.examquiz.Sqlite.model.Practice_Paper_Resume;
import com.solmerix.tabish.examquiz.Sqlite.model.Practice_Paper_Resume_List;
import com.solmerix.tabish.examquiz.Sqlite.model.Previous_Paper_Resume;
import com.solmerix.tabish.examquiz.Sqlite.model.Previous_Paper_Resume_List;
import com.solmerix.tabish.examquiz.storage.StudentData;

import java.util.ArrayList;

import static com.solmerix.tabish.examquiz.Sqlite.Constants.*;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Practice_previous_resume";
    /**
     * Raising this number makes onUpgrade run on devices that already have the database.
     */
    private static final int DATABASE_VERSION = 2;

    public DatabaseHelper(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_FOR_PREVIOUS_RESUME);
        db.execSQL(CREATE_TABLE_FOR_PRACTICE_RESUME);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No migration is done: existing resume rows are discarded and both tables are rebuilt
        // from the current CREATE statements.
        db.execSQL("DROP TABLE IF EXISTS " + PREVIOUS_PAPERS);
        db.execSQL("DROP TABLE IF EXISTS " + PRACTICE_PAPERS);
        onCreate(db);
    }

    /**
     * Returns the new row id, or -1 when SQLiteDatabase.insert fails. The resume id column is left
     * out so that SQLite assigns it. Nothing here prevents a second row for the same paper and
     * student; Check_Previous_Paper_resume_if_Exist can be used to test for one first.
     */
    public long Insert_Previous_Papers_Resume_Info(int prev_id, int prev_qp_id, int  prev_question_count, int prev_score, int prev_student_id){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(PREV_ID, prev_id);
        contentValues.put(PREV_QP_ID, prev_qp_id);
        contentValues.put(PREV_QUESTION_COUNT, prev_question_count);
        contentValues.put(PREV_SCORE, prev_score);
        contentValues.put(PREV_STUDENT_ID, prev_student_id);
        long i = db.insert(PREVIOUS_PAPERS, null, contentValues);

        db.close();
        return i;
    }
    /**
     * Works the same way as the previous-paper insert, but against the practice table and its
     * column names.
     */
    public long Insert_Practice_Papers_Resume_Info(int prac_id, int prac_qp_id, int  prac_question_count, int prac_score, int prac_student_id){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(PRAC_ID, prac_id);
        contentValues.put(PRAC_QP_ID, prac_qp_id);
        contentValues.put(PRAC_QUESTION_COUNT, prac_question_count);
        contentValues.put(PRAC_SCORE, prac_score);
        contentValues.put(PRAC_STUDENT_ID, prac_student_id);
        long i = db.insert(PRACTICE_PAPERS, null, contentValues);

        db.close();
        return i;
    }


    /**
     * Returns an open Cursor over all matching rows, with the values bound through placeholders.
     * The caller must close it, and an empty Cursor means no resume is saved.
     */
    public Cursor Check_Previous_Paper_resume_if_Exist(int prev_id, int prev_student_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from "+PREVIOUS_PAPERS+" where "+PREV_ID+"=? and "+PREV_STUDENT_ID+"=? ", new String[]{String.valueOf(prev_id),String.valueOf(prev_student_id)});
    }

    public Cursor Check_Practice_Paper_resume_if_Exist(int prac_id, int prac_student_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from "+PRACTICE_PAPERS+" where "+PRAC_ID+"=? and "+PRAC_STUDENT_ID+"=? ", new String[]{String.valueOf(prac_id),String.valueOf(prac_student_id)});
    }

    public ArrayList<Previous_Paper_Resume> get_previous_paper_resume(int prev_id)
    {
        ArrayList<Previous_Paper_Resume> dataModels=new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        // The student id comes from StudentData rather than from a parameter, so the result
        // depends on the id StudentData holds at call time. Both values are ints and are
        // concatenated into the SQL.
        Cursor query = db.rawQuery(" select * from "+PREVIOUS_PAPERS+ " where " + PREV_STUDENT_ID + "=" + StudentData.getInstance().getID() + " and " + PREV_ID + "=" + prev_id, null);
        // The shared list is cleared before reading, so after the call it holds exactly the rows
        // returned here, or nothing when there is no match.
        Previous_Paper_Resume_List.getInstance().clearList();

        while (query.moveToNext()){

            // Indexes 0 to 5 follow the CREATE TABLE column order: resume id, paper id, question
            // paper id, question count, score and student id.
            int prev_resume_id = query.getInt(0);
            int prev_id1 = query.getInt(1);
            int prev_qp_id = query.getInt(2);
            int prev_question_count = query.getInt(3);
            int prev_score = query.getInt(4);
            int prev_student_id = query.getInt(5);

            Previous_Paper_Resume previous_paper_resume=new Previous_Paper_Resume(prev_resume_id, prev_id1, prev_qp_id, prev_question_count, prev_score, prev_student_id);
            Previous_Paper_Resume_List.getInstance().addPreviousResume(previous_paper_resume);
            dataModels.add(previous_paper_resume);
        }
        query.close();
        return dataModels;
    }
    public ArrayList<Practice_Paper_Resume> get_practice_paper_resume(int prac_id)
    {
        ArrayList<Practice_Paper_Resume> dataModels=new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor query = db.rawQuery(" select * from "+PRACTICE_PAPERS+ " where " + PRAC_STUDENT_ID + "=" + StudentData.getInstance().getID() + " and " + PRAC_ID + "=" + prac_id, null);
        Practice_Paper_Resume_List.getInstance().clearList();

        while (query.moveToNext()){

            try {
                // Values are read as text and passed through nulltoIntegerDefalt, so a NULL column
                // becomes 0 instead of failing.
                int prac_resume_id = Integer.parseInt(nulltoIntegerDefalt(query.getString(0)));
                int prac_id1 = Integer.parseInt(nulltoIntegerDefalt(query.getString(1)));
                int prac_qp_id = Integer.parseInt(nulltoIntegerDefalt(query.getString(2)));
                int prac_question_count = Integer.parseInt(nulltoIntegerDefalt(query.getString(3)));
                int prac_score = Integer.parseInt(nulltoIntegerDefalt(query.getString(4)));
                int prac_student_id = Integer.parseInt(nulltoIntegerDefalt(query.getString(5)));

                Practice_Paper_Resume practice_paper_resume = new Practice_Paper_Resume(prac_resume_id, prac_id1, prac_qp_id, prac_question_count, prac_score, prac_student_id);
                Practice_Paper_Resume_List.getInstance().addPracticeResume(practice_paper_resume);
                dataModels.add(practice_paper_resume);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }
        query.close();
        return dataModels;
    }

    /**
     * Updates the row that matches resume id, paper id and student id. Because those three also
     * appear in the where clause, only the question paper id, question count and score can
     * actually change. When no row matches, nothing is updated and nothing is reported.
     */
    public void Update_Previous_Papers_Resume_Info(int prev_resume_id, int prev_id, int prev_qp_id, int prev_question_count, int prev_score, int prev_student_id){
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();

            contentValues.put(PREV_RESUME_ID, prev_resume_id);
            contentValues.put(PREV_ID, prev_id);
            contentValues.put(PREV_QP_ID, prev_qp_id);
            contentValues.put(PREV_QUESTION_COUNT, prev_question_count);
            contentValues.put(PREV_SCORE, prev_score);
            contentValues.put(PREV_STUDENT_ID, prev_student_id);

            db.update(PREVIOUS_PAPERS, contentValues, PREV_RESUME_ID +" =? AND "+ PREV_ID +" =? AND "+ PREV_STUDENT_ID +" =? ", new String[]{String.valueOf(prev_resume_id), String.valueOf(prev_id), String.valueOf(prev_student_id)});
            db.close();
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }
    /**
     * Follows the same pattern as the previous-paper update, for the practice table.
     */
    public void Update_Practice_Papers_Resume_Info(int prac_resume_id, int prac_id, int prac_qp_id, int prac_question_count, int prac_score, int prac_student_id){
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            ContentValues contentValues = new ContentValues();

            contentValues.put(PRAC_RESUME_ID, prac_resume_id);
            contentValues.put(PRAC_ID, prac_id);
            contentValues.put(PRAC_QP_ID, prac_qp_id);
            contentValues.put(PRAC_QUESTION_COUNT, prac_question_count);
            contentValues.put(PRAC_SCORE, prac_score);
            contentValues.put(PRAC_STUDENT_ID, prac_student_id);

            db.update(PRACTICE_PAPERS, contentValues, PRAC_RESUME_ID +" =? AND "+ PRAC_ID +" =? AND "+ PRAC_STUDENT_ID +" =? ", new String[]{String.valueOf(prac_resume_id), String.valueOf(prac_id), String.valueOf(prac_student_id)});
            db.close();
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
    }

    /**
     * Removes every row for that paper and student and returns the number of rows deleted, which
     * is 0 when none matched.
     */
    public long Delete_Previous_Papers_Resume_Info(int prev_id, int prev_student_id){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(PREV_ID, prev_id);
        contentValues.put(PREV_STUDENT_ID, prev_student_id);

        return db.delete(PREVIOUS_PAPERS, Constants.PREV_ID +" =? AND "+ Constants.PREV_STUDENT_ID +" =? ", new String[]{String.valueOf(prev_id), String.valueOf(prev_student_id)});
    }
    public long Delete_Practice_Papers_Resume_Info(int prac_id, int prac_student_id){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put(PRAC_ID, prac_id);
        contentValues.put(PRAC_STUDENT_ID, prac_student_id);

        return db.delete(PRACTICE_PAPERS, PRAC_ID +" =? AND "+ PRAC_STUDENT_ID +" =? ", new String[]{String.valueOf(prac_id), String.valueOf(prac_student_id)});
    }
    /**
     * Reads every row in the previous-paper table for all students. The shared list is not cleared
     * first, so these rows are appended after whatever it already holds.
     */
    public ArrayList<Previous_Paper_Resume> get_all_previous_paper_resume()
    {
        ArrayList<Previous_Paper_Resume> dataModels=new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor query = db.rawQuery(" select * from "+PREVIOUS_PAPERS,null);

        while (query.moveToNext()){

            int prev_resume_id = query.getInt(0);
            int prev_id = query.getInt(1);
            int prev_qp_id = query.getInt(2);
            int prev_question_count = query.getInt(3);
            int prev_score = query.getInt(4);
            int prev_student_id = query.getInt(5);

            Previous_Paper_Resume previous_paper_resume=new Previous_Paper_Resume(prev_resume_id, prev_id, prev_qp_id, prev_question_count, prev_score, prev_student_id);
            Previous_Paper_Resume_List.getInstance().addPreviousResume(previous_paper_resume);
            dataModels.add(previous_paper_resume);
        }
        query.close();
        return dataModels;
    }

    /**
     * Returns the value unchanged when isIntValue accepts it, and "0" otherwise. For example, null
     * gives "0", "12" gives "12", and " 7" gives " 7" with its space still in place.
     */
    String nulltoIntegerDefalt(String value){
        if(!isIntValue(value))
            value="0";
        return value;
    }
    /**
     * Spaces are removed only for this check. A null value throws inside the try and is treated as
     * not an integer.
     */
    boolean isIntValue(String val)
    {
        try{
            val=val.replace(" ","");
            Integer.parseInt(val);
        } catch (Exception e) {return false;}
        return true;
    }

}
