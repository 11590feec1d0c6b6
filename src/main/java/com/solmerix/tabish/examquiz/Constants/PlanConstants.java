/*
 * Holds plan lengths as day-count strings, plus one mutable static server time that starts at zero
 * and is shared by every caller.
 */
package com.solmerix.tabish.examquiz.Constants;

public class PlanConstants {
    public static final String PLAN_ONE_YEAR = "365";
    public static final String PLAN_THREE_MONTHS = "60";
    public static final String PLAN_ONE_MONTH = "30";
    public static final String PLAN_SIX_MONTHS = "90";

    public static long serverTime = 0;
}
