/*
 * Sends a POST to update_user_profile.php with the customer id and every editable profile field,
 * including the password, and reports the outcome to an IResponseSender under
 * EVENT_UPDATE_USER_PROFILE. The constructor captures all values once, getParams copies them into
 * the request map, and parseResponse turns the reply into a single callback. Nothing in this class
 * writes to StudentData, so the locally stored profile is not changed here.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;

import java.util.HashMap;

public class Update_User_Profile extends BaseService {

    private String url = CommunicationConstant.BASE_URL + "update_user_profile.php";
    private IResponseSender sender;

    private int cust_id;
    private String cust_name, cust_dob, cust_gender, cust_category, cust_subcategory, cust_division, cust_state, cust_city, cust_mobile, cust_email, cust_pwd;

    /**
     * Argument order matters: eleven String parameters sit side by side, so swapping two of them
     * still compiles but sends each value under the wrong key.
     */
    public Update_User_Profile(int cust_id, String cust_name, String cust_dob, String cust_gender,
                               String cust_category, String cust_subcategory, String cust_division, String cust_state,
                               String cust_city, String cust_mobile, String cust_email, String cust_pwd, IResponseSender sender){
        this.cust_id = cust_id;
        this.cust_name = cust_name;
        this.cust_dob = cust_dob;
        this.cust_gender = cust_gender;
        this.cust_category = cust_category;
        this.cust_subcategory = cust_subcategory;
        this.cust_division = cust_division;
        this.cust_state = cust_state;
        this.cust_city = cust_city;
        this.cust_mobile = cust_mobile;
        this.cust_email = cust_email;
        this.cust_pwd = cust_pwd;
        this.sender = sender;
    }
    @Override
    protected String getURL() {
        return url;
    }

    @Override
    protected String getMethodType() {
        return HttpMethod.POST;
    }

    @Override
    protected HashMap<String, String> getParams() {
        // Each key matches the field of the same name. A null String field becomes the text "null"
        // through String.valueOf, so all twelve keys are always present in the request.
        HashMap<String, String> params = new HashMap<>();
        params.put("cust_id", String.valueOf(this.cust_id));
        params.put("cust_name", String.valueOf(this.cust_name));
        params.put("cust_dob", String.valueOf(this.cust_dob));
        params.put("cust_gender", String.valueOf(this.cust_gender));
        params.put("cust_category", String.valueOf(this.cust_category));
        params.put("cust_subcategory", String.valueOf(this.cust_subcategory));
        params.put("cust_division", String.valueOf(this.cust_division));
        params.put("cust_state", String.valueOf(this.cust_state));
        params.put("cust_city", String.valueOf(this.cust_city));
        params.put("cust_mobile", String.valueOf(this.cust_mobile));
        params.put("cust_email", String.valueOf(this.cust_email));
        params.put("cust_pwd", String.valueOf(this.cust_pwd));
        return params;
    }
    @Override
    protected void parseResponse(HttpResponse response) {
        // A missing response reports false with MESSAGE_UPDATE_PROFILE_FAILED. Otherwise the
        // server's status and message code pass through unchanged, and no callback is made when
        // sender is null.
        if (response == null){
            if (sender != null){
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_UPDATE_PROFILE_FAILED);
            }
            return;
        }
        if(sender != null){
            sender.responseRecieved(getEventType(), response.getStatus(), response.getMessage());
        }
    }
    @Override
    protected int getEventType() {
        return EventTypes.EVENT_UPDATE_USER_PROFILE;
    }
}
