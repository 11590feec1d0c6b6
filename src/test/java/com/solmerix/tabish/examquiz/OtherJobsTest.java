/*
 * Runs the remaining screens and network calls under Robolectric: the PDF article list and
 * download flow, fragments placed directly, the callback-based resume and version calls, and the
 * Volley login. Tests read shared singletons such as StudentPlanData, Practice_Papers_List and
 * PreviousResumeList. They poll with waitFor because replies arrive on other threads, and check
 * downloaded bytes against files under stubs/server. The helpers at the end place fragments, find
 * the current one and count laid-out list rows.
 */
package com.solmerix.tabish.examquiz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.solmerix.tabish.examquiz.Communication.CommunicationConstant;
import com.solmerix.tabish.examquiz.Communication.IResponseSender;
import com.solmerix.tabish.examquiz.Communication.webservices.Add_Previous_Paper_Resume;
import com.solmerix.tabish.examquiz.Communication.webservices.Delete_Previous_Paper_Resume;
import com.solmerix.tabish.examquiz.Communication.webservices.Get_App_New_Version;
import com.solmerix.tabish.examquiz.Communication.webservices.Get_Previous_Paper_Resume;
import com.solmerix.tabish.examquiz.Communication.webservices.Update_Previous_Paper_Resume;
import com.solmerix.tabish.examquiz.VolleyCommunication.CommunicationConstants;
import com.solmerix.tabish.examquiz.VolleyCommunication.CommunicationResponse;
import com.solmerix.tabish.examquiz.VolleyCommunication.ICommunicationCallback;
import com.solmerix.tabish.examquiz.VolleyCommunication.volley_webservices.login;
import com.solmerix.tabish.examquiz.model.App_Update;
import com.solmerix.tabish.examquiz.model.Practice_Papers_List;
import com.solmerix.tabish.examquiz.model.PreviousResume;
import com.solmerix.tabish.examquiz.model.PreviousResumeList;
import com.solmerix.tabish.examquiz.storage.StudentData;
import com.solmerix.tabish.examquiz.storage.StudentPlanData;
import com.solmerix.tabish.examquiz.view.ScrHome;
import com.solmerix.tabish.examquiz.view.ScrTestExam;
import com.solmerix.tabish.examquiz.view.fragment.FrgHome;
import com.solmerix.tabish.examquiz.view.fragment.FrgLDCEExamination;
import com.solmerix.tabish.examquiz.view.fragment.FrgPDFfileDownload;
import com.solmerix.tabish.examquiz.view.fragment.FrgPracticePaperList;
import com.solmerix.tabish.examquiz.view.fragment.FrgPracticePaperPattern;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J15 PDF articles and download, J20 screens nothing opens, J21 public calls with no screen, J22 Volley login. */
@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest extends TestApp {

    @Test
    public void pdfArticlesListTheirPdfsAndADownloadOffersOpenOnItsRow() throws Exception {
        // userWithTrial returns home for a new user; the plan status must reach 1 before the menu
        // is used.
        ScrHome home = TestApp.userWithTrial("9400000015");
        TestApp.waitFor(() -> StudentPlanData.getInstance().getCustStatus() == 1);
        assertFalse(TestApp.failureShownAfterLeaving(home, R.id.nav_pdf));
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_pdf, 0);
        // Picking the PDF item opens a Choose Paper dialog, and its first entry loads the
        // articles.
        TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Choose Paper", shadowOf(choose).getTitle().toString());
        shadowOf(choose).clickOnItem(0);
        ListView articles = home.findViewById(R.id.lv_pdf_article);
        TestApp.waitFor(() -> rows(articles) == 1);
        assertTrue(TestApp.texts(articles).startsWith("Post Office Guide Notes\nYear:\n2024\nPaper:\nPaper 1\n"));

        // The copy of part 2 placed here means its row must show Downloaded and Open without any
        // download.
        File folder = new File(Environment.getExternalStorageDirectory(), "India_Post_Exams/PDF");
        folder.mkdirs(); // holds a file an earlier visit downloaded
        Files.copy(Paths.get("stubs/server/pdf_files/guide_part2.pdf"), new File(folder, "guide_part2.pdf").toPath());

        articles.getChildAt(0).performClick();
        // Tapping the article opens the download fragment, which lists two PDFs.
        TestApp.waitFor(() -> current(home) instanceof FrgPDFfileDownload && rows(home.findViewById(R.id.lv_pdf)) == 2);
        ListView pdfs = home.findViewById(R.id.lv_pdf);
        // Row 0 is the copy already present; row 1 offers only Download.
        assertEquals("Post Office Guide Part 2\n2024\nDownload\nDownloaded\nOpen\nPost Office Guide Notes\n2024\nDownload\n",
                TestApp.texts(pdfs));
        // Downloading a file that is already present only shows a toast.
        pdfs.getChildAt(0).findViewById(R.id.ll_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("File already downloaded", ShadowToast.getTextOfLatestToast());
        assertFalse(pdfs.getChildAt(1).findViewById(R.id.ll_open).isShown());

        View notes = pdfs.getChildAt(1);
        File file = new File(folder, "sample.pdf");
        String pdfUrl = CommunicationConstant.PDF_URL;
        // Port 0 picks a free loopback port. The socket closes at the end of the block, which
        // makes accept throw and ends the thread's loop.
        try (ServerSocket stalls = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) { // sends part of the file, then nothing
            new Thread(() -> { try { while (true) try (Socket s = stalls.accept()) {
                // Promises 100000 bytes, sends 4096, then stalls for 20 s, so the client's read
                // must time out.
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes());
                s.getOutputStream().write(new byte[4096]);
                Thread.sleep(20000);
            } } catch (Exception closed) { } }).start();
            // Points downloads at the stalling socket; the finally block restores the address for
            // the retry.
            CommunicationConstant.PDF_URL = "http://127.0.0.1:" + stalls.getLocalPort() + "/";
            notes.findViewById(R.id.ll_download).performClick();
            TestApp.settle(); // the download ends when its read times out
        } finally {
            CommunicationConstant.PDF_URL = pdfUrl;
        }
        // The timeout must show a toast and leave neither a partial file nor the Open button.
        assertTrue(ShadowToast.showedToast("Server Timeout"));
        assertFalse(file.exists() || notes.findViewById(R.id.ll_open).isShown());
        notes.findViewById(R.id.ll_download).performClick();
        byte[] served = Files.readAllBytes(Paths.get("stubs/server/pdf_files/sample.pdf"));
        // The retry uses the restored address and must write exactly the served bytes before Open
        // appears.
        TestApp.waitFor(() -> file.length() == served.length && notes.findViewById(R.id.ll_open).isShown());
        assertArrayEquals(served, Files.readAllBytes(file.toPath()));

        notes.findViewById(R.id.ll_open).performClick();
        // Open starts a chooser wrapping a PDF view intent for the downloaded file's path.
        Intent view = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        assertEquals(file.getPath(), view.getData().getPath());
    }

    @Test
    public void screensNothingOpensShowAndWork() throws Exception {
        // ScrTestExam shows only its title text.
        assertEquals("Test Exam\n", TestApp.texts(TestApp.open(ScrTestExam.class).findViewById(android.R.id.content)));
        StudentData.getInstance().setCategory(1);
        StudentData.getInstance().setSubCategory(1); // PA/SA: practice papers of patterns 2 and 3
        ScrHome home = TestApp.open(ScrHome.class);
        // Places the fragment straight into home's container, since the test reaches it without a
        // menu.
        show(home, new FrgPracticePaperPattern());
        assertTrue(TestApp.texts(home.findViewById(R.id.fl_container)).contains("Paper 1\nPaper 2\nPaper 3\nPaper 4\n"));
        // Two practice papers must load before the paper buttons are tried.
        TestApp.waitFor(() -> Practice_Papers_List.getInstance().getPractice_Papers_List().size() == 2);
        home.findViewById(R.id.ll_paper1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Paper 1 has no papers loaded, so it shows a toast; paper 2 opens the list fragment.
        assertEquals("There is no papers found in Paper 1", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.ll_paper2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(home) instanceof FrgPracticePaperList);

        show(home, new FrgLDCEExamination());
        // Submitting with no choice shows a toast.
        home.findViewById(R.id.bt_submit).performClick();
        assertEquals("Please select atleast one option", ShadowToast.getTextOfLatestToast());
        RadioButton pss = home.findViewById(R.id.rb_pss), inspector = home.findViewById(R.id.rb_inspector);
        pss.performClick();
        inspector.performClick();
        // Only the last radio button clicked stays checked.
        assertTrue(inspector.isChecked() && !pss.isChecked() && !((RadioButton) home.findViewById(R.id.rb_postman1)).isChecked());
        // Back returns from the LDCE fragment to FrgHome.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(home) instanceof FrgHome);
    }

    @Test
    public void publicCallsReportTheServersCodes() throws Exception {
        int cust = TestApp.register("9400000021");
        // Synchronized because replies arrive on other threads; each entry records an event type
        // and a code.
        List<String> heard = Collections.synchronizedList(new ArrayList<>());
        IResponseSender sender = (type, ok, code) -> heard.add(type + ":" + code);
        // Adds a resume whose previous paper id is 7, as the assertion below checks, then reads
        // the list back.
        new Add_Previous_Paper_Resume(3, 7, 1, 2, cust, sender).send();
        new Get_Previous_Paper_Resume(3, cust, sender).send();
        TestApp.waitFor(() -> heard.size() == 2);
        PreviousResume row = PreviousResumeList.getInstance().getPreviousResume_List().get(0);
        assertEquals(7, row.getPrev_qp_id());

        // Updates the id to 8 and reads it back.
        new Update_Previous_Paper_Resume(8, 3, cust, sender).send();
        new Get_Previous_Paper_Resume(3, cust, sender).send();
        TestApp.waitFor(() -> heard.size() == 4);
        assertEquals(8, PreviousResumeList.getInstance().getPreviousResume_List().get(0).getPrev_qp_id());

        // Deletes by the row's resume id, reads the list again and asks for the app version.
        new Delete_Previous_Paper_Resume(row.getResume_id(), 3, cust, sender).send();
        new Get_Previous_Paper_Resume(3, cust, sender).send();
        new Get_App_New_Version(sender).send();
        TestApp.waitFor(() -> heard.size() == 7);
        // Seven entries in this exact order, so each group of sends must be answered in the order
        // sent.
        assertEquals("[18:1900, 21:2000, 19:2100, 21:2000, 20:2200, 21:2002, 29:2900]", heard.toString());
        // App_Update keeps its fields static, so a new instance reads what the version call
        // stored.
        assertEquals("1.0", new App_Update().getVersion_name());
    }

    @Test
    public void volleyLoginAnswersTheCaller() throws Exception {
        TestApp.register("9400000022");
        // failed is read right after send with no wait, so the no-network failure must be reported
        // during send.
        List<CommunicationResponse> answered = Collections.synchronizedList(new ArrayList<>()), failed = new ArrayList<>();
        ICommunicationCallback callback = new ICommunicationCallback() {
            public void onCommunicationSuccess(CommunicationResponse response) { answered.add(response); }
            public void onCommunicationFailure(CommunicationResponse response) { failed.add(response); }
        };
        new login("9400000022", TestApp.PASSWORD, callback).send();
        TestApp.waitFor(() -> answered.size() == 1);
        JSONObject user = answered.get(0).getResponseObject();
        // A correct password answers with status true and the user's record in data.
        assertTrue(user.getBoolean("status"));
        assertEquals("9400000022", user.getJSONArray("data").getJSONObject(0).getString("cust_mobile"));
        new login("9400000022", "wrong", callback).send();
        TestApp.waitFor(() -> answered.size() == 2);
        // A wrong password still comes through the success callback, with status false and message
        // 301.
        assertFalse(answered.get(1).getResponseObject().getBoolean("status"));
        assertEquals(301, answered.get(1).getResponseObject().getInt("message"));

        Context app = RuntimeEnvironment.getApplication();
        // No active network and no Wi-Fi connection info make the next send fail before any
        // request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(null);
        new login("9400000022", TestApp.PASSWORD, callback).send();
        assertEquals(CommunicationConstants.ERROR_NO_NETWORK, failed.get(0).getErrorCode());
        // The failed send adds nothing to answered.
        assertEquals(2, answered.size());
    }

    private static void show(ScrHome home, Fragment fragment) {
        // commitNow attaches the fragment at once; the idle then runs its posted work.
        home.getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment current(ScrHome home) {
        // Returns whatever fragment currently fills home's container.
        return home.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /** The rows the list shows once laid out (a frame passes). */
    private static int rows(View list) {
        // Idling 20 ms lets a layout frame pass; a missing list gives -1 so waitFor keeps polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list == null ? -1 : ((ListView) list).getChildCount();
    }
}
