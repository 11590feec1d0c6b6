/*
 * Streams the body of an HTTP(S) URL into a local file through a 1 MiB buffer. It reports success
 * as a boolean instead of throwing, and closes the stream, file and connection on every path.
 */
package com.solmerix.tabish.examquiz.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.io.IOUtils;

public class FileDownloader {
    /**
     * Size of the copy buffer: 1024 × 1024 = 1,048,576 bytes per read.
     */
    private static final int  MEGABYTE = 1024 * 1024;

    //Returns true once the whole file is written, false when the download or the write failed
    public static boolean downloadFile(String fileUrl, File outputFile){
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            URL url = new URL(fileUrl);
            urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.connect();
            inputStream = urlConnection.getInputStream();
            fileOutputStream = new FileOutputStream(outputFile);
            urlConnection.getContentLength();
            byte[] buffer = new byte[MEGABYTE];
            int bufferLength = 0;
            // read returns -1 at end of stream, which ends the loop; each chunk writes only the
            // bytes actually read.
            while ((bufferLength = inputStream.read(buffer)) > 0){
                fileOutputStream.write(buffer,0,bufferLength);
            }
            // Closed before returning true so that a failed final flush throws IOException and
            // yields false; the second close in finally then does nothing.
            fileOutputStream.close();
            return true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // closeQuietly accepts null and swallows close errors, covering failures that happen
            // before the streams were opened.
            IOUtils.closeQuietly(fileOutputStream);
            IOUtils.closeQuietly(inputStream);
            if (urlConnection != null)
                urlConnection.disconnect();
        }
        // Reached only after one of the caught exceptions; unchecked exceptions still propagate
        // after the finally block.
        return false;
    }
}
