/*
 * Registers a new user with the server and, when the server reports success, saves the returned id
 * in the StudentData singleton. The constructor captures every profile field, and getParams sends
 * them as form fields of a POST to register_user.php. parseResponse reads "last_key" from the
 * first array element unless the message is the failed or already-exist code. It then forwards the
 * reply's status and message to the IResponseSender, if one is set. The id is stored before the
 * callback runs, so the callback can read it.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import android.util.Log;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.EventTypes;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.Messages;
import com.solmerix.tabish.examquiz.storage.StudentData;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterUser extends BaseService {

    /**
     * All string fields are sent as given; none is checked or trimmed here.
     */
    private String cust_name, cust_dob, cust_gender, cust_state, cust_city, cust_division, cust_mobile, cust_email, cust_pwd, IMEI_number;
    private IResponseSender sender;
    private int cust_category, cust_subcategory;
    private String url = CommunicationConstant.BASE_URL + "register_user.php";

    public RegisterUser(String cust_name, String cust_dob, String cust_gender, int cust_category, int cust_subcategory,
                        String cust_state, String cust_city, String cust_division, String cust_mobile,
                        String cust_email, String cust_pwd, String IMEI_number, IResponseSender sender) {
        this.cust_name = cust_name;
        this.cust_dob = cust_dob;
        this.cust_gender = cust_gender;
        this.cust_category = cust_category;
        this.cust_subcategory = cust_subcategory;
        this.cust_state = cust_state;
        this.cust_city = cust_city;
        this.cust_division = cust_division;
        this.cust_mobile = cust_mobile;
        this.cust_email = cust_email;
        this.cust_pwd = cust_pwd;
        this.IMEI_number = IMEI_number;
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

        // String.valueOf on a null String field yields the four letters "null", so a missing name
        // reaches the server as that text rather than as an absent field.
        params.put("cust_name", String.valueOf(this.cust_name));
        params.put("cust_dob", String.valueOf(this.cust_dob));
        params.put("cust_gender", String.valueOf(this.cust_gender));
        // The two int fields are sent as decimal strings; for example, 3 becomes "3".
        params.put("cust_category", String.valueOf(this.cust_category));
        params.put("cust_subcategory", String.valueOf(this.cust_subcategory));
        params.put("cust_state", String.valueOf(this.cust_state));
        params.put("cust_city", String.valueOf(this.cust_city));
        params.put("cust_division", String.valueOf(this.cust_division));
        params.put("cust_mobile", String.valueOf(this.cust_mobile));
        params.put("cust_email", String.valueOf(this.cust_email));
        params.put("cust_pwd", String.valueOf(this.cust_pwd));
        params.put("IMEI_number", String.valueOf(this.IMEI_number));

        return params;
    }

    @Override
    protected void parseResponse(HttpResponse httpResponse) {

        // A null reply is reported with false and code 301, and no id is stored.
        if (httpResponse == null) {
            if (sender != null)
                sender.responseRecieved(getEventType(), false, 301);

            return;
        }

        try {
            // This log line calls toString on the response array. If that throws, the outer catch
            // only prints the error, and the sender gets no callback at all.
            Log.d("TAG", "parseResponse: register" + httpResponse.getResponse().toString());
            Log.d("TAG", "parseResponse: register message " + httpResponse.getMessage());

        int message = httpResponse.getMessage();
        // Only a message that is neither the failed nor the already-exist code is treated as
        // success and read for the new id.
        if(message!=Messages.MESSAGE_USER_REGISTER_FAILED && message!=Messages.MESSAGE_USER_REGISTER_ALREADY_EXIST) {
            try {
                JSONArray jsonArray = httpResponse.getResponse();
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                 // The server returns the new user's key as last_key in element 0. An empty array
                 // or a missing key is caught below, and the id is left unset.
                 int id = jsonObject.getInt("last_key");
                 StudentData.getInstance().setID(id);
                 Log.d("Register", "parseResponse: "+id);
            }catch (Exception e){
                // The error is only printed, so the callback below still runs and reports the
                // server's status even though no id was saved.
                e.printStackTrace();
            }
        }
        // The reply's status and message are forwarded as they are, including the failed and
        // already-exist codes.
        if (sender != null)
            sender.responseRecieved(getEventType(), httpResponse.getStatus(), httpResponse.getMessage());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getEventType() {
        return EventTypes.REGISTER_USER;
    }
}
