/*
 * Holds shared int codes for user activity, 0 for inactive and 1 for active, and four paper
 * pattern numbers from 1 to 4.
 */
package com.solmerix.tabish.examquiz.Constants;

public class AllConstant {
    public static final int INACTIVE_USER = 0;
    public static final int ACTIVE_USER = 1;

    public static final int PAPER_PATTERN_1 = 1;
    public static final int PAPER_PATTERN_2 = 2;
    public static final int PAPER_PATTERN_3 = 3;
    public static final int PAPER_PATTERN_4 = 4;
}
