/*
 * Shared in-memory store of Previous_Paper_Resume records plus one selected record, reached
 * through getInstance, which creates the object on its first call. addPreviousResume appends a
 * record only when no stored record has the same prev_resume_id. The selection is kept apart from
 * the list, so clearList leaves it set.
 */
package com.solmerix.tabish.examquiz.Sqlite.model;

import java.util.ArrayList;

public class Previous_Paper_Resume_List {
    public static Previous_Paper_Resume_List _instance = null;
    private ArrayList<Previous_Paper_Resume> list = null;
    private Previous_Paper_Resume selectedResume = null;

    public Previous_Paper_Resume_List() {
        list = new ArrayList<Previous_Paper_Resume>();
    }

    public static Previous_Paper_Resume_List getInstance() {
        if (_instance == null) _instance = new Previous_Paper_Resume_List();
        return _instance;
    }

    /**
     * Linear scan comparing prev_resume_id, so each add costs time in proportion to the list size.
     */
    private boolean isResumeExist(int resume_id) {
        for(int i=0; i<list.size(); i++) {
            if(list.get(i).getPrev_resume_id() == resume_id) return true;
        }
        return false;
    }

    public void addPreviousResume(Previous_Paper_Resume resume) {
        if(!isResumeExist(resume.getPrev_resume_id())) list.add(resume);
    }


    /**
     * Returns the live list, so anything added through it skips the duplicate check.
     */
    public ArrayList<Previous_Paper_Resume> getPrevious_Paper_Resume_List() {
        return list;
    }

    public void setSelectedPreviousPaper(Previous_Paper_Resume resume) {this.selectedResume = resume;}

    public Previous_Paper_Resume getSelectedPreviousPaper() { return this.selectedResume; }

    public void clearList() {
        if(this.list != null && this.list.size() > 0) this.list.clear();
    }
}
