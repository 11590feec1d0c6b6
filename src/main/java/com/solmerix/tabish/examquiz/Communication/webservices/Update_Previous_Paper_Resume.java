/*
 * Sends a POST to update_previous_paper_resume.php with the previous-paper ids and the customer
 * id, then reports the result to an IResponseSender under EVENT_UPDATE_PREVIUOS_RESUME.
 * BaseService takes the URL, method and parameters from the overrides, and parseResponse turns the
 * reply into one callback.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;

import java.util.HashMap;

public class Update_Previous_Paper_Resume extends BaseService {

    private String url = CommunicationConstant.BASE_URL + "update_previous_paper_resume.php";
    private IResponseSender sender;

    /**
     * All three ids are ints, so getParams always sends their decimal text and never the text
     * "null".
     */
    private int prev_qp_id, prev_id, cust_id;

    public Update_Previous_Paper_Resume(int prev_qp_id, int prev_id, int cust_id, IResponseSender sender){
        this.prev_qp_id = prev_qp_id;
        this.prev_id = prev_id;
        this.cust_id = cust_id;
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
        HashMap<String, String> params = new HashMap<>();
        params.put("prev_qp_id", String.valueOf(this.prev_qp_id));
        params.put("prev_id", String.valueOf(this.prev_id));
        params.put("cust_id", String.valueOf(this.cust_id));
        return params;
    }
    @Override
    protected void parseResponse(HttpResponse response) {
        // With no response the sender gets false and MESSAGE_UPDATE_PREVIOUS_EXAM_RESUME_FAILED;
        // with a response, the server status and message code pass through as they are. No
        // callback is made when sender is null.
        if (response == null){
            if (sender != null){
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_UPDATE_PREVIOUS_EXAM_RESUME_FAILED);
            }
            return;
        }
        if(sender != null){
            sender.responseRecieved(getEventType(), response.getStatus(), response.getMessage());
        }
    }
    @Override
    protected int getEventType() {
        return EventTypes.EVENT_UPDATE_PREVIUOS_RESUME;
    }
}
