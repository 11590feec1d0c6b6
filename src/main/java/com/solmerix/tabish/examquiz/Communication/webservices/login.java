/*
 * Sends the mobile number and password as a POST to login.php and reports the result to an
 * IResponseSender under LOGIN_USER. On a success code, parseResponse reads the first record of the
 * reply's JSON array and copies every field into the StudentData singleton before it notifies the
 * sender, so listeners can read the stored profile as soon as they hear of the login. A rejected
 * login, a missing response and any parse failure each give a false callback with a fixed message
 * code. Other codes pass through with the server status.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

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

public class login extends BaseService {

    private String url = CommunicationConstant.BASE_URL + "login.php";
    private IResponseSender sender;
    /**
     * These are used only to build the request; the password kept in StudentData is taken from the
     * reply, not from these fields.
     */
    private String cust_mobile, cust_pwd;

    public login(String cust_mobile, String cust_pwd, IResponseSender sender){
        this.cust_mobile = cust_mobile;
        this.cust_pwd = cust_pwd;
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
        params.put("cust_mobile", String.valueOf(this.cust_mobile));
        params.put("cust_pwd", String.valueOf(this.cust_pwd));
        return params;
    }

    @Override
    protected void parseResponse(HttpResponse response) {
        // No response at all is reported the same way as a rejected login, with
        // MESSAGE_USER_LOGIN_FAILED.
        if(response == null){
            if(sender != null){
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_USER_LOGIN_FAILED);
            }
            return;
        }
        try {
            int message = response.getMessage();
            switch (message){
                case Messages.MESSAGE_USER_LOGIN_SUCCESS: {
                    try {
                        // Only index 0 is read, and any further records are ignored. An empty
                        // array makes getJSONObject throw, and the inner catch then reports
                        // MESSAGE_SLOW_INTERNET.
                        JSONArray array = response.getResponse();
                        JSONObject userinfo = array.getJSONObject(0);
                        int cust_id, cust_category, cust_subcategory, cust_status;
                        // These defaults are always overwritten below. org.json's getString and
                        // getInt throw on a missing key instead of falling back to them.
                        String cust_name = "", cust_dob = "", cust_gender = "", cust_city = "", cust_state = "", cust_mobile = "", cust_email = "",
                                cust_pwd = "", cust_div = "", imei_number = "", plan_start_date = "", plan_end_date = "",
                                plan_days = "", payment_id = "", sub_catg_name = "";

                        cust_id = userinfo.getInt("cust_id");
                        cust_name = userinfo.getString("cust_name");
                        cust_dob = userinfo.getString("cust_dob");
                        cust_gender = userinfo.getString("cust_gender");
                        cust_category = userinfo.getInt("cust_category");
                        cust_subcategory = userinfo.getInt("cust_subcategory");
                        cust_state = userinfo.getString("cust_state");
                        cust_city = userinfo.getString("cust_city");
                        cust_div = userinfo.getString("cust_division");
                        cust_mobile = userinfo.getString("cust_mobile");
                        cust_email = userinfo.getString("cust_email");
                        cust_pwd = userinfo.getString("cust_pwd");
                        // The server key is IMEI_number with that capitalization, and JSON keys
                        // are case-sensitive, so it must match exactly.
                        imei_number = userinfo.getString("IMEI_number");
                        cust_status = userinfo.getInt("cust_status");
                        plan_start_date = userinfo.getString("plan_start_date");
                        plan_end_date = userinfo.getString("plan_end_date");
                        plan_days = userinfo.getString("plan_days");
                        payment_id = userinfo.getString("payment_id");
                        sub_catg_name = userinfo.getString("sc_name");

                        // The setters run only after all nineteen reads have succeeded. Mixing
                        // reads and setters would leave StudentData half-filled when a later key
                        // is missing.
                        StudentData.getInstance().setID(cust_id);
                        StudentData.getInstance().setName(cust_name);
                        StudentData.getInstance().setDOB(cust_dob);
                        StudentData.getInstance().setGender(cust_gender);
                        StudentData.getInstance().setCategory(cust_category);
                        StudentData.getInstance().setSubCategory(cust_subcategory);
                        StudentData.getInstance().setState(cust_state);
                        StudentData.getInstance().setCity(cust_city);
                        StudentData.getInstance().setDivision(cust_div);
                        StudentData.getInstance().setContact(cust_mobile);
                        StudentData.getInstance().setEmail(cust_email);
                        StudentData.getInstance().setPassword(cust_pwd);
                        StudentData.getInstance().setIMEI_Number(imei_number);
                        StudentData.getInstance().setCustStatus(cust_status);
                        StudentData.getInstance().setPlanStartDate(plan_start_date);
                        StudentData.getInstance().setPlanEndDate(plan_end_date);
                        StudentData.getInstance().setPlanDays(plan_days);
                        StudentData.getInstance().setPaymentId(payment_id);
                        StudentData.getInstance().setSubCategoryName(sub_catg_name);
                    }catch (Exception e){
                        // A user record missing a field stores nothing and is reported as the
                        // exception below is, not as a login.
                        e.printStackTrace();
                        if(sender != null){
                            sender.responseRecieved(getEventType(), false, Messages.MESSAGE_SLOW_INTERNET);
                        }
                        return;
                    }
                    // Breaking rather than returning sends a success through the shared report
                    // below, with the server status and the success code, after StudentData has
                    // been filled.
                    break;
                }
                // A rejected login always reports false, even if the server status says otherwise.
                case Messages.MESSAGE_USER_LOGIN_FAILED: {
                    if(sender != null){
                        sender.responseRecieved(getEventType(), false, Messages.MESSAGE_USER_LOGIN_FAILED);
                    }
                    return;
                }
            }
            // Every other message code is reported with the response status
            if(sender != null){
                sender.responseRecieved(getEventType(), response.getStatus(), message);
            }
        }catch (Exception e){
            // Any failure outside the success branch, such as getMessage throwing, is reported as
            // false with MESSAGE_SLOW_INTERNET.
            e.printStackTrace();
            if(sender != null){
                sender.responseRecieved(getEventType(), false, Messages.MESSAGE_SLOW_INTERNET);
            }
        }
    }

    @Override
    protected int getEventType() {
        return EventTypes.LOGIN_USER;
    }
}
