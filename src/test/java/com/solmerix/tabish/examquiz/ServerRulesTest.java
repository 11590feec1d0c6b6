package com.solmerix.tabish.examquiz;

import static org.junit.Assert.assertEquals;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stub server's rules the jobs rest on, called as the app sends them. */
@RunWith(RobolectricTestRunner.class)
public class ServerRulesTest extends TestApp {

    @Test
    public void failuresAnswerTheirOwnCodes() throws Exception {
        String id = String.valueOf(TestApp.register("9400000031"));
        assertEquals(202, code(TestApp.registration("9400000031", "1")));
        assertEquals(201, code(TestApp.registration("9400000032", "-1")));
        assertEquals(301, code(TestApp.call("login", "cust_mobile", "9400000031", "cust_pwd", "wrong")));
        assertEquals(3002, code(TestApp.call("forgot_password", "contact", "9400000039")));
        assertEquals(3001, code(TestApp.call("forgot_password", "contact", "9400000031")));
        assertEquals(1502, code(TestApp.call("get_paper_history", "student_id", id)));
    }

    @Test
    public void planIsActiveForItsDaysThenExpires() throws Exception {
        String id = String.valueOf(TestApp.register("9400000033"));
        trial(id, 0);
        assertEquals(1, status(id));
        trial(id, 2);
        assertEquals(1, status(id));
        trial(id, 3);
        assertEquals(0, status(id));
        JSONObject login = data(TestApp.call("login", "cust_mobile", "9400000033", "cust_pwd", TestApp.PASSWORD)).getJSONObject(0);
        assertEquals(0, login.getInt("cust_status"));
        TestApp.call("update_extends_plan", "plan_star_date", TestApp.daysAgo(0), "plan_end_date", TestApp.daysAgo(-30), "plan_days", "30",
                "payment_id", "pay_2", "cust_id", id);
        assertEquals(1, status(id));
    }

    @Test
    public void historyDetailsBelongToOneStudentsAttempt() throws Exception {
        String a = String.valueOf(TestApp.register("9400000034")), b = String.valueOf(TestApp.register("9400000035"));
        detail(a, "6");
        detail(b, "7");
        JSONArray ofA = data(TestApp.call("get_exam_paper_history_details", "unique_id", "4242", "student_id", a));
        assertEquals(1, ofA.length());
        assertEquals("6", ofA.getJSONObject(0).getString("user_answer"));
        assertEquals("7", data(TestApp.call("get_exam_paper_history_details", "unique_id", "4242", "student_id", b))
                .getJSONObject(0).getString("user_answer"));
    }

    /** The app's three-day trial as ScrPayment sends it, started {@code daysAgo} days ago by the device's date. */
    private static void trial(String id, int daysAgo) throws Exception {
        TestApp.call("add_cust_plan_for_trial", "cust_id", id, "cust_status", "1", "plan_start_date", TestApp.daysAgo(daysAgo),
                "plan_end_date", TestApp.daysAgo(daysAgo - 4), "plan_days", "3", "payment_id", "3 Days Trial Period");
    }


    private static int status(String id) throws Exception {
        return data(TestApp.call("get_plan_data", "cust_id", id)).getJSONObject(0).getInt("cust_status");
    }

    private static void detail(String student, String answer) throws Exception {
        TestApp.call("add_exam_paper_history_details", "question_name", "How many digits are in an Indian PIN code?",
                "user_answer", answer, "correct_answer", "6", "unique_id", "4242", "student_id", student);
    }

    private static int code(String reply) throws Exception {
        return new JSONObject(reply).getInt("message");
    }

    private static JSONArray data(String reply) throws Exception {
        return new JSONObject(reply).getJSONArray("data");
    }
}
