/*
 * Loads a customer's saved resume points for one previous paper into the shared PreviousResumeList
 * singleton. The request is a POST to get_all_previous_paper_resume.php with prev_id and cust_id.
 * parseResponse clears the list, adds a PreviousResume for each JSON element and then calls the
 * IResponseSender, if set, once with the outcome. The list changes only on paths other than the
 * null reply and the no-data code.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.model.Practice_Papers_List;
import com.solmerix.tabish.examquiz.model.PreviousResume;
import com.solmerix.tabish.examquiz.model.PreviousResumeList;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Get_Previous_Paper_Resume extends BaseService {

    private IResponseSender sender;
    private String url = CommunicationConstant.BASE_URL + "get_all_previous_paper_resume.php";
    private int prev_id;
    private int cust_id;

    public Get_Previous_Paper_Resume(int prev_id,int cust_id,IResponseSender sender)
    {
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

        // Both ids are sent as decimal strings under the names the server reads.
        params.put("prev_id",String.valueOf(this.prev_id));
        params.put("cust_id",String.valueOf(this.cust_id));

        return params;
    }

    @Override
    protected void parseResponse(HttpResponse httpResponse) {

        // With no reply, the failed code is sent and the list keeps its previous entries.
        if(httpResponse == null)
        {
            if(sender!=null)
                sender.responseRecieved(getEventType(),false,Messages.MESSAGE_GET_PREVIOUS_EXAM_RESUME_FAILED);

            return;
        }

        int message=httpResponse.getMessage();

        // The no-data code is forwarded without clearing, so a resume list from an earlier paper
        // or customer can remain.
        if(message==Messages.MESSAGE_GET_PREVIOUS_EXAM_RESUME_NO_DATA) {

            if(sender!=null)
                sender.responseRecieved(getEventType(),false,Messages.MESSAGE_GET_PREVIOUS_EXAM_RESUME_NO_DATA);

        } else {
            try {
                // Emptying the list first means a parse failure part way through leaves only the
                // resumes read before it.
                PreviousResumeList.getInstance().clearList();

                JSONArray jsonArray=httpResponse.getResponse();

                for(int i=0;i<jsonArray.length();i++)
                {
                    JSONObject jsonObject= jsonArray.getJSONObject(i);
                    int  resume_id = jsonObject.getInt("resume_id");
                    // The locals prev_id and cust_id hide the fields, so each entry holds the
                    // values from the reply.
                    int prev_id = jsonObject.getInt("prev_id");
                    int prev_qp_id = jsonObject.getInt("prev_qp_id");
                    int category_id = jsonObject.getInt("category_id");
                    // The reply key here is subcategory_id, unlike the sub_categoryid key read for
                    // practice papers.
                    int subcategory_id = jsonObject.getInt("subcategory_id");
                    int cust_id = jsonObject.getInt("cust_id");
                    String dt1 = jsonObject.getString("dt1");

                    PreviousResume previousResume = new PreviousResume(resume_id,prev_id,prev_qp_id,category_id,subcategory_id,cust_id,dt1);
                    PreviousResumeList.getInstance().addResume(previousResume);
                }

                // On success the reply's status and message code are forwarded; an empty array
                // leaves the list empty.
                if(sender!=null)
                    sender.responseRecieved(getEventType(),httpResponse.getStatus(),message);

            } catch (Exception e) {
                e.printStackTrace();

                if(sender!=null)
                    sender.responseRecieved(getEventType(),false,Messages.MESSAGE_GET_PREVIOUS_EXAM_RESUME_FAILED);
            }
        }
    }

    @Override
    protected int getEventType() {
        return EventTypes.EVENT_GET_PREVIUOS_RESUME;
    }
}
