/*
 * Asks the server for its current time and stores it in the static PlanConstants.serverTime for
 * other code to read. The POST to getCurrentServerTime.php has no form fields. parseResponse reads
 * the long "time" from the first element of the reply array and then notifies the IResponseSender,
 * if one is set.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Constants.PlanConstants;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Get_Server_Time extends BaseService {

    IResponseSender sender;
    private String url = CommunicationConstant.BASE_URL + "getCurrentServerTime.php";

    public Get_Server_Time(IResponseSender iResponseSender)
    {
        this.sender=iResponseSender;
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
        // An empty map is returned, so the request carries no parameters.
        return new HashMap<>();
    }

    @Override
    protected void parseResponse(HttpResponse httpResponse) {
        // A null response (no reply from the server) or a reply without a time is reported as
        // code 1, MESSAGE_SLOW_INTERNET, as there is no failure code for this request.
        if (httpResponse == null) {
            if (sender != null)
                sender.responseRecieved(getEventType(), false, 1);
            return;
        }
        int message=httpResponse.getMessage();
        try {
            // There is no no-data check: an empty array makes getJSONObject(0) throw, the catch
            // reports false with code 1, and serverTime keeps its old value.
            JSONArray jsonArray = (JSONArray) httpResponse.getResponse();
            JSONObject jsonObject = jsonArray.getJSONObject(0);
            PlanConstants.serverTime = jsonObject.getLong("time");
            // Success reports the event type held by the reply object, while both failure paths
            // report getEventType().
            if (sender != null)
                sender.responseRecieved(httpResponse.getEventType(), httpResponse.getStatus(), message);
        }catch (Exception e)
        {
            e.printStackTrace();
            if (sender != null)
                sender.responseRecieved(getEventType(), false, 1);
        }
    }

    @Override
    protected int getEventType() {
        return 25;
    }
}
