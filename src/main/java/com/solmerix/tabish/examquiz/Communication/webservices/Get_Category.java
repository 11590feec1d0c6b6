/*
 * Loads every category with an empty POST to get_gt_category.php into the process-wide
 * CategoryList singleton, then tells the sender. The list is replaced only on the parse path,
 * which runs when there is a reply and its message differs from MESSAGE_GET_CATEGORY_NO_DATA. A
 * null reply or the no-data code returns early and leaves the previous categories in place.
 * Callbacks run on the background task after the list has been filled, so a listener reading
 * CategoryList there sees this load's entries.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.model.Category;
import com.solmerix.tabish.examquiz.model.CategoryList;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Get_Category extends BaseService {

    private String url = CommunicationConstant.BASE_URL + "get_gt_category.php";

    /**
     * Null is allowed; then the list is still refreshed, but no one is notified.
     */
    private IResponseSender sender;

    public Get_Category(IResponseSender sender) {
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
        // Sends an empty map.
        return new HashMap<>();
    }

    @Override
    protected void parseResponse(HttpResponse response) {
        // Nothing in CategoryList is touched on this path.
        if (response == null){
            if (sender != null){
                sender.responseRecieved(getEventType(),false, Messages.MESSAGE_GET_CATEGORY_FAILED);
            }
            return;
        }

        int message = response.getMessage();
        // No-data is reported with status false and the same constant, and it skips the clear, so
        // stale categories survive.
        if (message == Messages.MESSAGE_GET_CATEGORY_NO_DATA){
            if (sender != null){
                sender.responseRecieved(getEventType(),false,Messages.MESSAGE_GET_CATEGORY_NO_DATA);
            }
            return;
        }

        try {
            // The list is cleared before the parse. A non-array body therefore leaves
            // it empty, and a bad element midway leaves only the categories added before it,
            // followed by a 1801 callback.
            CategoryList.getInstance().cleatList();
            JSONArray array = response.getResponse();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // Each element needs category_id, ct_status as numbers and ct_name, ct_dt as
                // strings; for example {"category_id":3,"ct_name":"A","ct_status":1,"ct_dt":"x"}
                // yields Category(3,"A",1,"x").
                int gt_ct_id = object.getInt("category_id");
                String ct_name = object.getString("ct_name");
                int status_ct = object.getInt("ct_status");
                String dt = object.getString("ct_dt");
                Category category = new Category(gt_ct_id, ct_name,status_ct,dt);
                // Categories are appended in the server's array order.
                CategoryList.getInstance().addCategory(category);
            }
            if (sender != null){
                // Success passes on the server's own message code, which the check above has
                // already shown is not the no-data value.
                sender.responseRecieved(getEventType(), response.getStatus(), message);
            }
        }catch (Exception e){
            e.printStackTrace();
            if (sender != null)
                sender.responseRecieved(getEventType(),false, Messages.MESSAGE_GET_CATEGORY_FAILED);
        }
    }

    @Override
    protected int getEventType() {
        return EventTypes.EVENT_GET_CATEGORY;
    }
}
