package com.solmerix.tabish.examquiz.model;

import java.util.ArrayList;

/**
 * Keeps one shared, lazily created list of PreviousResume entries, unique by resume_id, plus one
 * selected entry.
 */
public class PreviousResumeList {
    public static PreviousResumeList _instance;
    private ArrayList<PreviousResume> list = new ArrayList<>();
    private PreviousResume selectedResume=null;

    public static PreviousResumeList getInstance(){
        if (_instance == null){
            _instance = new PreviousResumeList();
        }
        return _instance;
    }

    private boolean isResumeExist(int resume_id){
        for (PreviousResume resume: list){
            if (resume.getResume_id()==resume_id){
                return  true;
            }
        }
        return false;
    }
    /**
     * An entry whose resume_id is already in the list is ignored, so the first one added is kept.
     */
    public void addResume(PreviousResume previousResume){
        if (!isResumeExist(previousResume.getResume_id())){
            list.add(previousResume);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<PreviousResume> getPreviousResume_List(){
        return list;
    }
    /**
     * Stores the selection apart from the list. The entry does not have to be in the list, and
     * clearList leaves it set.
     */
    public void setSelectedQuestionPaper(PreviousResume paper){
        selectedResume =paper;
    }
    public PreviousResume getSelectedQuestionPaper(){
        return selectedResume;
    }
    public void clearList(){

        if (list!=null && list.size()>0)
            list.clear();
    }
}
