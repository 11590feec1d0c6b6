/*
 * Downloads every sub-category in one request and refills the shared SubCategoryList singleton.
 * The POST to get_gt_subcategory.php has no parameters. parseResponse clears the list with
 * cleatList, adds a SubCategory with id, name, parent category id and date for each JSON element,
 * and notifies the IResponseSender once, if set. Null replies, no-data replies and parse errors
 * all reach the sender with false.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.model.SubCategory;
import com.solmerix.tabish.examquiz.model.SubCategoryList;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Get_Subcategory extends BaseService {

    private IResponseSender sender;
    private String url = CommunicationConstant.BASE_URL + "get_gt_subcategory.php";

    public Get_Subcategory(IResponseSender sender)
    {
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
        // No filter is sent, so the reply alone decides which sub-categories are stored.
        return new HashMap<>();
    }

    @Override
    protected void parseResponse(HttpResponse httpResponse) {

        // A null reply sends the failed code and keeps the list as it was.
        if(httpResponse == null)
        {
            if(sender!=null)
                sender.responseRecieved(getEventType(),false,Messages.MESSAGE_GET_SUB_CATEGORY_FAILED);

            return;
        }

        int message=httpResponse.getMessage();
        // The no-data code is passed on without clearing the list.
        if(message==Messages.MESSAGE_GET_SUB_CATEGORY_NO_DATA){
            if(sender!=null)
                sender.responseRecieved(getEventType(),false,Messages.MESSAGE_GET_SUB_CATEGORY_NO_DATA);

        }
        else
        {
            try {
                // The list is cleared first, so an element with a missing or non-numeric id ends
                // the loop with only the earlier entries kept.
                SubCategoryList.getInstance().cleatList();

                JSONArray jsonArray=httpResponse.getResponse();

                for(int i=0;i<jsonArray.length();i++)
                {
                    JSONObject jsonObject= jsonArray.getJSONObject(i);
                    int  subcategory_id= jsonObject.getInt("subcategory_id");
                    String  sc_name= jsonObject.getString("sc_name");
                    // Each entry records its parent category id as given in the reply.
                    int category_id = jsonObject.getInt("category_id");
                    String sc_dt = jsonObject.getString("sc_dt");

                    SubCategory subCategory = new SubCategory(subcategory_id,sc_name,category_id, sc_dt);
                    SubCategoryList.getInstance().addSubCategory(subCategory);
                }

                // The reply's status and message go to the sender unchanged.
                if(sender!=null)
                    sender.responseRecieved(getEventType(),httpResponse.getStatus(),message);

            } catch (Exception e) {
                e.printStackTrace();

                if(sender!=null)
                    sender.responseRecieved(getEventType(),false,Messages.MESSAGE_GET_SUB_CATEGORY_FAILED);
            }
        }
    }

    @Override
    protected int getEventType() {
        return EventTypes.EVENT_GET_SUBCATEGORY;
    }
}
