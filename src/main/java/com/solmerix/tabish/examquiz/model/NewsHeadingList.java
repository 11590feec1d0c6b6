/*
 * Declares an empty class with no fields or methods, so it holds no state.
 */
package com.solmerix.tabish.examquiz.model;

public class NewsHeadingList {
}
