/*
 * Integer identifiers for each server request the app makes. URLCommunication.doOperation copies
 * the value it is given unchanged into its HttpResponse, so whoever receives the response can tell
 * which request it answers. The values only need to be distinct, and they are. REGISTER_USER and
 * LOGIN_USER lack the EVENT_ prefix that the others share.
 */
package com.solmerix.tabish.examquiz.Communication;

public class EventTypes {

    public static final int REGISTER_USER = 1;
    public static final int LOGIN_USER = 2;
    public static final int EVENT_GET_EXAM_QP = 3;
    public static final int EVENT_GET_EXAM_QP_LIST = 4;
    public static final int EVENT_GET_PRACTICE_QP = 5;
    public static final int EVENT_GET_PRACTICE_QP_LIST = 6;
    public static final int EVENT_GET_PREVIOUS_QP = 7;
    public static final int EVENT_GET_PREVIOUS_QP_LIST = 8;
    public static final int EVENT_GET_PDF = 9;
    public static final int EVENT_GET_PDF_ARTICLE = 10;
    public static final int EVENT_UPDATE_USER_PROFILE = 11;
    public static final int EVENT_GET_SUBCATEGORY = 12;
    public static final int EVENT_ADD_PAPER_HISTORY = 13;
    public static final int EVENT_GET_PAPER_HISTORY = 14;
    public static final int EVENT_ADD_PAPER_HISTORY_DETAILS = 15;
    public static final int EVENT_GET_PAPER_HISTORY_DETAILS = 16;
    /**
     * No constant uses 17, so the numbering jumps from 16 to 18 here.
     */
    public static final int EVENT_ADD_PREVIUOS_RESUME = 18;
    public static final int EVENT_UPDATE_PREVIUOS_RESUME = 19;
    public static final int EVENT_DELETE_PREVIUOS_RESUME = 20;
    public static final int EVENT_GET_PREVIUOS_RESUME = 21;
    public static final int EVENT_GET_CATEGORY = 22;
    public static final int EVENT_ADD_PLAN_DETAILS = 23;
    public static final int EVENT_GET_PLAN_DETAILS = 24;
    public static final int EVENT_GET_SERVER_TIME = 25;
    public static final int EVENT_UPDATE_EXTEND_PLAN = 26;
    public static final int EVENT_GET_NEWS_HEADING = 27;
    public static final int EVENT_ADD_TRIAL_PERIOD = 28;
    public static final int EVENT_GET_APP_UPDATE = 29;
    public static final int EVENT_FORGET_PASSWORD = 30;

}
