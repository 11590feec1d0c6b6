/*
 * Returns the absolute path of the app's PDF folder on external storage, ending with a separator,
 * and creates the folder if it is missing.
 */
package com.solmerix.tabish.examquiz.utils;

import android.os.Environment;

import java.io.File;

public class GRFile {
    /**
     * Relative path under the external storage root, matching the PDF folder that FileUtils
     * creates.
     */
    private static String PDF_FOLDER_ON_SD_CARD = "India_Post_Exams/PDF";

    public static String getPdfFolderPath() {
        String filepath = null;
        try {
            filepath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + File.separator
                    + PDF_FOLDER_ON_SD_CARD + File.separator ;
            File file = new File(filepath);
            if (!file.isDirectory()) {
                file.mkdirs();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null only if building the path threw; a failed mkdirs still returns the path.
        return filepath;

    }
}
