/*
 * Fetches the per-question answers for one exam history entry by POSTing unique_id and student_id
 * to get_exam_paper_history_details.php, then refills the ExamPaperHistoryDetailsList singleton.
 * The overrides supply BaseService with the request details. parseResponse turns each returned row
 * into an ExamPaperHistoryDetails holding the question, the user's answer and the correct answer.
 * The optional sender is told of failure for a null reply or any exception, and of no data when
 * the server says so. Otherwise it gets the reply's status and message.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.model.ExamPaperHistoryDetails;
import com.solmerix.tabish.examquiz.model.ExamPaperHistoryDetailsList;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Get_Paper_History_Details extends BaseService {
    private String url = CommunicationConstant.BASE_URL + "get_exam_paper_history_details.php";

    private int unique_id;
    private int student_id;

    private IResponseSender sender;

    public Get_Paper_History_Details(int unique_id,int student_id, IResponseSender sender) {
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
        HashMap<String, String> hashMap = new HashMap<>();
        // Both ids are sent as decimal strings. With unique_id 42 and student_id 7, the map holds
        // unique_id=42 and student_id=7.
        hashMap.put("unique_id", String.valueOf(unique_id));
        hashMap.put("student_id", String.valueOf(student_id));
        return hashMap;
    }

    @Override
    protected void parseResponse(HttpResponse httpResponse) {
        if (httpResponse == null) {
            if (sender != null) {
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_GET_EXAM_HISTORY_LIST_FAILED);
            }
            return;
        }
        int message = httpResponse.getMessage();
        // The no-data path returns before clearing, leaving any earlier details list intact.
        if (message == Messages.MESSAGE_GET_EXAM_HISTORY_LIST_NO_DATA) {
            if (sender != null) {
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_GET_EXAM_HISTORY_LIST_NO_DATA);
            }
            return;
        }
        try {
            // Clearing first means the list shows only this entry's questions. If a row throws,
            // the rows added so far stay and the failure code is reported.
            ExamPaperHistoryDetailsList.getInstance().clearList();
            // Get Response Data
            JSONArray responseJSONArray = httpResponse.getResponse();
            for (int i = 0; i < responseJSONArray.length(); i++) {
                JSONObject data = responseJSONArray.getJSONObject(i);
                int h_d_id = data.getInt("h_d_id");
                String question_name = data.getString("question_name");
                // The user's answer and the correct answer are kept as separate strings, and no
                // comparison between them happens here.
                String user_answer = data.getString("user_answer");
                String correct_answer = data.getString("correct_answer");
                // These locals shadow the fields, so the request parameters are not affected by
                // the returned values.
                int unique_id = data.getInt("unique_id");
                int student_id = data.getInt("student_id");

                ExamPaperHistoryDetails details = new ExamPaperHistoryDetails(h_d_id,question_name,user_answer,correct_answer,
                        unique_id, student_id);
                ExamPaperHistoryDetailsList.getInstance().addHistory(details);
            }

            if (sender != null) {
                sender.responseRecieved(getEventType(), httpResponse.getStatus(), message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (sender != null) {
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_GET_EXAM_HISTORY_LIST_FAILED);
            }
        }
    }

    @Override
    protected int getEventType() {
        return EventTypes.EVENT_GET_PAPER_HISTORY_DETAILS;
    }
}
