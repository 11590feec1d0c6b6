/*
 * Sends one answered question to add_exam_paper_history_details.php: the question text, the user's
 * answer, the correct answer, plus the unique_id and student_id also used by Add_Paper_History.
 * Each instance carries one question, so recording a ten-question attempt takes ten instances and
 * ten send() calls. Results reach the sender under EVENT_ADD_PAPER_HISTORY_DETAILS, with
 * MESSAGE_ADD_EXAM_HISTORY_LIST_FAILED when no reply arrives.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;

import java.util.HashMap;

public class Add_Paper_History_Details extends BaseService {

    private String url = CommunicationConstant.BASE_URL + "add_exam_paper_history_details.php";
    private IResponseSender sender;

    /**
     * Question and answers are free text posted as form values; a null one is sent as "null".
     */
    private String question_name;
    private String user_answer;
    private String correct_answer;
    /**
     * Must match the unique_id sent with the parent Add_Paper_History call for the server to group
     * the rows under the same key.
     */
    private int unique_id;
    private int student_id;


    /**
     * Unlike Add_Paper_History, the argument order here puts unique_id before student_id.
     */
    public Add_Paper_History_Details(String question_name, String user_answer, String correct_answer, int unique_id, int student_id, IResponseSender sender) {
        this.question_name = question_name;
        this.user_answer = user_answer;
        this.correct_answer = correct_answer;
        this.unique_id = unique_id;
        this.student_id = student_id;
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
        params.put("question_name", String.valueOf(question_name));
        params.put("user_answer", String.valueOf(user_answer));
        params.put("correct_answer", String.valueOf(correct_answer));
        params.put("unique_id", String .valueOf(unique_id));
        params.put("student_id",String .valueOf(student_id));
        return params;
    }

    @Override
    protected void parseResponse(HttpResponse response) {
        // A null response is reported as failure 1601.
        if (response == null){
            if (sender != null){
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_ADD_EXAM_HISTORY_LIST_FAILED);
            }
            return;
        }
        if (sender != null) {
            // A reply with status false is still forwarded rather than replaced by the local
            // failure constant.
            sender.responseRecieved(getEventType(), response.getStatus(), response.getMessage());
        }
    }

    @Override
    protected int getEventType() {
        return EventTypes.EVENT_ADD_PAPER_HISTORY_DETAILS;
    }
}
