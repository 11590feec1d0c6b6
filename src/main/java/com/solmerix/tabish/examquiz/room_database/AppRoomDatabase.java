/*
 * Declares an empty class with no fields or methods.
 */
package com.solmerix.tabish.examquiz.room_database;

public class AppRoomDatabase
{
}
