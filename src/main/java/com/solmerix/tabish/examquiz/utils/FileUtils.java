package com.solmerix.tabish.examquiz.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;

public class FileUtils {

    public static String folder_main = "India_Post_Exams";
    public static File f,FILE_PDF;

    public static void createFolder(Context context) {
        int permission1 = context.getPackageManager().checkPermission(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                context.getPackageName());
        int permission2 = context.getPackageManager().checkPermission(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                context.getPackageName());
        if (permission1 == PackageManager.PERMISSION_GRANTED){

            f = new File(Environment.getExternalStorageDirectory(), folder_main);
            if (!f.exists()) {
                f.mkdirs();
            }
            FILE_PDF = new File(Environment.getExternalStorageDirectory()
                    + "/" + folder_main, "PDF");
            if (!FILE_PDF.isDirectory()) {
                FILE_PDF.mkdirs();
            }



            File FILE_OTHER = new File(Environment.getExternalStorageDirectory()
                    + "/" + folder_main, "Other");
            if (!FILE_OTHER.isDirectory()) {
                FILE_OTHER.mkdirs();
            }

        }
    }
}
