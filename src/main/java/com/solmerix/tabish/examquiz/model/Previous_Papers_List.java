/*
 * Keeps one shared, lazily created list of Previous_Papers, unique by prev_id, with a view of
 * their years and one selected paper.
 */
package com.solmerix.tabish.examquiz.model;

import java.util.ArrayList;

public class Previous_Papers_List {
    public static Previous_Papers_List _instance;
    private ArrayList<Previous_Papers> list = new ArrayList<>();
    private Previous_Papers previousPapers=null;

    public static Previous_Papers_List getInstance(){
        if (_instance == null){
            _instance = new Previous_Papers_List();
        }
        return _instance;
    }

    private boolean isPreviousPaperExists(int id){
        for (Previous_Papers papers: list){
            if (papers.getPrev_id()==id){
                return  true;
            }
        }
        return false;
    }
    /**
     * Drops any paper whose prev_id is already present, so the first one added is kept.
     */
    public void addPreviuosQuestionPaper(Previous_Papers papers){
        if (!isPreviousPaperExists(papers.getPrev_id())){
            list.add(papers);
        }
    }

    public ArrayList<Previous_Papers> getPreviuosQP(){
        return list;
    }
    /**
     * Builds a new list with one year per paper, in list order, and does not remove repeats.
     * Papers with years "A", "A" and "B" give three entries: "A", "A", "B".
     */
    public ArrayList<String> getYears(){
        ArrayList<String> years = new ArrayList<>();
        for (Previous_Papers paper : list){
            years.add(paper.getYear());
        }
        return years;
    }
    /**
     * The selected paper does not have to be in the list.
     */
    public void setSelectedQuestionPaper(Previous_Papers papers){
        previousPapers =papers;
    }
    public Previous_Papers getSelectedQuestionPaper(){
        return previousPapers;
    }
    /**
     * Removes only the papers; the selected paper stays set.
     */
    public void clearList(){

        if (list!=null && list.size()>0)
            list.clear();
    }
}
