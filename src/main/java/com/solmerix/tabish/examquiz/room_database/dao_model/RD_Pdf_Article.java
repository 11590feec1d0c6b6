/*
 * Defines the Room entity for one article row: an id, the article text, year, paper pattern,
 * category and sub-category ids, and an added time, all under a separate generated row key.
 * Implementing Serializable lets whole objects pass through Java serialization.
 */
package com.solmerix.tabish.examquiz.room_database.dao_model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class RD_Pdf_Article implements Serializable
{

    /**
     * The constructor never sets this, so it stays 0, and Room then lets SQLite assign a new key
     * on insert; update and delete through Pdf_Article_Dao match rows by it.
     */
    @PrimaryKey(autoGenerate = true)
    private int rd_id;

    /**
     * Kept apart from rd_id and not declared unique, so the same id value can be stored in more
     * than one row.
     */
    @ColumnInfo(name = "id")
    private int id;


    @ColumnInfo(name = "artical")
    private String artical;

    /**
     * Year and added_time are plain strings, so any ordering by them is text order, not numeric or
     * date order.
     */
    @ColumnInfo(name = "year")
    private String year;

    @ColumnInfo(name = "paper_pattern")
    private String paper_pattern;


    @ColumnInfo(name = "category_id")
    private int category_id;

    @ColumnInfo(name = "sub_category_id")
    private int sub_category_id;


    @ColumnInfo(name = "added_time")
    private String added_time;


    /**
     * Room can build loaded rows through this constructor because its parameter names match the
     * column fields, and it then fills rd_id through setRd_id.
     */
    public RD_Pdf_Article(int id, String artical, String year, String paper_pattern, int category_id, int sub_category_id, String added_time)
    {
        this.id = id;
        this.artical = artical;
        this.year = year;
        this.paper_pattern = paper_pattern;
        this.category_id = category_id;
        this.sub_category_id = sub_category_id;
        this.added_time = added_time;
    }


    public int getRd_id()
    {
        return rd_id;
    }

    public void setRd_id(int rd_id)
    {
        this.rd_id = rd_id;
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getArtical()
    {
        return artical;
    }

    public void setArtical(String artical)
    {
        this.artical = artical;
    }

    public String getYear()
    {
        return year;
    }

    public void setYear(String year)
    {
        this.year = year;
    }

    public String getPaper_pattern()
    {
        return paper_pattern;
    }

    public void setPaper_pattern(String paper_pattern)
    {
        this.paper_pattern = paper_pattern;
    }

    public int getCategory_id()
    {
        return category_id;
    }

    public void setCategory_id(int category_id)
    {
        this.category_id = category_id;
    }

    public int getSub_category_id()
    {
        return sub_category_id;
    }

    public void setSub_category_id(int sub_category_id)
    {
        this.sub_category_id = sub_category_id;
    }

    public String getAdded_time()
    {
        return added_time;
    }

    public void setAdded_time(String added_time)
    {
        this.added_time = added_time;
    }
}
