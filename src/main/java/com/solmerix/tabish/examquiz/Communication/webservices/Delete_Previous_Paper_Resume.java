/*
 * Removes a stored previous-paper resume point by posting resume_id, prev_id and cust_id to
 * remove_previous_paper_resume.php. On failure the callback uses this class's
 * EVENT_DELETE_PREVIUOS_RESUME. On a reply it uses whatever event type the HttpResponse carries,
 * which depends on how URLCommunication fills it from the event id passed into doOperation.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;

import java.util.HashMap;

public class Delete_Previous_Paper_Resume extends BaseService {

    /**
     * Fixed per instance from BASE_URL at construction.
     */
    private String url = CommunicationConstant.BASE_URL + "remove_previous_paper_resume.php";

    private IResponseSender sender;

    /**
     * resume_id identifies the row to remove; prev_id and cust_id are sent alongside it as further
     * keys.
     */
    private int resume_id;
    private int prev_id;
    private int cust_id;

    /**
     * Argument order is resume_id, prev_id, cust_id, the same order as the keys in getParams.
     */
    public Delete_Previous_Paper_Resume(int resume_id, int prev_id, int cust_id, IResponseSender sender) {
        this.resume_id = resume_id;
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
        params.put("resume_id", String.valueOf(resume_id));
        params.put("prev_id", String .valueOf(prev_id));
        params.put("cust_id", String .valueOf(cust_id));
        return params;
    }

    @Override
    protected void parseResponse(HttpResponse response) {
        if (response == null){
            if (sender != null){
                // The Messages constant takes the place of a server code when nothing came back.
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_DELETE_PREVIOUS_EXAM_RESUME_FAILED);
            }
            return;
        }
        if (sender != null){
            // This forwards the event type carried by the response rather than getEventType(). A
            // null response is reported above as failure 2201.
            sender.responseRecieved(response.getEventType(),response.getStatus(), response.getMessage());
        }
    }

    @Override
    protected int getEventType() {
        return EventTypes.EVENT_DELETE_PREVIUOS_RESUME;
    }
}
