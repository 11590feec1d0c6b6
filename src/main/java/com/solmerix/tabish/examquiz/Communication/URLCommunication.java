/*
 * Sends an HTTP request to a service URL and reduces the JSON reply to an HttpResponse carrying
 * the caller's event type. doOperation URL-encodes the parameter map with getQuery and sends the
 * same query both after "?" in the URL and as the request body. The reply is then parsed for
 * status, message and data. The URL and connection are held in static fields, so every instance
 * and call shares them, and each call overwrites them.
 */
package com.solmerix.tabish.examquiz.Communication;

import android.text.TextUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class URLCommunication {

    /**
     * Both timeouts are in milliseconds: 15 s to read and 20 s to connect.
     */
    private static final int READ_TIMEOUT = 15000;
    private static final int CONNECTION_TIMEOUT = 20000;

    private static URL url = null;
    private static HttpURLConnection connection = null;
    private static JSONObject dataParams;
    private static javax.net.ssl.HostnameVerifier hostnameVerifier = null;


    /**
     * Returns null whenever anything fails, from a malformed URL or an HTTP error status to a
     * reply missing status or message. Callers must therefore check for null.
     */
    public HttpResponse doOperation(String methodType, String serviceUrl,int eventTypes, HashMap<String, String> paramsHashMap) {

        HttpResponse httpResponse = null;
        try {

            // For {q="a b"} the URL becomes serviceUrl?q=a+b. An empty map leaves a bare trailing
            // "?".
            url = new URL(serviceUrl+"?"+getQuery(paramsHashMap));
            connection = (HttpURLConnection) url.openConnection();
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setConnectTimeout(CONNECTION_TIMEOUT);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setAllowUserInteraction(false);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestMethod("GET");

            // The fixed length must equal the bytes written below. The encoded query is plain
            // ASCII, so its character count and byte count are the same under any default charset.
            connection.setFixedLengthStreamingMode(getQuery(paramsHashMap).getBytes().length);
            OutputStream os = connection.getOutputStream();
            PrintWriter writer = new PrintWriter(os);
            writer.write(getQuery(paramsHashMap));
            writer.close();

        connection.connect();

        int responseCode = connection.getResponseCode();
        String responseMessage=connection.getResponseMessage();

        // HttpURLConnection throws here for error statuses, such as 404, so those requests end in
        // the catch blocks below.
        InputStream inputStream = connection.getInputStream();
        String responseString = getStringFromInputStream(inputStream);
            int message = -1;
            boolean status = false;
            JSONArray jsonArray = null;

            // A null or empty body leaves status false, message -1 and data null, but an
            // HttpResponse is still returned.
            if (!TextUtils.isEmpty(responseString)) {
            JSONObject jsonObj = new JSONObject(responseString);

                // If either key is missing, getBoolean or getInt throws, and the outer catch makes
                // the method return null.
                status = jsonObj.getBoolean("status");
                message = jsonObj.getInt("message");
                // A missing or non-array data value only leaves jsonArray null; it does not stop
                // the response from being built.
                try {
                    jsonArray = jsonObj.getJSONArray("data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
                    httpResponse = new HttpResponse(eventTypes, status, message, jsonArray);

        } catch (SocketTimeoutException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after a success and after any caught exception, because it sits outside the try.
        if (connection != null)
            connection.disconnect();
        return httpResponse;
    }


        /**
         * Returns null if reading fails. TextUtils.isEmpty treats null as empty, so doOperation
         * then takes its no-body path.
         */
        private String getStringFromInputStream(InputStream stream) {
            String responseString = null;

            try {
                responseString = IOUtils.toString(stream, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return responseString;
        }

        /**
         * Pairs come out in HashMap iteration order, joined by "&". If a value is null, encoding
         * it throws after "key=" has already been appended. For example, {a=null} yields "a=".
         */
        private String getQuery(HashMap<String, String> params) {

            StringBuilder result = new StringBuilder();
            boolean first = true;

            for (String key : params.keySet()) {
                if (first)
                    first = false;
                else
                    result.append("&");

                try {
                    result.append(URLEncoder.encode(key, "UTF-8"));
                    result.append("=");
                    result.append(URLEncoder.encode(params.get(key), "UTF-8"));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            return result.toString();
        }


        /**
         * Creates the verifier once and reuses it afterward. On every check it defers to the
         * platform's default hostname verifier.
         */
        public static javax.net.ssl.HostnameVerifier getHostnameVerifier() {

            if (hostnameVerifier == null) {
                hostnameVerifier = new javax.net.ssl.HostnameVerifier() {
                    @Override
                    public boolean verify(String s, SSLSession sslSession) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                    }
                };
            }
            return hostnameVerifier;
    }
}
