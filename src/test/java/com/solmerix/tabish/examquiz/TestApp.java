package com.solmerix.tabish.examquiz;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solmerix.tabish.examquiz.storage.StudentData;
import com.solmerix.tabish.examquiz.view.ScrHome;
import com.solmerix.tabish.examquiz.view.ScrPayment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import examserver.ExamServer;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared set-up of the job tests and the start command: the stub server, the device, fresh app state. */
@RunWith(RobolectricTestRunner.class)
public abstract class TestApp {

    @BeforeClass
    public static void server() throws Exception {
        startServer();
    }

    @Before
    public void device() throws Exception {
        freshDevice();
    }

    public static final String DEVICE_ID = "356938035643809";
    public static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static ExamServer server;

    /** Starts the stub server once and points the app at it; call before the Application is created (@BeforeClass). */
    public static void startServer() throws Exception {
        if (server == null) {
            server = ExamServer.start(0);
            System.setProperty("examquiz.server", "http://127.0.0.1:" + server.port());
        }
    }

    /** The user's grants and device id, and no state left by an earlier test in the app's singletons. */
    public static void freshDevice() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setDeviceId(DEVICE_ID);
        for (String dir : new String[]{"storage", "model", "Sqlite/model"}) {
            for (String name : new File("target/classes/com/solmerix/tabish/examquiz/" + dir).list()) {
                if (!name.endsWith(".class") || name.contains("$")) continue;
                Class<?> c = Class.forName("com.solmerix.tabish.examquiz." + dir.replace('/', '.') + "." + name.replace(".class", ""));
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getName().startsWith("_")) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
        }
    }

    /** Runs the main looper until the condition holds; the app's web calls answer on AsyncTask threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Waits until every web call sent so far has answered (AsyncTask runs them one after another), then runs the main looper. */
    public static void settle() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(30, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the drawer item, then home before the item's list arrives; true if a failure toast shows once the reply came. */
    public static boolean failureShownAfterLeaving(ScrHome home, int item) throws InterruptedException {
        CountDownLatch hold = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> { try { hold.await(); } catch (InterruptedException e) { } });
        Menu drawer = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        drawer.performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
        drawer.performIdentifierAction(R.id.nav_home, 0);
        shadowOf(Looper.getMainLooper()).idle();
        hold.countDown();
        settle();
        return ShadowToast.showedToast("Something went wrong please try again later");
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen that {@code from} started, as the system would; null when it started none. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) return null;
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until {@code from} starts a screen, then opens it. */
    public static Activity awaitNext(Activity from) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Every text that shows on the screen, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** A call to the stub server as the app makes it, for set-up and for reading what the server holds. */
    public static String call(String endpoint, String... keyValues) throws Exception {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            query.append(i == 0 ? "" : "&").append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("examquiz.server")
                + "/admin/Webservices/" + endpoint + ".php?" + query).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Registers a user on the server (category 1 DIRECT, subcategory 1 PA/SA); returns its cust_id. */
    public static int register(String mobile) throws Exception {
        return new JSONObject(call("register_user", "cust_name", "Asha Rao", "cust_dob", "01/01/1995", "cust_gender", "Female",
                "cust_category", "1", "cust_subcategory", "1", "cust_state", "Assam", "cust_city", "Guwahati",
                "cust_division", "Guwahati", "cust_mobile", mobile, "cust_email", mobile + "@mail.example",
                "cust_pwd", PASSWORD, "IMEI_number", DEVICE_ID)).getJSONArray("data").getJSONObject(0).getInt("last_key");
    }

    public static final String PASSWORD = "secret1";

    /** Types the credentials into ScrLogin and submits; returns the screen that opens (ScrHome when they are right). */
    public static Activity login(Activity login, String mobile, String password) throws Exception {
        ((EditText) login.findViewById(R.id.et_contact)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_submit).performClick();
        return awaitNext(login);
    }

    /** A registered user who took the app's own trial on ScrPayment, then logged in; returns the home screen. */
    public static ScrHome userWithTrial(String mobile) throws Exception {
        StudentData.getInstance().setID(register(mobile));
        ScrPayment payment = payment();
        payment.findViewById(R.id.bt_trial).performClick();
        return (ScrHome) login(awaitNext(payment), mobile, PASSWORD);
    }

    /** ScrPayment as ScrRegister opens it after a registration (with the trial button). */
    public static ScrPayment payment() {
        return Robolectric.buildActivity(ScrPayment.class, new Intent(RuntimeEnvironment.getApplication(), ScrPayment.class)
                .putExtra("Register", "Register")).setup().get();
    }

    /** A date as the app writes plan dates (dd/MM/yyyy), {@code days} before today on the device's calendar. */
    public static String daysAgo(int days) {
        return LocalDate.now().minusDays(days).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }
}
