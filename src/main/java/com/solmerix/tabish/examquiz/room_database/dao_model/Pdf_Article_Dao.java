/*
 * Declares the Room data access methods for RD_Pdf_Article rows; Room generates their
 * implementation at build time.
 */
package com.solmerix.tabish.examquiz.room_database.dao_model;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import java.util.List;

@Dao
public interface Pdf_Article_Dao
{

    @Insert
    void insert(RD_Pdf_Article rd_pdfArticle);

    /**
     * Delete and update both locate the row by its primary key rd_id, so the object passed in must
     * carry the stored rd_id.
     */
    @Delete
    void delete(RD_Pdf_Article rd_pdfArticle);

    @Update
    void update(RD_Pdf_Article rd_pdfArticle);

    /**
     * The table name here matches the entity class name, which Room uses as the default table
     * name.
     */
    @Query("SELECT * from RD_Pdf_Article")
    List<RD_Pdf_Article> getAll();

}
