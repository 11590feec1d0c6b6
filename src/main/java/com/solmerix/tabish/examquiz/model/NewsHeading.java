/*
 * Mutable record with an int news_id, the strings news_heading and news_details, an int
 * subcategory_id and a string dt1. The constructor assigns all five fields, and setters replace
 * each one with no validation or defaults. Any field keeps whatever null or zero value it was
 * given.
 */
package com.solmerix.tabish.examquiz.model;

public class NewsHeading {
    private int news_id;
    private String news_heading;
    private String news_details;
    private int subcategory_id;
    private String dt1;

    /**
     * news_id and subcategory_id are the only ints and are not adjacent, so the swap to watch for
     * is between adjacent strings, such as news_heading and news_details.
     */
    public NewsHeading(int news_id, String news_heading, String news_details, int subcategory_id, String dt1) {
        this.news_id = news_id;
        this.news_heading = news_heading;
        this.news_details = news_details;
        this.subcategory_id = subcategory_id;
        this.dt1 = dt1;
    }

    public int getNews_id() {
        return news_id;
    }

    public void setNews_id(int news_id) {
        this.news_id = news_id;
    }

    public String getNews_heading() {
        return news_heading;
    }

    public void setNews_heading(String news_heading) {
        this.news_heading = news_heading;
    }

    public String getNews_details() {
        return news_details;
    }

    public void setNews_details(String news_details) {
        this.news_details = news_details;
    }

    public int getSubcategory_id() {
        return subcategory_id;
    }

    public void setSubcategory_id(int subcategory_id) {
        this.subcategory_id = subcategory_id;
    }

    public String getDt1() {
        return dt1;
    }

    public void setDt1(String dt1) {
        this.dt1 = dt1;
    }
}
