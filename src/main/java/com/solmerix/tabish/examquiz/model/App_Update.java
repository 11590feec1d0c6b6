package com.solmerix.tabish.examquiz.model;

public class App_Update {

    //Shared by every instance: holds the record Get_App_New_Version parsed last, which ScrHome reads
    private static int id;
    private static int ct_name;
    private static String version_name;

    public void setId(int id) {
        App_Update.id = id;
    }

    public int getCt_name() {
        return ct_name;
    }

    public void setCt_name(int ct_name) {
        App_Update.ct_name = ct_name;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        App_Update.version_name = version_name;
    }
}
