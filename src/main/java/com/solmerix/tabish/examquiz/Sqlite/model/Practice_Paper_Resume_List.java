package com.solmerix.tabish.examquiz.Sqlite.model;

import java.util.ArrayList;

public class Practice_Paper_Resume_List {
    public static Practice_Paper_Resume_List _instance = null;
    private ArrayList<Practice_Paper_Resume> list = null;
    private Practice_Paper_Resume exam_papers = null;

    public Practice_Paper_Resume_List() {
        list = new ArrayList<Practice_Paper_Resume>();
    }

    public static Practice_Paper_Resume_List getInstance() {
        if (_instance == null) _instance = new Practice_Paper_Resume_List();
        return _instance;
    }

    private boolean isQuestionidExist(int question_id) {
        for (int i = 0; i < list.size(); i++) {
            if ((list.get(i)).getPrac_resume_id() == question_id) return true;
        }
        return false;
    }

    public void addPreviousResume(Practice_Paper_Resume category) {
        if (!isQuestionidExist(category.getPrac_resume_id())) list.add(category);
    }


    public ArrayList<Practice_Paper_Resume> getPractice_Paper_Resume_List() {
        return list;
    }

    public void setSelectedPreviousPaper(Practice_Paper_Resume exam_paper) {
        this.exam_papers = exam_paper;
    }

    public Practice_Paper_Resume getSelectedPreviousPaper() {
        return this.exam_papers;
    }

    public void clearList() {
        if (this.list != null && this.list.size() > 0) this.list.clear();
    }
}
