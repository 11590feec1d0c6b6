/*
 * Fetches the news heading and app version fields with a parameterless POST to
 * get_news_heading.php. The values are copied into the UniqueIdData singleton rather than into a
 * list. The overrides give BaseService the request details, and BaseService hands the reply to
 * parseResponse. That method reports a failure, a no-data code, or the reply's status and message
 * to the optional sender.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import android.util.Log;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.storage.UniqueIdData;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Get_News_Heading extends BaseService {
    private String url = CommunicationConstant.BASE_URL + "get_news_heading.php";

    private IResponseSender sender;

    public Get_News_Heading(IResponseSender sender) {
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
        // No request parameters are sent, and a fresh empty map is returned on each call.
        return new HashMap<>();
    }

    @Override
    protected void parseResponse(HttpResponse httpResponse) {
        if (httpResponse == null) {
            if (sender != null) {
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_GET_NEWS_HEADING_FAILED);
            }
            return;
        }
        int message = httpResponse.getMessage();
        // On no data, the stored heading and version values are left as they were.
        if (message == Messages.MESSAGE_GET_NEWS_HEADING_NO_DATA) {
            if (sender != null) {
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_GET_NEWS_HEADING_NO_DATA);
            }
            return;
        }
        try {
            // The heading is reset to an empty string first, so a reply with an empty array leaves
            // it blank.
            UniqueIdData.getInstance().setNewsHeader("");
            // Get Response Data
            JSONArray responseJSONArray = httpResponse.getResponse();
            // Each row overwrites the same UniqueIdData fields, so only the last row survives.
            // With two rows, the stored heading, version name and version code all come from the
            // second row.
            for (int i = 0; i < responseJSONArray.length(); i++) {
                JSONObject data = responseJSONArray.getJSONObject(i);
                // Every key is read with getInt or getString even when its value is not stored. A
                // row missing any of these keys therefore throws, and the failure code is
                // reported.
                int news_id = data.getInt("news_id");
                String news_heading = data.getString("news_heading");
                String news_details = data.getString("news_details");
                int subcategory_id = data.getInt("subcategory_id");
                String dt1 = data.getString("dt1");
                String version_name = data.getString("version_name");
                String version_code = data.getString("version_code");

                Log.d("TAG", "parseResponse: news_heading : "+news_heading);

                // The heading replaces the empty reset value only when it is non-null.
                if(news_heading!=null){
                    UniqueIdData.getInstance().setNewsHeader(news_heading);
                }
                // The version fields are set on every row, whatever the heading check decided.
                UniqueIdData.getInstance().setVersionName(version_name);
                UniqueIdData.getInstance().setVersionCode(version_code);
            }

            if (sender != null) {
                sender.responseRecieved(getEventType(), httpResponse.getStatus(), message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (sender != null) {
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_GET_NEWS_HEADING_FAILED);
            }
        }
    }

    @Override
    protected int getEventType() {
        return EventTypes.EVENT_GET_NEWS_HEADING;
    }
}
