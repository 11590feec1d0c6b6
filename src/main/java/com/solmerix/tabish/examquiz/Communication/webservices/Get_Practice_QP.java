/*
 * Fetches the questions of one practice test and stores them in the shared Practice_QP_List
 * singleton. A POST to get_practice_qp.php carries practice_test_id. parseResponse clears the list
 * and adds one Practice_QP per JSON element, holding the question, four answer strings and the
 * right answer. It then notifies the IResponseSender once, if one was given. A null reply or a
 * parse error is reported with the failed code, and a no-data reply with its own code.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.model.Practice_QP;
import com.solmerix.tabish.examquiz.model.Practice_QP_List;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Get_Practice_QP extends BaseService {

    private IResponseSender sender;
    private String url = CommunicationConstant.BASE_URL + "get_practice_qp.php";
    private int practice_test_id;

    public Get_Practice_QP(int practice_test_id,IResponseSender sender)
    {
        this.practice_test_id = practice_test_id;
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

        // This is the only request field; the int is sent as its decimal text.
        params.put("practice_test_id", String.valueOf(this.practice_test_id));

        return params;
    }

    @Override
    protected void parseResponse(HttpResponse httpResponse) {

        // A null reply never reaches the list, so questions from an earlier call stay in it.
        if(httpResponse == null)
        {
            if(sender!=null)
                sender.responseRecieved(getEventType(),false,Messages.MESSAGE_GET_PRACTICE_QP_FAILED);

            return;
        }

        int message=httpResponse.getMessage();

        // No-data does not clear the list either, so entries from an earlier test can remain after
        // this branch.
        if(message==Messages.MESSAGE_GET_PRACTICE_QP_NO_DATA) {

            if(sender!=null)
                sender.responseRecieved(getEventType(),false,Messages.MESSAGE_GET_PRACTICE_QP_NO_DATA);

        } else {
            try {
                // The list is cleared before parsing. A missing key or non-numeric id in element i
                // throws out of the loop, leaving elements 0 to i-1 in the list and sending the
                // failed code.
                Practice_QP_List.getInstance().clearList();

                JSONArray jsonArray=httpResponse.getResponse();

                for(int i=0;i<jsonArray.length();i++)
                {
                    JSONObject jsonObject= jsonArray.getJSONObject(i);
                    int practice_qp_id= jsonObject.getInt("practice_qp_id");
                    // This local shadows the field, so the value stored is the one in the reply
                    // element.
                    int practice_test_id = jsonObject.getInt("practice_test_id");
                    String q_name = jsonObject.getString("q_name");
                    String a1 = jsonObject.getString("a1");
                    String a2 = jsonObject.getString("a2");
                    String a3 = jsonObject.getString("a3");
                    String a4 = jsonObject.getString("a4");
                    // right_a is kept as the raw string the server sent; nothing here ties it to
                    // a1 through a4.
                    String right_a = jsonObject.getString("right_a");
                    int category_id = jsonObject.getInt("category_id");
                    int sub_categoryid = jsonObject.getInt("sub_categoryid");
                    String dt1 = jsonObject.getString("dt1");

                    Practice_QP practice_qp = new Practice_QP(practice_qp_id,practice_test_id,q_name,a1,a2,a3,a4,right_a,category_id,sub_categoryid,dt1);
                    Practice_QP_List.getInstance().addPractice_QP(practice_qp);
                }

                // The status and message from the reply are forwarded as they are.
                if(sender!=null)
                    sender.responseRecieved(getEventType(),httpResponse.getStatus(),message);

            } catch (Exception e) {
                e.printStackTrace();

                if(sender!=null)
                    sender.responseRecieved(getEventType(),false,Messages.MESSAGE_GET_PRACTICE_QP_FAILED);
            }
        }
    }

    @Override
    protected int getEventType() {
        return EventTypes.EVENT_GET_PRACTICE_QP;
    }
}
