/*
 * Posts a mobile number and password as JSON to login.php under the server base URL and passes the
 * outcome to an ICommunicationCallback. WebServiceBase.send drives the call. parseResponse treats
 * the reply as a success only when it has a status field; otherwise the exception it throws
 * becomes an invalid-response failure delivered through notifyError.
 */
package com.solmerix.tabish.examquiz.VolleyCommunication.volley_webservices;

import com.android.volley.Request;
import com.solmerix.tabish.examquiz.VolleyCommunication.CommunicationConstants;
import com.solmerix.tabish.examquiz.VolleyCommunication.CommunicationResponse;
import com.solmerix.tabish.examquiz.VolleyCommunication.ICommunicationCallback;

import java.util.Map;

import org.json.JSONObject;

public class login extends WebServiceBase {

    private ICommunicationCallback iCommunicationCallback;
    private String cust_mobile, cust_pwd;
    private String url = CommunicationConstants.SERVER_BASE_URL + "login.php";

    public login(String cust_mobile, String cust_pwd, ICommunicationCallback iCommunicationCallback) {
        this.cust_mobile = cust_mobile;
        this.cust_pwd = cust_pwd;
        this.iCommunicationCallback = iCommunicationCallback;
    }

    @Override
    protected int getRequestCode() {
        // Every CommunicationResponse from this request, success or failure, carries 300 as its
        // request code.
        return 300;
    }

    @Override
    protected String getUrl() {
        return this.url;
    }

    @Override
    protected void parseResponse(CommunicationResponse communicationResponse) throws Exception {
        try {
            JSONObject responseObject = communicationResponse.getResponseObject();
            // The value is discarded: getString throws when status is missing, and any value
            // present counts as success, even one other than STATUS_OK. An exception thrown by the
            // success callback is also caught and rethrown, so send then reports a failure as
            // well.
            responseObject.getString("status");
            iCommunicationCallback.onCommunicationSuccess(communicationResponse);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }


    }

    @Override
    protected void notifyError(CommunicationResponse communicationResponse) {
        iCommunicationCallback.onCommunicationFailure(communicationResponse);
    }

    @Override
    protected JSONObject getRequestBody() {

        JSONObject jsonBody = new JSONObject();

        try {
            // String.valueOf turns a null field into the text "null" instead of leaving the key
            // out.
            jsonBody.put("cust_mobile", String.valueOf(cust_mobile));
            jsonBody.put("cust_pwd", String.valueOf(cust_pwd));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonBody;
    }

    @Override
    protected Map<String, String> getRequestParams() {
        return null;

    }

    @Override
    protected Map<String, String> getRequestHeaders() {
        return null;
    }

    @Override
    protected int getCommunicationMethod() {
        return Request.Method.POST;
    }
}
