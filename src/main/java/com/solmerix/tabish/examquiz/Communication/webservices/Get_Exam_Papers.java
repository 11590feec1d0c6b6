/*
 * Loads the exam papers for one category and subcategory with a POST to get_gt_exam_papers.php and
 * fills the Exam_Papers_List singleton. A null reply reports MESSAGE_GET_EXAM_PAPERS_LIST_FAILED.
 * A reply carrying MESSAGE_GET_EXAM_PAPERS_LIST_NO_DATA reports that code, and both leave the
 * previous list as it was. Otherwise the list is cleared and rebuilt from the JSON array in order,
 * then the sender gets the server status and code under EVENT_GET_EXAM_QP_LIST. A parse error
 * after the clear leaves only the papers read so far and reports the failure constant.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.model.Exam_Papers;
import com.solmerix.tabish.examquiz.model.Exam_Papers_List;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Get_Exam_Papers extends BaseService {

    private String url = CommunicationConstant.BASE_URL + "get_gt_exam_papers.php";

    private IResponseSender sender;

    /**
     * The two filter values exist only to be posted; they are not compared with the ids the server
     * returns.
     */
    private int category_id ;
    private int sub_categoryid;

   /**
    * Argument order is category id, then subcategory id, then the optional sender.
    */
   public Get_Exam_Papers(int category_id, int sub_categoryid, IResponseSender sender){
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
        params.put("category_id", String.valueOf(category_id));
        // The server expects the subcategory under "sub_categoryid", not "subcategory_id".
        params.put("sub_categoryid", String .valueOf(sub_categoryid));
        return params;
    }

    @Override
    protected void parseResponse(HttpResponse response) {
        if (response == null){
            if (sender != null){
                sender.responseRecieved(getEventType(),false,Messages.MESSAGE_GET_EXAM_PAPERS_LIST_FAILED);
            }
            return;
        }
        int message = response.getMessage();
        // Early return before clearList, so an empty result keeps whatever papers an earlier call
        // loaded.
        if (message == Messages.MESSAGE_GET_EXAM_PAPERS_LIST_NO_DATA){
            if (sender != null){
                sender.responseRecieved(getEventType(),false,Messages.MESSAGE_GET_EXAM_PAPERS_LIST_NO_DATA);
            }
            return;
        }

        try {
            // Clearing first means that after a full successful parse the list holds only this
            // reply's papers.
            Exam_Papers_List.getInstance().clearList();
            JSONArray array = response.getResponse();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // exam_paper_id, category_id and sub_categoryid must be JSON numbers; the other
                // five fields are read as strings, so exam_status and year stay text.
                int exam_p_id = object.getInt("exam_paper_id");
                String exam_p_name = object.getString("exam_paper_name");
                String paper_pattern = object.getString("paper_pattern");
                String exam_status = object.getString("exam_status");
                int cat_id = object.getInt("category_id");
                // Stored as sent by the server, even if it differs from the requested
                // sub_categoryid.
                int subcat_id = object.getInt("sub_categoryid");
                String e_dt = object.getString("exam_dt");
                String year = object.getString("year");

                Exam_Papers exam_papers = new Exam_Papers(exam_p_id, exam_p_name,paper_pattern,exam_status,cat_id,subcat_id,e_dt,year);
                // With two elements in the array, the list ends with two papers in that order
                // before the callback.
                Exam_Papers_List.getInstance().addQuestionPaper(exam_papers);
            }
            if (sender != null) {
                // Called on the background task after the loop, so the list is complete when the
                // listener runs.
                sender.responseRecieved(getEventType(), response.getStatus(), message);
            }
        }catch (Exception e){
            e.printStackTrace();
            // Reached for a JSON error, a missing field, or a null body; papers added before the
            // error stay in the list.
            if (sender != null)
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_GET_EXAM_PAPERS_LIST_FAILED);
        }
    }

    @Override
    protected int getEventType() {
        return EventTypes.EVENT_GET_EXAM_QP_LIST;
    }
}
