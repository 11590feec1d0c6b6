/*
 * Loads the questions of one previous paper into the shared Previous_QP_List singleton. A POST to
 * get_previous_qp.php carries prev_id. parseResponse clears the list and turns each JSON element
 * into a Previous_QP holding the question text, four options and the right answer. It then calls
 * the IResponseSender once, if it is set. Failures and no-data replies reach the sender with false
 * and their own codes.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.model.Previous_QP;
import com.solmerix.tabish.examquiz.model.Previous_QP_List;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Get_Previous_QP extends BaseService {

    private IResponseSender sender;
    private String url = CommunicationConstant.BASE_URL + "get_previous_qp.php";
    private int prev_id;

    public Get_Previous_QP(int prev_id,IResponseSender sender)
    {
        this.prev_id = prev_id;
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

        // prev_id is sent as decimal text and selects which paper's questions come back.
        params.put("prev_id", String.valueOf(this.prev_id));

        return params;
    }

    @Override
    protected void parseResponse(HttpResponse httpResponse) {

        // A null reply keeps earlier questions in the list and reports the failed code.
        if(httpResponse == null)
        {
            if(sender!=null)
                sender.responseRecieved(getEventType(),false,Messages.MESSAGE_GET_PREVIUOS_QP_FAILED);

            return;
        }

        int message=httpResponse.getMessage();

        // The no-data branch skips the clear as well.
        if(message==Messages.MESSAGE_GET_PREVIUOS_QP_NO_DATA) {

            if(sender!=null)
                sender.responseRecieved(getEventType(),false,Messages.MESSAGE_GET_PREVIUOS_QP_NO_DATA);

        } else {
            try {
                // Emptying comes before parsing, so a bad element part way through leaves a
                // partial list, and the catch then reports the failed code.
                Previous_QP_List.getInstance().clearList();

                JSONArray jsonArray=httpResponse.getResponse();

                for(int i=0;i<jsonArray.length();i++)
                {
                    JSONObject jsonObject= jsonArray.getJSONObject(i);
                    int prev_qp_id = jsonObject.getInt("prev_qp_id");
                    // This local hides the prev_id field, so each question keeps the paper id from
                    // the reply.
                    int prev_id = jsonObject.getInt("prev_id");
                    String q_name = jsonObject.getString("q_name");
                    String a1 = jsonObject.getString("a1");
                    String a2 = jsonObject.getString("a2");
                    String a3 = jsonObject.getString("a3");
                    String a4 = jsonObject.getString("a4");
                    String right_a = jsonObject.getString("right_a");
                    // Previous questions carry only a category id; no sub-category key is read.
                    int category_id = jsonObject.getInt("category_id");
                    String dt1 = jsonObject.getString("dt1");

                    Previous_QP previous_qp = new Previous_QP(prev_qp_id,prev_id,q_name,a1,a2,a3,a4,right_a,category_id,dt1);
                    Previous_QP_List.getInstance().addPreviuosQuestionPaper(previous_qp);
                }

                // The reply's own status flag and message code are forwarded.
                if(sender!=null)
                    sender.responseRecieved(getEventType(),httpResponse.getStatus(),message);

            } catch (Exception e) {
                e.printStackTrace();

                if(sender!=null)
                    sender.responseRecieved(getEventType(),false,Messages.MESSAGE_GET_PREVIUOS_QP_FAILED);
            }
        }
    }

    @Override
    protected int getEventType() {
        return EventTypes.EVENT_GET_PREVIOUS_QP;
    }
}
