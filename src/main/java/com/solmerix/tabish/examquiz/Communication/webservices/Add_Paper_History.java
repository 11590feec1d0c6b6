/*
 * Saves one attempted paper to the history: its name, pattern and year, the exam paper id, the
 * student id and a unique_id. Together they go to add_paper_history.php. Add_Paper_History_Details
 * sends the same unique_id and student_id keys, one request per answered question. The listener
 * gets the server's status and message, or MESSAGE_ADD_EXAM_HIsTORY_FAILED when no reply arrives,
 * under EVENT_ADD_PAPER_HISTORY.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;

import java.util.HashMap;

public class Add_Paper_History extends BaseService {

    private String url = CommunicationConstant.BASE_URL + "add_paper_history.php";
    private IResponseSender sender;

    private String p_name;
    private String p_pattern;
    private String p_year;
    private int exam_p_id;
    private int student_id;
    /**
     * Sent as a plain decimal string; the caller supplies it, and it is not generated here.
     */
    private int unique_id;


    /**
     * Only stores the arguments; nothing is sent until send() is called on the instance.
     */
    public Add_Paper_History(String p_name, String p_pattern, String p_year, int exam_p_id, int student_id, int unique_id, IResponseSender sender) {
        this.p_name = p_name;
        this.p_pattern = p_pattern;
        this.p_year = p_year;
        this.exam_p_id = exam_p_id;
        this.student_id = student_id;
        this.unique_id = unique_id;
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
        // The three text fields become "null" if they were passed as null.
        params.put("p_name", String.valueOf(p_name));
        params.put("p_pattern", String.valueOf(p_pattern));
        params.put("p_year", String.valueOf(p_year));
        // The int ids are converted with String.valueOf, so 42 goes over the wire as "42".
        params.put("exam_p_id", String .valueOf(exam_p_id));
        params.put("student_id",String .valueOf(student_id));
        params.put("unique_id", String .valueOf(unique_id));
        return params;
    }

    @Override
    protected void parseResponse(HttpResponse response) {
        if (response == null){
            if (sender != null){
                // With no reply there is no server code to forward, so the Messages constant
                // stands in as the message argument.
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_ADD_EXAM_HIsTORY_FAILED);
            }
            return;
        }
        if (sender != null) {
            sender.responseRecieved(getEventType(), response.getStatus(), response.getMessage());
        }
    }

    @Override
    protected int getEventType() {
        // Used for both the transport call and every callback from this class.
        return EventTypes.EVENT_ADD_PAPER_HISTORY;
    }
}
