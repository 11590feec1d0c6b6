/*
 * Template for one JSON web-service call. Subclasses supply the HTTP method, URL, body, headers
 * and request code, and send builds a Volley JsonObjectRequest from them and queues it on
 * CommunicationRequestQueue. A received reply goes to parseResponse. A missing network, a Volley
 * error or an exception from parseResponse each end in notifyError with a CommunicationResponse
 * holding one of the CommunicationConstants error codes.
 */
package com.solmerix.tabish.examquiz.VolleyCommunication.volley_webservices;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.solmerix.tabish.examquiz.ApplicationExamQuiz;
import com.solmerix.tabish.examquiz.R;
import com.solmerix.tabish.examquiz.VolleyCommunication.CommunicationConstants;
import com.solmerix.tabish.examquiz.VolleyCommunication.CommunicationRequestQueue;
import com.solmerix.tabish.examquiz.VolleyCommunication.CommunicationResponse;
import com.solmerix.tabish.examquiz.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class WebServiceBase {

    private static final String TAG = WebServiceBase.class.getSimpleName();

    /**
     * Stamped into every CommunicationResponse that send creates, so callbacks can tell which
     * request it belongs to.
     */
    protected abstract int getRequestCode();

    protected abstract void parseResponse(CommunicationResponse communicationResponse) throws Exception;

    protected abstract void notifyError(CommunicationResponse communicationResponse);

    protected abstract JSONObject getRequestBody();

    protected abstract String getUrl();

    protected abstract Map<String, String> getRequestParams();

    protected abstract Map<String, String> getRequestHeaders();

    protected abstract int getCommunicationMethod();

    public void send() {

        // check whether network is available
        if (!NetworkUtils.isNetworkAvailable()) {
            // No request is built while offline, and notifyError then runs at once on the thread
            // that called send.
            notifyError(new CommunicationResponse(getRequestCode(), CommunicationConstants.ERROR_NO_NETWORK, ApplicationExamQuiz.appContext.getString(R.string.errNetworkUnavailable)));
            return;
        }

        // getCommunicationMethod, getUrl and getRequestBody are each read only once, here, when
        // the request is built.
        JsonObjectRequest request = new JsonObjectRequest(getCommunicationMethod(), getUrl(), getRequestBody(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                CommunicationResponse communicationResponse = new CommunicationResponse(getRequestCode(), response);
                try {
                    parseResponse(communicationResponse);
                } catch (Exception e) {
                    e.printStackTrace();
                    String errorMessage = e.getMessage();
                    communicationResponse.setErrorCode(CommunicationConstants.ERROR_INVALID_RESPONSE);
                    // The message follows the fixed text with no separator; a null or empty
                    // message leaves only the fixed text.
                    communicationResponse.setErrorDescription("Invalid response received." + (TextUtils.isEmpty(errorMessage) ? "" : errorMessage));
                    notifyError(communicationResponse);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                String errorMessage = error.getMessage();
                // A Volley error may have a null message, which becomes an empty description.
                CommunicationResponse communicationResponse = new CommunicationResponse(getRequestCode(), CommunicationConstants.ERROR_COMMUNICATION, (errorMessage == null) ? "" : errorMessage);
                notifyError(communicationResponse);
            }
        }){
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers =  getRequestHeaders();
                // When a subclass returns null, an empty map is sent instead, so no custom headers
                // are added.
                return headers == null ? new HashMap<String, String>() : headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // Dispatch is asynchronous: send returns before any reply, and the outcome arrives later
        // through parseResponse or notifyError.
        CommunicationRequestQueue.getInstance(ApplicationExamQuiz.appContext).addRequestToQueue(request);
    }
}
