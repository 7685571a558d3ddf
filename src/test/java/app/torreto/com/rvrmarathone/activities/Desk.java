/*
 * Base class of the activity tests. Before each test it starts the AppServices server on a free
 * port, points the service.url property at it and makes AsyncTasks run on the calling thread.
 * After each test it stops the server and clears the property. Its static helpers type into
 * fields, read text, open the app's database, drain the main looper and save one runner through
 * the real form.
 */
package app.torreto.com.rvrmarathone.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.torreto.com.rvrmarathone.R;
import appservices.AppServices;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** What the tests share: the stand-in of the web service, AsyncTasks run inline, runners saved through the form. */
@RunWith(RobolectricTestRunner.class)
public abstract class Desk {
    /**
     * Has to match an entry in stubs/admins.csv, because AppRegistration sends an OTP only to
     * listed admin mobiles.
     */
    static final String ADMIN_MOBILE = "9876543210";
    /**
     * Age tests give birth years as offsets from this, e.g. THIS_YEAR - 5 for a five-year-old.
     */
    static final int THIS_YEAR = Calendar.getInstance().get(Calendar.YEAR);
    AppServices services;
    private HttpServer server;

    @Before
    public void startService() throws Exception {
        // AsyncTask bodies now finish inside the click, but their results are still posted to the
        // main looper and need idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        services = new AppServices(Paths.get("stubs/admins.csv"));
        // Port 0 lets the system pick a free port, which is read back on the next line.
        server = services.start(0);
        System.setProperty("service.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/AppServices.svc");
    }

    @After
    public void stopService() {
        // Stops at once without waiting for open exchanges.
        server.stop(0);
        System.clearProperty("service.url");
    }

    /** Fills in the runner form as the desk does, presses Submit twice (the e-mail flag) and gives what it started. */
    static Intent register(String name, int birthYear, String city) {
        // A fresh form for each call, so runners saved in one test do not share form state.
        MarathoneRegistration form = Robolectric.setupActivity(MarathoneRegistration.class);
        type(form, R.id.Name, name);
        ((Spinner) form.findViewById(R.id.Gender)).setSelection(1);
        ((Spinner) form.findViewById(R.id.Date)).setSelection(5);
        ((Spinner) form.findViewById(R.id.Month)).setSelection(6);
        // Together with Date position 5 and Month position 6, birth year 1990 is stored as
        // 1990-06-05.
        type(form, R.id.Year, String.valueOf(birthYear));
        ((Spinner) form.findViewById(R.id.BloodGroup)).setSelection(3);
        type(form, R.id.MobileNumber, "9000000001");
        type(form, R.id.ContactNumber, "9000000002");
        type(form, R.id.EmailId, "runner@example.com");
        type(form, R.id.City, city);
        // Radio1 is stored as MarathoneType 12 and shown as "12 Kms".
        form.findViewById(R.id.Radio1).performClick();
        form.findViewById(R.id.Submit).performClick();
        form.findViewById(R.id.Submit).performClick();
        // Null if nothing was started; callers that read extras expect a valid runner.
        return shadowOf(form).getNextStartedActivity();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Opens the app's own database file by DB_NAME, so tests can query and edit rows directly.
     */
    static SQLiteDatabase db() {
        return RuntimeEnvironment.getApplication().openOrCreateDatabase(MarathoneRegistration.DB_NAME, 0, null);
    }

    /**
     * Runs every task queued on the paused main looper, such as onPostExecute callbacks.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
