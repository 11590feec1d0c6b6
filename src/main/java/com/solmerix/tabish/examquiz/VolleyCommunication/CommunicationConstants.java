/*
 * Shared settings for the networking layer: server base URLs that request classes extend with a
 * path, a status string, negative error codes that WebServiceBase puts in CommunicationResponse,
 * and positive request codes.
 */
package com.solmerix.tabish.examquiz.VolleyCommunication;

public class CommunicationConstants {

    /**
     * Not final, so it can be changed at runtime; login copies it into its url field when each
     * instance is constructed.
     */
    public static String SERVER_BASE_URL = "https://examquiz.example/webservices/";

    public static String SERVER_PDF_URL = "https://examquiz.example/pdf_files/";

    public static final String STATUS_OK = "true";

    /**
     * The three negative codes mark a Volley error, no network, and a reply that parseResponse
     * rejected.
     */
    public static final int ERROR_COMMUNICATION = -1001;

    public static final int ERROR_NO_NETWORK = -1002;

    public static final int ERROR_INVALID_RESPONSE = -1003;

    // Service request codes.
    public static final int LOGIN = 101;
    public static final int REGISTER_USER = 102;
    public static final int GET_CATEGORIES = 103;
    public static final int GET_PRODUCTS = 104;

    public static final int GET_CART_ITEMS = 111;
    public static final int ADD_CART_ITEM = 112;
    public static final int REMOVE_CART_ITEM = 113;
    public static final int UPDATE_CART_ITEM_QUANTITY = 114;

    public static final int PLACE_ORDER = 121;
}
