/*
 * Holds reassignable base URLs for web services and PDF files, overridable at startup.
 */
package com.solmerix.tabish.examquiz.Communication;

public class CommunicationConstant {

    public static String BASE_URL = "https://exams.example/admin/Webservices/";
    public static String PDF_URL = "https://exams.example/admin/pdf_files/";

}
