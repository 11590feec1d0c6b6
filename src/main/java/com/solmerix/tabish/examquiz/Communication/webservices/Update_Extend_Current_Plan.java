/*
 * Sends a POST to update_extends_plan.php with the plan start and end dates, the day count, the
 * payment id and the customer id, and passes the outcome to an IResponseSender. The overrides give
 * BaseService the URL, method, parameters and event type, and parseResponse turns the reply, or
 * the lack of one, into a single callback.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;

import java.util.HashMap;

public class Update_Extend_Current_Plan extends BaseService {

    private String url = CommunicationConstant.BASE_URL + "update_extends_plan.php";
    private IResponseSender sender;

    private String plan_start_date, plan_end_date, plan_days, payment_id;
    private int cust_id;

    public Update_Extend_Current_Plan(String plan_start_date, String plan_end_date, String plan_days, String payment_id, int cust_id, IResponseSender sender){
        this.plan_start_date = plan_start_date;
        this.plan_end_date = plan_end_date;
        this.plan_days = plan_days;
        this.payment_id = payment_id;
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
        // Every value goes through String.valueOf, so a null String field is sent as the text
        // "null" rather than being left out of the map.
        HashMap<String, String> params = new HashMap<>();
        params.put("plan_star_date", String.valueOf(this.plan_start_date));
        params.put("plan_end_date", String.valueOf(this.plan_end_date));
        params.put("plan_days", String.valueOf(this.plan_days));
        params.put("payment_id", String.valueOf(this.payment_id));
        params.put("cust_id", String.valueOf(this.cust_id));
        return params;
    }
    @Override
    protected void parseResponse(HttpResponse response) {
        // A null response means there is no usable reply, so the sender gets a false flag with the
        // fixed code 2601 instead of a server message.
        if (response == null){
            if (sender != null){
                sender.responseRecieved(getEventType(), false, 2601);
            }
            return;
        }
        // Otherwise the server's own status and message code are forwarded unchanged, whatever
        // they are, and nothing is reported when no sender was given.
        if(sender != null){
            sender.responseRecieved(getEventType(), response.getStatus(), response.getMessage());
        }
    }
    @Override
    protected int getEventType() {
        return 26;
    }
}
