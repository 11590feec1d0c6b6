/*
 * Requests the questions of one exam paper by POSTing its id to get_exam_qp.php, then rebuilds the
 * shared Exam_QP_List singleton from the returned rows. The overrides give the inherited
 * BaseService the URL, method, parameters and event type, and the server reply arrives in
 * parseResponse. That method reports the outcome to the optional IResponseSender. A null reply or
 * any parsing exception gives a failure code, and a no-data reply gives the no-data code.
 * Otherwise the reply's own status and message are sent once the list is filled.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.model.Exam_QP;
import com.solmerix.tabish.examquiz.model.Exam_QP_List;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Get_Exam_QP extends BaseService {
    private String url = CommunicationConstant.BASE_URL + "get_exam_qp.php";

    private int exam_paper_id;

    private IResponseSender sender;

    /**
     * The sender may be null. Every callback below is guarded, so with a null sender the results
     * only land in Exam_QP_List.
     */
    public Get_Exam_QP(int Exam_Paper_ID, IResponseSender sender) {
        this.exam_paper_id = Exam_Paper_ID;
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
        // The id is sent as its decimal string under the key exam_paper_id, so 17 becomes "17".
        hashMap.put("exam_paper_id", String.valueOf(exam_paper_id));
        return hashMap;
    }

    @Override
    protected void parseResponse(HttpResponse httpResponse) {
        if (httpResponse == null) {
            if (sender != null) {
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_GET_EXAM_QP_FAILED);
            }
            return;
        }
        int message = httpResponse.getMessage();
        // A no-data reply returns before the list is cleared, so questions from an earlier load
        // stay in Exam_QP_List.
        if (message == Messages.MESSAGE_GET_EXAM_QP_NO_DATA) {
            if (sender != null) {
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_GET_EXAM_QP_NO_DATA);
            }
            return;
        }
        try {
            // The list is cleared before parsing so that it holds only this paper's questions. If
            // a later row throws, the rows already added remain and the failure code is sent.
            Exam_QP_List.getinstance().clearList();
            // Get Response Data
            JSONArray responseJSONArray = httpResponse.getResponse();
            for (int i = 0; i < responseJSONArray.length(); i++) {
                JSONObject data = responseJSONArray.getJSONObject(i);
                int exam_qp_id = data.getInt("exam_qp_id");
                // This local shadows the field, so the id sent in the request is not changed by
                // what the server returns.
                int exam_paper_id = data.getInt("exam_paper_id");
                String q_name = data.getString("q_name");
                String a1 = data.getString("a1");
                String a2 = data.getString("a2");
                String a3 = data.getString("a3");
                String a4 = data.getString("a4");
                String right_a = data.getString("right_a");
                int category_id = data.getInt("category_id");
                int sub_categoryid = data.getInt("sub_categoryid");
                // The date comes from the key dt1, not from a key named dt.
                String dt = data.getString("dt1");


                Exam_QP exam_qp = new Exam_QP(exam_qp_id, exam_paper_id, q_name, a1, a2, a3, a4, right_a, category_id,sub_categoryid,dt);
                Exam_QP_List.getinstance().addQuestion(exam_qp);

            }

            if (sender != null) {
                // On success the reply's own status and message are passed on rather than a fixed
                // code.
                sender.responseRecieved(getEventType(), httpResponse.getStatus(), message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (sender != null) {
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_GET_EXAM_QP_FAILED);
            }
        }
    }

    @Override
    protected int getEventType() {
        return EventTypes.EVENT_GET_EXAM_QP;
    }
}
