/*
 * Fetches one customer's profile and plan record by POSTing cust_id to get_plan_data.php, then
 * copies every field of the first returned row into the StudentPlanData singleton. The overrides
 * give BaseService the URL, method, parameters and event type, and parseResponse handles the
 * reply. The status codes are bare numbers: 2401 is sent for a null reply or any exception, and
 * 2402 is passed back when the reply's message equals it. Otherwise the reply's own status and
 * message go to the optional sender.
 */
package com.solmerix.tabish.examquiz.Communication.webservices;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.HttpMethod;
import com.solmerix.tabish.examquiz.Communication.HttpResponse;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.model.User_Plan_List;
import com.solmerix.tabish.examquiz.storage.StudentPlanData;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Get_Payement_Details extends BaseService {
    private String url = CommunicationConstant.BASE_URL + "get_plan_data.php";

    private int cust_id;

    private IResponseSender sender;

    public Get_Payement_Details(int CustId, IResponseSender sender) {
        this.cust_id = CustId;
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
        // The customer id is sent as its decimal string under the key cust_id.
        hashMap.put("cust_id", String.valueOf(cust_id));
        return hashMap;
    }

    @Override
    protected void parseResponse(HttpResponse httpResponse) {
        if (httpResponse == null) {
            if (sender != null) {
                sender.responseRecieved(getEventType(), false, 2401);
            }
            return;
        }
        // Despite its name, this variable holds the reply's message code, and that code is what is
        // compared with 2402.
        int status = httpResponse.getMessage();
        // Returning here leaves both StudentPlanData and User_Plan_List as they were.
        if (status == 2402) {
            if (sender != null) {
                sender.responseRecieved(getEventType(), false, 2402);
            }
            return;
        }
        try {
            // User_Plan_List is emptied, but nothing is added back to it in this method. The
            // parsed data goes to StudentPlanData instead.
            User_Plan_List.getInstance().cleatList();
            // Get Response Data
            JSONArray responseJSONArray = (JSONArray) httpResponse.getResponse();
            // Only index 0 is read, so any further rows are ignored. An empty array makes
            // getJSONObject throw, which is caught and reported as 2401.
            JSONObject data = responseJSONArray.getJSONObject(0);

                // All eighteen keys must be present and convertible to the requested type. A
                // single missing or unconvertible value throws before any StudentPlanData setter
                // runs. This local also shadows the field, so the request id is left unchanged.
                int cust_id = data.getInt("cust_id");
                String cust_name = data.getString("cust_name");
                String cust_dob = data.getString("cust_dob");
                String cust_gender = data.getString("cust_gender");
                int cust_category = data.getInt("cust_category");
                int cust_subcategory = data.getInt("cust_subcategory");
                String cust_state = data.getString("cust_state");
                String cust_city = data.getString("cust_city");
                String cust_division = data.getString("cust_division");
                String cust_mobile = data.getString("cust_mobile");
                String cust_email = data.getString("cust_email");
                String cust_pwd = data.getString("cust_pwd");
                String IMEI_number = data.getString("IMEI_number");
                int cust_status = data.getInt("cust_status");
                String plan_start_date = data.getString("plan_start_date");
                String plan_end_date = data.getString("plan_end_date");
                String plan_days = data.getString("plan_days");
                String payment_id = data.getString("payment_id");

            // The setters run only after every value has been read, so a parsing failure leaves
            // the earlier StudentPlanData record untouched.
            StudentPlanData.getInstance().setID(cust_id);
            StudentPlanData.getInstance().setName(cust_name);
            StudentPlanData.getInstance().setDOB(cust_dob);
            StudentPlanData.getInstance().setGender(cust_gender);
            StudentPlanData.getInstance().setCategory(cust_category);
            StudentPlanData.getInstance().setSubCategory(cust_subcategory);
            StudentPlanData.getInstance().setState(cust_state);
            StudentPlanData.getInstance().setCity(cust_city);
            StudentPlanData.getInstance().setDivision(cust_division);
            StudentPlanData.getInstance().setContact(cust_mobile);
            StudentPlanData.getInstance().setEmail(cust_email);
            StudentPlanData.getInstance().setPassword(cust_pwd);
            StudentPlanData.getInstance().setIMEI_Number(IMEI_number);
            StudentPlanData.getInstance().setCustStatus(cust_status);
            StudentPlanData.getInstance().setPlanStartDate(plan_start_date);
            StudentPlanData.getInstance().setPlanEndDate(plan_end_date);
            StudentPlanData.getInstance().setPlanDays(plan_days);
            StudentPlanData.getInstance().setPaymentId(payment_id);


            if (sender != null) {
                // On success, the status and message are read again from httpResponse rather than
                // taken from the local variable.
                sender.responseRecieved(getEventType(), httpResponse.getStatus(), httpResponse.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (sender != null) {
                sender.responseRecieved(getEventType(), false, 2401);
            }
        }
    }

    @Override
    protected int getEventType() {
        // The event type is the literal 24, not a constant taken from EventTypes.
        return 24;
    }
}
