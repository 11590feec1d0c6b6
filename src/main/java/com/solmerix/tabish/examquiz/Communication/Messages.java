/*
 * Integer result codes of the same type as the message argument of
 * IResponseSender.responseRecieved. Most operations own one block of a hundred. In that block, x00
 * means success, x01 means failure, and x02 means either no data or an already existing record.
 * All values are distinct, so a code alone identifies both the operation and the outcome.
 */
package com.solmerix.tabish.examquiz.Communication;

public class Messages {

    /**
     * Sits outside the hundred blocks, so it cannot clash with any operation's codes.
     */
    public static final int MESSAGE_SLOW_INTERNET = 1;

    /**
     * Registration uses x02 for an existing account rather than for no data.
     */
    public static final int MESSAGE_USER_REGISTER_SUCCESS = 200;
    public static final int MESSAGE_USER_REGISTER_FAILED = 201;
    public static final int MESSAGE_USER_REGISTER_ALREADY_EXIST = 202;

    public static final int MESSAGE_USER_LOGIN_SUCCESS = 300;
    public static final int MESSAGE_USER_LOGIN_FAILED = 301;

    /**
     * Codes whose names match an EventTypes constant mostly sit in the block (event + 1) × 100.
     * For example, EVENT_GET_EXAM_QP is 3 and its codes are 400 to 402.
     */
    public static final int MESSAGE_GET_EXAM_QP_SUCCESS = 400;
    public static final int MESSAGE_GET_EXAM_QP_FAILED = 401;
    public static final int MESSAGE_GET_EXAM_QP_NO_DATA = 402;

    public static final int MESSAGE_GET_EXAM_PAPERS_LIST_SUCCESS = 500;
    public static final int MESSAGE_GET_EXAM_PAPERS_LIST_FAILED = 501;
    public static final int MESSAGE_GET_EXAM_PAPERS_LIST_NO_DATA = 502;

    public static final int MESSAGE_GET_PRACTICE_QP_SUCCESS = 600;
    public static final int MESSAGE_GET_PRACTICE_QP_FAILED = 601;
    public static final int MESSAGE_GET_PRACTICE_QP_NO_DATA = 602;

    public static final int MESSAGE_GET_PRACTICE_PAPER_LIST_SUCCESS = 700;
    public static final int MESSAGE_GET_PRACTICE_PAPER_LIST_FAILED = 701;
    public static final int MESSAGE_GET_PRACTICE_PAPER_LIST_NO_DATA = 702;

    public static final int MESSAGE_GET_PREVIUOS_QP_SUCCESS = 800;
    public static final int MESSAGE_GET_PREVIUOS_QP_FAILED = 801;
    public static final int MESSAGE_GET_PREVIUOS_QP_NO_DATA = 802;

    public static final int MESSAGE_GET_PREVIUOS_PAPER_LIST_SUCCESS = 900;
    public static final int MESSAGE_GET_PREVIUOS_PAPER_LIST_FAILED = 901;
    public static final int MESSAGE_GET_PREVIUOS_PAPER_LIST_NO_DATA = 902;

    public static final int MESSAGE_GET_PDF_SUCCESS = 1000;
    public static final int MESSAGE_GET_PDF_FAILED = 1001;
    public static final int MESSAGE_GET_PDF_NO_DATA = 1002;

    public static final int MESSAGE_GET_PDF_ARTICAL_SUCCESS= 1100;
    public static final int MESSAGE_GET_PDF_ARTICAL_FAILED= 1101;
    public static final int MESSAGE_GET_PDF_ARTICAL_NO_DATA = 1102;

    public static final int MESSAGE_UPDATE_PROFILE_SUCCESS = 1200;
    public static final int MESSAGE_UPDATE_PROFILE_FAILED = 1201;
    public static final int MESSAGE_UPDATE_PROFILE_ALREADY_EXIST = 1202;

    public static final int MESSAGE_GET_SUB_CATEGORY_SUCCESS = 1300;
    public static final int MESSAGE_GET_SUB_CATEGORY_FAILED = 1301;
    public static final int MESSAGE_GET_SUB_CATEGORY_NO_DATA = 1302;

    /**
     * These keep the mixed-case HIsTORY spelling; anything referring to them must use the same
     * spelling.
     */
    public static final int MESSAGE_ADD_EXAM_HIsTORY_SUCCESS = 1400;
    public static final int MESSAGE_ADD_EXAM_HIsTORY_FAILED = 1401;

    public static final int MESSAGE_GET_EXAM_HIsTORY_SUCCESS = 1500;
    public static final int MESSAGE_GET_EXAM_HIsTORY_FAILED = 1501;
    public static final int MESSAGE_GET_EXAM_HIsTORY_NO_DATA = 1502;

    /**
     * Add operations have only success and failure codes, with no x02 code.
     */
    public static final int MESSAGE_ADD_EXAM_HISTORY_LIST_SUCCESS = 1600;
    public static final int MESSAGE_ADD_EXAM_HISTORY_LIST_FAILED= 1601;

    public static final int MESSAGE_GET_EXAM_HISTORY_LIST_SUCCESS = 1700;
    public static final int MESSAGE_GET_EXAM_HISTORY_LIST_FAILED = 1701;
    public static final int MESSAGE_GET_EXAM_HISTORY_LIST_NO_DATA = 1702;

    /**
     * This block breaks the (event + 1) × 100 pattern: EVENT_GET_CATEGORY is 22, but its codes are
     * in the 1800s.
     */
    public static final int MESSAGE_GET_CATEGORY_SUCCESS = 1800;
    public static final int MESSAGE_GET_CATEGORY_FAILED = 1801;
    public static final int MESSAGE_GET_CATEGORY_NO_DATA = 1802;

    /**
     * The resume blocks go add 1900, get 2000, update 2100, delete 2200. That order differs from
     * their EventTypes values 18, 21, 19 and 20.
     */
    public static final int MESSAGE_ADD_PREVIOUS_EXAM_RESUME_SUCCESS = 1900;
    public static final int MESSAGE_ADD_PREVIOUS_EXAM_RESUME_FAILED = 1901;
    public static final int MESSAGE_ADD_PREVIOUS_EXAM_RESUME_ALREADY_EXIST = 1902;

    public static final int MESSAGE_UPDATE_PREVIOUS_EXAM_RESUME_SUCCESS = 2100;
    public static final int MESSAGE_UPDATE_PREVIOUS_EXAM_RESUME_FAILED =2101;

    public static final int MESSAGE_GET_PREVIOUS_EXAM_RESUME_SUCCESS = 2000;
    public static final int MESSAGE_GET_PREVIOUS_EXAM_RESUME_FAILED = 2001;
    public static final int MESSAGE_GET_PREVIOUS_EXAM_RESUME_NO_DATA  = 2002;

    public static final int MESSAGE_DELETE_PREVIOUS_EXAM_RESUME_SUCCESS = 2200;
    public static final int MESSAGE_DELETE_PREVIOUS_EXAM_RESUME_FAILED = 2201;

    public static final int MESSAGE_INSERT_PLAN_DETAILS_SUCCESS = 2300;
    public static final int MESSAGE_INSERT_PLAN_DETAILS_FAILED = 2301;

    public static final int MESSAGE_GET_PLAN_DETAILS_SUCCESS = 2400;
    public static final int MESSAGE_GET_PLAN_DETAILS_FAILED = 2401;
    public static final int MESSAGE_GET_PLAN_DETAILS_NO_DATA = 2402;

    /**
     * Server time has a success code only.
     */
    public static final int MESSAGE_GET_SERVER_TIME_SUCCESS  = 2500;

    public static final int MESSAGE_UPDATE_EXTEND_PLAN_DETAILS_SUCCESS  = 2600;
    public static final int MESSAGE_UPDATE_EXTEND_PLAN_DETAILS_FAILED = 2601;

    public static final int MESSAGE_GET_NEWS_HEADING_SUCCESS = 2700;
    public static final int MESSAGE_GET_NEWS_HEADING_FAILED = 2701;
    public static final int MESSAGE_GET_NEWS_HEADING_NO_DATA = 2702;

    public static final int MESSAGE_INSERT_PLAN_DETAILS_FOR_TRIAL_SUCCESS = 2800;
    public static final int MESSAGE_INSERT_PLAN_DETAILS_FOR_TRIAL_FAILED = 2801;

    public static final int MESSAGE_GET_APP_NEW_VERSION_SUCCESS = 2900;
    public static final int MESSAGE_GET_APP_NEW_VERSION_FAILED = 2901;

    /**
     * Password reset uses 3001 and 3002, so it has no 3000 success code, and its second code means
     * the email was not found.
     */
    public static final int MESSAGE_PASSWORD_SENT_SUCCESS = 3001;
    public static final int MESSAGE_EMAIL_NOT_REGISTERED = 3002;
}
