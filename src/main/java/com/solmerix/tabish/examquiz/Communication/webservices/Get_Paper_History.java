/*
 * Fetches a student's past exam papers by POSTing the student id to get_paper_history.php. It then
 * refills the ExamPaperHistoryList singleton with one ExamPaperHistory per returned row. The
 * overrides give BaseService the URL, method, parameters and event type, and parseResponse turns
 * the reply into list entries and a callback. The optional sender gets a failure code for a null
 * reply or a parsing exception, and a no-data code when the server signals it. Otherwise it gets
 * the reply's status and message.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.model.ExamPaperHistory;
import com.solmerix.tabish.examquiz.model.ExamPaperHistoryList;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Get_Paper_History extends BaseService {
    private String url = CommunicationConstant.BASE_URL + "get_paper_history.php";

    private int student_id;

    private IResponseSender sender;

    public Get_Paper_History(int StudentId, IResponseSender sender) {
        this.student_id = StudentId;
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
        // The student id is sent as its decimal string under the key student_id.
        hashMap.put("student_id", String.valueOf(student_id));
        return hashMap;
    }

    @Override
    protected void parseResponse(HttpResponse httpResponse) {
        if (httpResponse == null) {
            if (sender != null) {
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_GET_EXAM_HIsTORY_FAILED);
            }
            return;
        }
        int message = httpResponse.getMessage();
        // This returns before clearing, so history from an earlier load stays in the list.
        if (message == Messages.MESSAGE_GET_EXAM_HIsTORY_NO_DATA) {
            if (sender != null) {
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_GET_EXAM_HIsTORY_NO_DATA);
            }
            return;
        }
        try {
            // The list is cleared first so that it mirrors this reply. A row that throws partway
            // leaves the earlier rows in place, and the failure code is sent.
            ExamPaperHistoryList.getInstance().clearList();
            // Get Response Data
            JSONArray responseJSONArray = httpResponse.getResponse();
            for (int i = 0; i < responseJSONArray.length(); i++) {
                JSONObject data = responseJSONArray.getJSONObject(i);
                int p_id = data.getInt("p_id");
                String p_name = data.getString("p_name");
                String p_pattern = data.getString("p_pattern");
                String p_year = data.getString("p_year");
                int exam_p_id = data.getInt("exam_p_id");
                // This local shadows the field, so each row's student id is stored as returned and
                // the request field is left unchanged.
                int student_id = data.getInt("student_id");
                String exam_date = data.getString("exam_date");
                // Each row keeps its unique_id. Get_Paper_History_Details takes a unique_id and a
                // student_id as its request parameters.
                int unique_id = data.getInt("unique_id");

                ExamPaperHistory history = new ExamPaperHistory(p_id,p_name,p_pattern,p_year,exam_p_id,student_id,
                        exam_date, unique_id);
                ExamPaperHistoryList.getInstance().addHistory(history);
            }

            if (sender != null) {
                sender.responseRecieved(getEventType(), httpResponse.getStatus(), message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (sender != null) {
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_GET_EXAM_HIsTORY_FAILED);
            }
        }
    }

    @Override
    protected int getEventType() {
        return EventTypes.EVENT_GET_PAPER_HISTORY;
    }
}
