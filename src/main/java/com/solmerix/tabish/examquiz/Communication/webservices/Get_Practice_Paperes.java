/*
 * Requests the practice papers for one category and sub-category and loads the reply into the
 * shared Practice_Papers_List singleton. The BaseService overrides describe a POST to
 * get_practice_papers.php with the two ids as form fields. parseResponse then empties the list,
 * builds one Practice_Papers per element of the reply's JSON array and reports the outcome once to
 * the IResponseSender, which may be null. Code reading the list should wait for that callback,
 * because the list is cleared before it is refilled.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import android.util.Log;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.model.Practice_Papers;
import com.solmerix.tabish.examquiz.model.Practice_Papers_List;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Get_Practice_Paperes extends BaseService {

    private IResponseSender sender;
    /**
     * The endpoint is built once per instance from the shared base URL.
     */
    private String url = CommunicationConstant.BASE_URL + "get_practice_papers.php";
    private int category_id;
    private int sub_categoryid;

    public Get_Practice_Paperes(int category_id,int sub_categoryid,IResponseSender sender)
    {
        this.category_id = category_id;
        this.sub_categoryid = sub_categoryid;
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

        // Both ids are sent as decimal strings under the field names the server reads.
        params.put("category_id",String.valueOf(this.category_id));
        params.put("sub_categoryid",String.valueOf(this.sub_categoryid));

        return params;
    }

    @Override
    protected void parseResponse(HttpResponse httpResponse) {

        // A null reply is reported with the list-failed code without touching the list, so
        // whatever it held before remains.
        if(httpResponse == null)
        {
            if(sender!=null)
                sender.responseRecieved(getEventType(),false,Messages.MESSAGE_GET_PRACTICE_PAPER_LIST_FAILED);

            return;
        }

        int message=httpResponse.getMessage();

        // The no-data code also leaves the list as it was; only the other codes clear and refill
        // it.
        if(message==Messages.MESSAGE_GET_PRACTICE_PAPER_LIST_NO_DATA) {

            if(sender!=null)
                sender.responseRecieved(getEventType(),false,Messages.MESSAGE_GET_PRACTICE_PAPER_LIST_NO_DATA);

        } else {
            try {
                // Clearing comes first, so if an element fails to parse, the list keeps only the
                // papers added before it and the sender gets the failed code.
                Practice_Papers_List.getInstance().clearList();

                JSONArray jsonArray=httpResponse.getResponse();
                Log.d("TAG", "parseResponse: practice paper response : "+httpResponse.getResponse());
                for(int i=0;i<jsonArray.length();i++)
                {
                    JSONObject jsonObject= jsonArray.getJSONObject(i);
                    int  practice_test_id = jsonObject.getInt("practice_test_id");
                    String practice_test_name = jsonObject.getString("practice_test_name");
                    String practice_test_status = jsonObject.getString("practice_test_status");
                    // These locals shadow the fields of the same names, so each paper carries the
                    // ids the server returned, not the ones sent in the request.
                    int category_id = jsonObject.getInt("category_id");
                    int sub_categoryid = jsonObject.getInt("sub_categoryid");
                    String practice_t_dt = jsonObject.getString("practice_t_dt");
                    String year = jsonObject.getString("year");
                    String paper_pattern = jsonObject.getString("paper_pattern");
                    Log.d("TAG", "parseResponse: paper pattern : "+paper_pattern);
                    // The pattern text is stored with PATTERN_LABEL put in front of it.
                    Practice_Papers practice_papers = new Practice_Papers(practice_test_id,practice_test_name,practice_test_status,category_id,sub_categoryid,practice_t_dt,year,Practice_Papers_List.PATTERN_LABEL+paper_pattern);
                    Practice_Papers_List.getInstance().addQuestionPaper(practice_papers);
                }

                // On success the reply's own status flag and message code are passed on unchanged;
                // an empty array gives an empty list with that status.
                if(sender!=null)
                    sender.responseRecieved(getEventType(),httpResponse.getStatus(),message);

            } catch (Exception e) {
                e.printStackTrace();

                if(sender!=null)
                    sender.responseRecieved(getEventType(),false,Messages.MESSAGE_GET_PRACTICE_PAPER_LIST_FAILED);
            }
        }
    }

    @Override
    protected int getEventType() {
        return EventTypes.EVENT_GET_PRACTICE_QP_LIST;
    }
}
