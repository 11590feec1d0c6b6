/*
 * Creates the app's folder tree on external storage, with PDF and Other subfolders under a main
 * folder. It does so only when write permission is granted. The main and PDF folders are kept in
 * static fields for other code to use.
 */
package com.solmerix.tabish.examquiz.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    /**
     * Folder name relative to the external storage root; GRFile builds the same PDF path from this
     * name.
     */
    public static String folder_main = "India_Post_Exams";
    /**
     * Both stay null until createFolder has run with write permission granted.
     */
    public static File FILE_MAIN,FILE_PDF;

    public static void createFolder(Context context) {
        int writePermission = context.getPackageManager().checkPermission(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                context.getPackageName());
        int readPermission = context.getPackageManager().checkPermission(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                context.getPackageName());
        // Without write permission nothing is created and the static fields keep their previous
        // values.
        if (writePermission == PackageManager.PERMISSION_GRANTED){

            FILE_MAIN = new File(Environment.getExternalStorageDirectory(), folder_main);
            if (!FILE_MAIN.exists()) {
                FILE_MAIN.mkdirs();
            }
            FILE_PDF = new File(Environment.getExternalStorageDirectory()
                    + "/" + folder_main, "PDF");
            if (!FILE_PDF.isDirectory()) {
                FILE_PDF.mkdirs();
            }



            // The Other folder is created but not stored, so callers must rebuild its path
            // themselves.
            File FILE_OTHER = new File(Environment.getExternalStorageDirectory()
                    + "/" + folder_main, "Other");
            if (!FILE_OTHER.isDirectory()) {
                FILE_OTHER.mkdirs();
            }

        }
    }
}
