/*
 * Carries the outcome of one request, tagged with its request code. It is built either as a
 * failure, with an error code and description, or as a success, with the JSON reply object.
 */
package com.solmerix.tabish.examquiz.VolleyCommunication;

import org.json.JSONObject;

public class CommunicationResponse {

    private int requestCode;
    private int errorCode;
    private String errorDescription;
    private JSONObject responseObject;

    /**
     * In the failure form responseObject stays null, so callers must check which form they
     * received.
     */
    public CommunicationResponse(int requestCode, int errorCode, String errorDescription) {
        this.requestCode = requestCode;
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    /**
     * In the success form errorCode stays 0 and errorDescription stays null until a setter changes
     * them.
     */
    public CommunicationResponse(int requestCode, JSONObject responseObject) {
        this.requestCode = requestCode;
        this.responseObject = responseObject;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public JSONObject getResponseObject() {
        return responseObject;
    }
}
