/*
 * Holds the web-service base address, a separate base for PDF files, and the registration and
 * login endpoints, each formed by appending a script name to BASE_URL.
 */
package com.solmerix.tabish.examquiz.volley;

public class URLs {
    public static String BASE_URL = "https://app-backend.example/webservices/";

    public static String PDF_URL = "https://app-backend.example/pdf_files/";

    public static String REGISTER_URL = BASE_URL + "register_user.php";
    public static String LOGIN_URL = BASE_URL + "login.php";

}
