/*
 * Does the same job as AddPlanDetails, with identical constructor arguments and parameter keys,
 * but posts to add_cust_plan_for_trial.php. Its results are tagged with event 28, so a listener
 * can tell the two requests apart. A missing reply is reported with the literal code 2801; any
 * reply is forwarded as-is. Nothing is validated on the client side.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;

import java.util.HashMap;

public class AddPlanDetails_For_Trial extends BaseService {

    /**
     * Only this endpoint and the event number separate this class from AddPlanDetails.
     */
    private String url = CommunicationConstant.BASE_URL + "add_cust_plan_for_trial.php";
    private IResponseSender sender;

    private int cust_id;
    private int cust_status;
    private String plan_start_date;
    private String plan_end_date;
    private String plan_days;
    private String payment_id;


    /**
     * Dates and plan_days pass through untouched, so they must already be in whatever form the
     * server expects.
     */
    public AddPlanDetails_For_Trial(int cust_id, int cust_status, String plan_start_date, String plan_end_date, String plan_days, String payment_id, IResponseSender sender) {
        this.cust_id = cust_id;
        this.cust_status = cust_status;
        this.plan_start_date = plan_start_date;
        this.plan_end_date = plan_end_date;
        this.plan_days = plan_days;
        this.payment_id = payment_id;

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
        params.put("cust_id", String.valueOf(cust_id));
        params.put("cust_status", String.valueOf(cust_status));
        // A null date turns into the string "null" here, as String.valueOf does for any null
        // object.
        params.put("plan_start_date", String.valueOf(plan_start_date));
        params.put("plan_end_date", String.valueOf(plan_end_date));
        params.put("plan_days", String.valueOf(plan_days));
        params.put("payment_id", String .valueOf(payment_id));
        return params;
    }

    @Override
    protected void parseResponse(HttpResponse response) {
        // This runs on the worker thread. A null response is reported as failure 2801.
        if (response == null){
            if (sender != null){
                sender.responseRecieved(getEventType(), false, 2801);
            }
            return;
        }
        if (sender != null) {
            // Forwarded unchanged even when getStatus() is false; the sender alone decides what
            // the message code means.
            sender.responseRecieved(getEventType(), response.getStatus(), response.getMessage());
        }
    }

    @Override
    protected int getEventType() {
        return 28;
    }
}
