/*
 * Mutable record with an int id, the strings artical, year and paper_pattern, the ints category_id
 * and sub_category_id, and a string added_time. The constructor stores all seven in declaration
 * order, and setters replace each one without checks. Its year and paper_pattern fields share
 * names with fields on Exam_Papers, but nothing in this class links the two.
 */
package com.solmerix.tabish.examquiz.model;

public class Pdf_Article {
    private int id;
    private String artical;
    private String year;
    private String paper_pattern;
    private int category_id;
    private int sub_category_id;
    private String added_time;

    /**
     * category_id and sub_category_id are adjacent ints, and artical, year and paper_pattern are
     * adjacent strings. Reordered arguments compile and are stored in the wrong fields.
     */
    public Pdf_Article(int id, String artical, String year, String paper_pattern, int category_id, int sub_category_id, String added_time) {
        this.id = id;
        this.artical = artical;
        this.year = year;
        this.paper_pattern = paper_pattern;
        this.category_id = category_id;
        this.sub_category_id = sub_category_id;
        this.added_time = added_time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArtical() {
        return artical;
    }

    public void setArtical(String artical) {
        this.artical = artical;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPaper_pattern() {
        return paper_pattern;
    }

    public void setPaper_pattern(String paper_pattern) {
        this.paper_pattern = paper_pattern;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getSub_category_id() {
        return sub_category_id;
    }

    public void setSub_category_id(int sub_category_id) {
        this.sub_category_id = sub_category_id;
    }

    public String getAdded_time() {
        return added_time;
    }

    public void setAdded_time(String added_time) {
        this.added_time = added_time;
    }
}
