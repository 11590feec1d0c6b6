/*
 * Saves a resume point for a previous-year paper by posting prev_id, prev_qp_id, category and
 * subcategory ids and the customer id to add_previous_papers_resume.php.
 * Delete_Previous_Paper_Resume later clears such an entry by resume_id, prev_id and cust_id.
 * Outcomes arrive under EVENT_ADD_PREVIUOS_RESUME, with MESSAGE_ADD_PREVIOUS_EXAM_RESUME_FAILED
 * standing in when the request yields no response.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;

import java.util.HashMap;

public class Add_Previous_Paper_Resume extends BaseService {

    /**
     * Unlike the other fields this one has package access, so code in the same package can read or
     * reassign it before send().
     */
    String url = CommunicationConstant.BASE_URL + "add_previous_papers_resume.php";
    private IResponseSender sender;

    /**
     * All five ids are ints and are posted as decimal strings; zero is sent as "0", not omitted.
     */
    private int prev_id;
    private int prev_qp_id;
    private int category_id;
    private int subcategory_id;
    private int cust_id;


    /**
     * The sender is optional; the ids are stored without range checks.
     */
    public Add_Previous_Paper_Resume(int prev_id, int prev_qp_id, int category_id, int subcategory_id, int cust_id, IResponseSender sender) {
        this.prev_id = prev_id;
        this.prev_qp_id = prev_qp_id;
        this.category_id = category_id;
        this.subcategory_id = subcategory_id;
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
        params.put("prev_id", String.valueOf(prev_id));
        params.put("prev_qp_id", String .valueOf(prev_qp_id));
        params.put("category_id", String.valueOf(category_id));
        // The key is "subcategory_id" here, while Get_Exam_Papers posts the same idea as
        // "sub_categoryid".
        params.put("subcategory_id", String .valueOf(subcategory_id));
        params.put("cust_id", String .valueOf(cust_id));
        return params;
    }

    @Override
    protected void parseResponse(HttpResponse response) {
        // This is called on the worker thread, and a null response is reported as failure 1901.
        if (response == null){
            if (sender != null){
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_ADD_PREVIOUS_EXAM_RESUME_FAILED);
            }
            return;
        }
        if (sender != null){
            // The server's status and message code go to the listener unchanged.
            sender.responseRecieved(getEventType(),response.getStatus(),response.getMessage());
        }
    }

    @Override
    protected int getEventType() {
        return EventTypes.EVENT_ADD_PREVIUOS_RESUME;
    }
}
