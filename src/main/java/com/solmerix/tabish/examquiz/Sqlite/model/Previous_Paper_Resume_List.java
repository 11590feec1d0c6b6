package com.solmerix.tabish.examquiz.Sqlite.model;

import java.util.ArrayList;

public class Previous_Paper_Resume_List {
    public static Previous_Paper_Resume_List _instance = null;
    private ArrayList<Previous_Paper_Resume> list = null;
    private Previous_Paper_Resume exam_papers = null;

    public Previous_Paper_Resume_List() {
        list = new ArrayList<Previous_Paper_Resume>();
    }

    public static Previous_Paper_Resume_List getInstance() {
        if (_instance == null) _instance = new Previous_Paper_Resume_List();
        return _instance;
    }

    private boolean isQuestionidExist(int question_id) {
        for(int i=0; i<list.size(); i++) {
            if((list.get(i)).getPrev_resume_id() == question_id) return true;
        }
        return false;
    }

    public void addPreviousResume(Previous_Paper_Resume category) {
        if(!isQuestionidExist(category.getPrev_resume_id())) list.add(category);
    }


    public ArrayList<Previous_Paper_Resume> getPrevious_Paper_Resume_List() {
        return list;
    }

    public void setSelectedPreviousPaper(Previous_Paper_Resume exam_paper) {this.exam_papers = exam_paper;}

    public Previous_Paper_Resume getSelectedPreviousPaper() { return this.exam_papers; }

    public void clearList() {
        if(this.list != null && this.list.size() > 0) this.list.clear();
    }
}
