/*
 * Shared, lazily created catalogue of Exam_Papers, with one selected paper held alongside.
 * addQuestionPaper ignores papers whose exam_paper_id is already present, getSet projects each
 * paper's paper_pattern in list order, and getSearchResult filters by text. The selection is
 * stored apart from the list, so clearList leaves it untouched.
 */
package com.solmerix.tabish.examquiz.model;

import android.text.TextUtils;

import java.util.ArrayList;

public class Exam_Papers_List {
    public static Exam_Papers_List _instance;
    public static Exam_Papers_List getInstance()
    {
        if(_instance==null)
        {
            _instance=new Exam_Papers_List();
        }
        return _instance;
    }
    private ArrayList<Exam_Papers> list=new ArrayList<>();
    /**
     * Starts null until setSelectedQuestionPaper is called, and need not be a member of list.
     */
    private Exam_Papers exam_papers = null;

    private boolean isQuestionPaperExist(int exam_paper_id)
    {
        for (Exam_Papers papers : list)
        {
            if (papers.getExam_paper_id()==exam_paper_id) {
                return true;
            }
        }
        return false;
    }

    public void addQuestionPaper(Exam_Papers exam_paper)
    {
        if (!isQuestionPaperExist(exam_paper.getExam_paper_id()))
        {
            list.add(exam_paper);
        }
    }

    public ArrayList<Exam_Papers> getExam_Papers_List()
    {
        return  list;
    }

    /**
     * Duplicates are kept: two papers sharing a pattern yield that pattern twice, and the result
     * lines up index for index with getExam_Papers_List.
     */
    public ArrayList<String> getSet(){
        ArrayList<String> sets=new ArrayList<>();
        for(Exam_Papers papers:list)
        {
            sets.add(papers.getPaper_pattern());
        }
        return sets;
    }

    /**
     * A null or empty search returns an empty list rather than every paper. Otherwise it matches
     * case-insensitively by substring on each paper's name or pattern. Always returns a new list,
     * never null.
     */
    public ArrayList<Exam_Papers> getSearchResult(String search)
    {
        ArrayList<Exam_Papers> searcgResult=new ArrayList<>();
        if (TextUtils.isEmpty(search)){
            return  searcgResult;
        }else {
            for (Exam_Papers word : list) {
                // Both sides are lowercased before the substring test, so the search "bio" matches
                // the name "Biology 2019". The pattern is checked only when the name does not
                // match.
                if (word.getExam_paper_name().toLowerCase().contains(search.toLowerCase()) || word.getPaper_pattern().toLowerCase().contains(search.toLowerCase())) {
                    searcgResult.add(word);
                }

            }
        }
        return searcgResult;
    }

    public void setSelectedQuestionPaper(Exam_Papers exam_papers) {
        this.exam_papers=exam_papers;
    }

    public Exam_Papers getSelectedQuestionPaper() {
        return exam_papers;
    }
    public void clearList()
    {
        if (list!=null && list.size()>0)
        {
            list.clear();
        }

    }


}
