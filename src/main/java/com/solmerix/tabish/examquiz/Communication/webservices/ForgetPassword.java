/*
 * Asks the server to start password recovery by sending the given address under the key "contact"
 * with a GET to forgot_password.php. Any reply is logged at debug level and then forwarded to the
 * sender under EVENT_FORGET_PASSWORD. A missing reply is reported with
 * MESSAGE_EMAIL_NOT_REGISTERED as the code.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import android.util.Log;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;

import java.util.HashMap;

public class ForgetPassword extends BaseService {

    private String url = CommunicationConstant.BASE_URL + "forgot_password.php";

    private IResponseSender sender;
    /**
     * Passed through untouched; no format check is done before sending.
     */
    private String email;

    public ForgetPassword(String email, IResponseSender sender) {
        this.email = email;
        this.sender = sender;
    }

    protected String getURL() {
        return url;
    }

    protected String getMethodType() {
        // Sent as GET, so how "contact" is encoded is left to URLCommunication.
        return HttpMethod.GET;
    }

    protected HashMap<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        // Put in directly without String.valueOf, so a null email leaves a null value in the map.
        params.put("contact", email);
        return params;
    }

    protected void parseResponse(HttpResponse response) {
        if (response == null){
            if (sender != null)
                sender.responseRecieved(getEventType(),false, Messages.MESSAGE_EMAIL_NOT_REGISTERED);
            return;
        }
        // Both log lines run before the callback and write the server message and the whole
        // response body under the tag "TAG".
        Log.d("TAG", "parseResponse: forgot password : "+response.getMessage());
        Log.d("TAG", "parseResponse: response : "+response.getResponse());
        if (sender != null)
            this.sender.responseRecieved(getEventType(),response.getStatus(),response.getMessage());
    }


    protected int getEventType() {
        return EventTypes.EVENT_FORGET_PASSWORD;
    }
}
