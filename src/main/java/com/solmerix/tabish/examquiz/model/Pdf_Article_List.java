/*
 * Keeps one shared, lazily created list of Pdf_Article objects, unique by getId, plus one selected
 * article. Callers add through addArticle, read the live list or its paper patterns, and clear it
 * before reloading.
 */
package com.solmerix.tabish.examquiz.model;

import java.util.ArrayList;

public class Pdf_Article_List {

    public static Pdf_Article_List _instance;
    public ArrayList<Pdf_Article> list = new ArrayList<>();
    private Pdf_Article article=null;

    /**
     * Creates the shared instance on the first call, and every later call returns that same
     * object.
     */
    public static Pdf_Article_List getInstance(){
        if (_instance == null){
            _instance = new Pdf_Article_List();
        }
        return _instance;
    }

    private boolean isResultExist(int articleId){
        for (Pdf_Article existing: list){
            if (existing.getId()==articleId){
                return  true;
            }
        }
        return false;
    }
    /**
     * An article whose id is already present is ignored, so the first one added with that id is
     * kept. The check scans the whole list on each add.
     */
    public void addArticle(Pdf_Article article){
        if (!isResultExist(article.getId())){
            list.add(article);
        }
    }
    /**
     * Builds a new list with one pattern per article, in list order. Repeated and null patterns
     * are kept.
     */
    public ArrayList<String> getPapers(){
        ArrayList<String> papers = new ArrayList<>();

        for (Pdf_Article articlePaper: list){
            papers.add(articlePaper.getPaper_pattern());

        }

        return  papers;
    }
    /**
     * Returns the live list itself, so a caller's changes alter the shared store.
     */
    public ArrayList<Pdf_Article> getArticleList(){
        return list;
    }

    public void setSelectedArticle(Pdf_Article article){
        this.article=article;
    }
    public Pdf_Article getSelectarticle(){
        return article;
    }
    /**
     * Removes only the articles; the selected article stays set.
     */
    public void clearList(){
        if (list!=null && list.size()>0)
            list.clear();


    }

}
