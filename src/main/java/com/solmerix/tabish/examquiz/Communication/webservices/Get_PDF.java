/*
 * Loads study-material PDF entries for one sub-category by POSTing to get_pdf.php, then rebuilds
 * the Pdf_Download_List singleton from the rows. The overrides give BaseService the URL, the POST
 * method, the parameters and the event type, and BaseService hands the reply to parseResponse. A
 * null reply or any exception sends the optional IResponseSender a failure code, and a no-data
 * reply sends the no-data code. Otherwise the reply's status and message are sent once every row
 * is stored.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.model.Pdf_Download;
import com.solmerix.tabish.examquiz.model.Pdf_Download_List;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Get_PDF extends BaseService {
    private String url = CommunicationConstant.BASE_URL + "get_pdf.php";

    private int sub_categoryid;

    private IResponseSender sender;

    public Get_PDF(int subCategoryId, IResponseSender sender) {
        this.sub_categoryid = subCategoryId;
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
        // The sub-category id is sent under the key artical_id as a decimal string, such as "5".
        hashMap.put("artical_id", String.valueOf(sub_categoryid));
        return hashMap;
    }

    @Override
    protected void parseResponse(HttpResponse httpResponse) {
        if (httpResponse == null) {
            if (sender != null) {
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_GET_PDF_FAILED);
            }
            return;
        }
        int message = httpResponse.getMessage();
        // Returning here leaves any earlier Pdf_Download_List contents in place.
        if (message == Messages.MESSAGE_GET_PDF_NO_DATA) {
            if (sender != null) {
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_GET_PDF_NO_DATA);
            }
            return;
        }
        try {

            // The list is emptied before parsing so that entries from another sub-category do not
            // mix in. Rows added before a failing row stay in the list.
            Pdf_Download_List.getInstance().clearList();
            // Get Response Data
            JSONArray responseJSONArray = httpResponse.getResponse();

            for (int i = 0; i < responseJSONArray.length(); i++) {
                JSONObject data = responseJSONArray.getJSONObject(i);
                int s_m_id = data.getInt("s_m_id");
                String s_name = data.getString("s_name");
                String study_status = data.getString("study_status");
                String study_pdf = data.getString("study_pdf");
                int category_id = data.getInt("category_id");
                // This local shadows the field of the same name, so the parsed value goes only
                // into the Pdf_Download.
                int sub_categoryid = data.getInt("sub_categoryid");
                String study_dt = data.getString("study_dt");
                String year = data.getString("year");

                Pdf_Download pdf_download = new Pdf_Download(s_m_id,s_name,study_status,study_pdf,
                        category_id,sub_categoryid,study_dt,year);
                Pdf_Download_List.getInstance().addPdf_Download(pdf_download);
            }

            if (sender != null) {
                // The message is read again from the reply here, rather than taken from the local
                // variable used for the no-data check.
                sender.responseRecieved(getEventType(), httpResponse.getStatus(), httpResponse.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (sender != null) {
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_GET_PDF_FAILED);
            }
        }
    }

    @Override
    protected int getEventType() {
        return EventTypes.EVENT_GET_PDF;
    }
}
