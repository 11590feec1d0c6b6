/*
 * Fetches the latest published app version with a parameterless GET to get_app_new_version.php.
 * parseResponse has three failure routes, each reported as MESSAGE_GET_APP_NEW_VERSION_FAILED
 * under EVENT_GET_APP_UPDATE: no response, the literal code 1802, and any exception while reading
 * the body. Otherwise every array element is read as an id, version_code and version_name, and the
 * sender receives the reply's status with its original message code.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.model.App_Update;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Get_App_New_Version extends BaseService {

    private String url = CommunicationConstant.BASE_URL + "get_app_new_version.php";
    private IResponseSender sender;

    public Get_App_New_Version(IResponseSender sender){
        this.sender = sender;
    }

    @Override
    protected String getURL() {
        return url;
    }

    @Override
    protected String getMethodType() {
        return HttpMethod.GET;
    }

    @Override
    protected HashMap<String, String> getParams() {
        // There are no parameters.
        return new HashMap<>();
    }

    @Override
    protected void parseResponse(HttpResponse response) {
        if (response == null) {
            if (sender != null)
                sender.responseRecieved(getEventType(),false,Messages.MESSAGE_GET_APP_NEW_VERSION_FAILED);
            return;
        }

        int code = response.getMessage();
        // When the server answers with 1802, that code is swapped for the local failure constant
        // and the body is not parsed.
        if (code == 1802) {
            if (sender != null)
                sender.responseRecieved(getEventType(),false, Messages.MESSAGE_GET_APP_NEW_VERSION_FAILED);
            return;
        }

        try {
            // If getResponse() returns null, array.length() throws a NullPointerException, which
            // the catch below turns into the failure callback.
            JSONArray array = response.getResponse();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // getInt and getString throw JSONException when a key is missing or has the wrong
                // type; one bad element aborts the loop and sends the failure code.
                int id = object.getInt("id");
                int version_code = object.getInt("version_code");
                String version_name = object.getString("version_name");
                // App_Update's fields are shared, so the last record stays readable by callers.
                App_Update app_update = new App_Update();
                app_update.setId(id);
                app_update.setVersion_code(version_code);
                app_update.setVersion_name(version_name);

            }
            if (sender != null) {
                // Only reached after every element parsed, and it passes the server's code, not a
                // Messages constant.
                sender.responseRecieved(getEventType(), response.getStatus(), code);
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (sender != null)
                sender.responseRecieved(getEventType(),false, Messages.MESSAGE_GET_APP_NEW_VERSION_FAILED);
        }
    }

    @Override
    protected int getEventType() {
        return EventTypes.EVENT_GET_APP_UPDATE;
    }

}
