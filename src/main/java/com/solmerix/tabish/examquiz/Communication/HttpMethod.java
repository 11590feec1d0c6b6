/*
 * Holds the HTTP request method names GET and POST as shared static strings.
 */
package com.solmerix.tabish.examquiz.Communication;

public class HttpMethod {
    public static String GET = "GET";
    public static String POST = "POST";
}
