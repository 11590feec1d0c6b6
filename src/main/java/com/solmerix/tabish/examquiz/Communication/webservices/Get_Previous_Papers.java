/*
 * Fetches the previous papers for a category and sub-category into the shared Previous_Papers_List
 * singleton. getParams sends category_id and subcategory_id in a POST to get_previous_papers.php.
 * parseResponse clears the list, builds a Previous_Papers from each JSON element and reports once
 * through the IResponseSender, which may be null. Null and no-data replies are reported without
 * changing the list.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.model.Previous_Papers;
import com.solmerix.tabish.examquiz.model.Previous_Papers_List;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Get_Previous_Papers extends BaseService {

    private IResponseSender sender;
    private String url = CommunicationConstant.BASE_URL + "get_previous_papers.php";
    private int category_id;
    private int subcategory_id;

    public Get_Previous_Papers(int category_id,int subcategory_id,IResponseSender sender)
    {
        this.category_id = category_id;
        this.subcategory_id = subcategory_id;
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

        params.put("category_id",String.valueOf(this.category_id));
        // The key here is subcategory_id, not the sub_categoryid used by the practice paper
        // request.
        params.put("subcategory_id",String.valueOf(this.subcategory_id));

        return params;
    }

    @Override
    protected void parseResponse(HttpResponse httpResponse) {

        // A null reply sends the failed code and leaves the list untouched.
        if(httpResponse == null)
        {
            if(sender!=null)
                sender.responseRecieved(getEventType(),false,Messages.MESSAGE_GET_PREVIUOS_PAPER_LIST_FAILED);

            return;
        }

        int message=httpResponse.getMessage();

        // This branch never reaches the clear, so papers fetched for another category remain in
        // the list.
        if(message==Messages.MESSAGE_GET_PREVIUOS_PAPER_LIST_NO_DATA) {

            if(sender!=null)
                sender.responseRecieved(getEventType(),false,Messages.MESSAGE_GET_PREVIUOS_PAPER_LIST_NO_DATA);

        } else {
            try {
                // The list is cleared before the loop; an exception inside the loop leaves the
                // papers parsed so far and sends the failed code.
                Previous_Papers_List.getInstance().clearList();

                JSONArray jsonArray=httpResponse.getResponse();

                for(int i=0;i<jsonArray.length();i++)
                {
                    JSONObject jsonObject= jsonArray.getJSONObject(i);
                    int prev_id = jsonObject.getInt("prev_id");
                    String prev_p_name = jsonObject.getString("prev_p_name");
                    String prev_p_status = jsonObject.getString("prev_p_status");
                    // Only category_id is read for each paper; the sub-category sent in the
                    // request is not stored on the entries.
                    int category_id = jsonObject.getInt("category_id");
                    String prev_p_dt = jsonObject.getString("prev_p_dt");
                    String year = jsonObject.getString("year");

                    // The constructor takes id, name, status, category, date and year, in the
                    // order of the reads above.
                    Previous_Papers previous_papers = new Previous_Papers(prev_id,prev_p_name,prev_p_status,category_id,prev_p_dt,year);
                    Previous_Papers_List.getInstance().addPreviuosQuestionPaper(previous_papers);
                }

                // The reply's status and message are passed on unchanged.
                if(sender!=null)
                    sender.responseRecieved(getEventType(),httpResponse.getStatus(),message);

            } catch (Exception e) {
                e.printStackTrace();

                if(sender!=null)
                    sender.responseRecieved(getEventType(),false,Messages.MESSAGE_GET_PREVIUOS_PAPER_LIST_FAILED);
            }
        }
    }

    @Override
    protected int getEventType() {
        return EventTypes.EVENT_GET_PREVIOUS_QP_LIST;
    }
}
