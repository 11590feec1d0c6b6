/*
 * Requests PDF article entries for a category and sub-category pair by POSTing both ids to
 * get_pdf_artical.php. It then rebuilds the Pdf_Article_List singleton from the returned rows.
 * BaseService receives the request details through the overrides and passes the reply to
 * parseResponse. The optional sender gets a failure code for a null reply or any exception, and a
 * no-data code when the server reports none. Otherwise it gets the reply's status and message
 * after every row has been added.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.model.Pdf_Article;
import com.solmerix.tabish.examquiz.model.Pdf_Article_List;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Get_Pdf_Article extends BaseService {
    private String url = CommunicationConstant.BASE_URL + "get_pdf_artical.php";

    private int category_id;
    private int sub_category_id;

    private IResponseSender sender;

    public Get_Pdf_Article(int CategoryId,int SubCategory, IResponseSender sender) {
        this.category_id = CategoryId;
        this.sub_category_id = SubCategory;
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
        // Both ids are sent as decimal strings. Category 3 with sub-category 12 gives
        // category_id=3 and sub_category_id=12.
        hashMap.put("category_id", String.valueOf(category_id));
        hashMap.put("sub_category_id", String.valueOf(sub_category_id));
        return hashMap;
    }

    @Override
    protected void parseResponse(HttpResponse httpResponse) {
        if (httpResponse == null) {
            if (sender != null) {
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_GET_PDF_ARTICAL_FAILED);
            }
            return;
        }
        int message = httpResponse.getMessage();
        // A no-data reply returns before clearing, so articles from the previous request stay
        // listed.
        if (message == Messages.MESSAGE_GET_PDF_ARTICAL_NO_DATA) {
            if (sender != null) {
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_GET_PDF_ARTICAL_NO_DATA);
            }
            return;
        }
        try {
            // The list is emptied before parsing so that only this reply's rows remain. A row that
            // throws leaves the rows before it in place and triggers the failure code.
            Pdf_Article_List.getInstance().clearList();
            // Get Response Data
            JSONArray responseJSONArray = httpResponse.getResponse();
            for (int i = 0; i < responseJSONArray.length(); i++) {
                JSONObject data = responseJSONArray.getJSONObject(i);
                int id = data.getInt("id");
                String artical = data.getString("artical");
                String year = data.getString("year");
                String paper_pattern = data.getString("paper_pattern");
                // These locals shadow the fields, so the ids sent in the request keep their
                // constructor values.
                int category_id = data.getInt("category_id");
                int sub_category_id = data.getInt("sub_category_id");
                String added_time = data.getString("added_time");


                // The row's values are passed in the order they were read: id, artical, year,
                // paper_pattern, the two ids, then added_time.
                Pdf_Article paper = new Pdf_Article(id, artical, year,
                        paper_pattern, category_id, sub_category_id, added_time);
                Pdf_Article_List.getInstance().addArticle(paper);
            }

            if (sender != null) {
                sender.responseRecieved(getEventType(), httpResponse.getStatus(), message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (sender != null) {
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_GET_PDF_ARTICAL_FAILED);
            }
        }

    }

    @Override
    protected int getEventType() {
        return EventTypes.EVENT_GET_PDF_ARTICLE;
    }
}
