package com.solmerix.tabish.examquiz.model;

import android.util.Log;

import java.util.ArrayList;

public class Practice_Papers_List {
    public static Practice_Papers_List _instance;
    //The label Get_Practice_Paperes puts before each stored pattern; the pattern filter expects it
    public static final String PATTERN_LABEL = "Paper : ";
    private ArrayList<Practice_Papers> list = new ArrayList<>();
    private Practice_Papers selectedPaper=null;

    public static Practice_Papers_List getInstance(){
        if (_instance == null){
            _instance = new Practice_Papers_List();
        }
        return _instance;
    }

    private boolean isQuestionPaperExist(int practice_test_id){
        for (Practice_Papers papers: list){
            if (papers.getPractice_test_id()==practice_test_id){
                return  true;
            }
        }
        return false;
    }
    /**
     * A paper whose id is already present is dropped, so the first copy stays and later data for
     * that id is not picked up.
     */
    public void addQuestionPaper(Practice_Papers paper){
        if (!isQuestionPaperExist(paper.getPractice_test_id())){
            list.add(paper);
        }
    }
    /**
     * Matches the pattern in its stored form, PATTERN_LABEL and the decimal text. Returns a new list, which is empty when nothing
     * matches, and throws if any paper has a null pattern.
     */
    public ArrayList<Practice_Papers> getFilteredPapersByPaperPattern(int pattern){
        ArrayList<Practice_Papers> filterPatterns = new ArrayList<>();
        for (Practice_Papers practicePapers: list){
            if (practicePapers.getPaper_pattern().equals(PATTERN_LABEL + pattern))
            filterPatterns.add(practicePapers);
        }
        return filterPatterns;
    }

    /**
     * Returns one entry per paper in list order, with duplicates kept. Each value is also written
     * to the debug log.
     */
    public ArrayList<String> getPatterns(){
        ArrayList<String> patterns = new ArrayList<>();
        for (Practice_Papers practicePapers: list){
            String pattern = practicePapers.getPaper_pattern();
            Log.d("TAG", "getPatterns: "+pattern);
            patterns.add(pattern);
        }
        return patterns;
    }

    public ArrayList<Practice_Papers> getPractice_Papers_List(){
        return list;
    }
    public void setSelectedQuestionPaper(Practice_Papers paper){
        selectedPaper =paper;
    }
    public Practice_Papers getSelectedQuestionPaper(){
        return selectedPaper;
    }
    /**
     * Clearing does not reset the selected paper.
     */
    public void clearList(){

        if (list!=null && list.size()>0)
            list.clear();
    }
}
