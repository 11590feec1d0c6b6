/*
 * Shared in-memory store of Practice_Paper_Resume records plus one selected record, reached
 * through getInstance, which creates the object on its first call. addPracticeResume appends a
 * record only when no stored record has the same prac_resume_id. The selection is kept apart from
 * the list, so clearList leaves it set.
 */
package com.solmerix.tabish.examquiz.Sqlite.model;

import java.util.ArrayList;

public class Practice_Paper_Resume_List {
    public static Practice_Paper_Resume_List _instance = null;
    private ArrayList<Practice_Paper_Resume> list = null;
    private Practice_Paper_Resume selectedResume = null;

    public Practice_Paper_Resume_List() {
        list = new ArrayList<Practice_Paper_Resume>();
    }

    public static Practice_Paper_Resume_List getInstance() {
        if (_instance == null) _instance = new Practice_Paper_Resume_List();
        return _instance;
    }

    /**
     * Linear scan comparing prac_resume_id, so each add costs time in proportion to the list size.
     */
    private boolean isResumeExist(int resume_id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getPrac_resume_id() == resume_id) return true;
        }
        return false;
    }

    public void addPracticeResume(Practice_Paper_Resume resume) {
        if (!isResumeExist(resume.getPrac_resume_id())) list.add(resume);
    }


    /**
     * Returns the live list, so anything added through it skips the duplicate check.
     */
    public ArrayList<Practice_Paper_Resume> getPractice_Paper_Resume_List() {
        return list;
    }

    public void setSelectedPracticePaper(Practice_Paper_Resume resume) {
        this.selectedResume = resume;
    }

    public Practice_Paper_Resume getSelectedPracticePaper() {
        return this.selectedResume;
    }

    public void clearList() {
        if (this.list != null && this.list.size() > 0) this.list.clear();
    }
}
