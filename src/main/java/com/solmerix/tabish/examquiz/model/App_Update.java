package com.solmerix.tabish.examquiz.model;

public class App_Update {

    //Shared by every instance: holds the record Get_App_New_Version parsed last, which ScrHome reads
    private static int id;
    private static int version_code;
    private static String version_name;

    public void setId(int id) {
        App_Update.id = id;
    }

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        App_Update.version_code = version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        App_Update.version_name = version_name;
    }
}
