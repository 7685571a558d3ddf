/*
 * Tests the upload screen, which posts pending runners to InsertMarathonRegiDetail and sets
 * UploadFlag on the rows the server accepts. It covers a full upload that closes the screen once
 * the dialog is dismissed, and an upload with nothing saved. It also covers a refused row that
 * stays pending while its neighbour is flagged, and the dialog shown without a network. Flags are
 * set row by row, so one refusal does not hold back the others.
 */
package app.torreto.com.rvrmarathone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.torreto.com.rvrmarathone.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class UploadDataTest extends Desk {
    /**
     * Reads one row's UploadFlag as text, "0" pending and "1" uploaded.
     */
    private static String flagOf(long id) {
        return DatabaseUtils.stringForQuery(db(), "SELECT UploadFlag FROM Registration WHERE RegistrationId=?",
                new String[]{String.valueOf(id)});
    }

    @Test
    public void pendingRowsAreUploadedAndFlagged() {
        long asha = register("Asha Rao", 1990, "Pune").getLongExtra("Id", -1);
        long ravi = register("Ravi Rao", 1990, "Mumbai").getLongExtra("Id", -1);
        UploadData upload = Robolectric.setupActivity(UploadData.class);
        upload.findViewById(R.id.Upload).performClick();
        idle();
        assertEquals(2, services.stored.get("InsertMarathonRegiDetail").size());
        assertEquals("1|1", flagOf(asha) + "|" + flagOf(ravi));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sucessfully Uploaded!", shadowOf(dialog).getMessage().toString());
        // Dismissing the success dialog closes the screen.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(upload.isFinishing());
    }

    @Test
    public void uploadOpensFromTheDashBoardBeforeAnyRunner() {
        // Opened from DashBoard with no runners saved, an upload still reports success.
        DashBoard dashBoard = Robolectric.setupActivity(DashBoard.class);
        dashBoard.findViewById(R.id.Upload).performClick();
        UploadData upload = Robolectric.buildActivity(UploadData.class, shadowOf(dashBoard).getNextStartedActivity()).setup().get();
        upload.findViewById(R.id.Upload).performClick();
        idle();
        assertEquals("Sucessfully Uploaded!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void refusedRowStaysPending() {
        long asha = register("Asha Rao", 1990, "Pune").getLongExtra("Id", -1);
        long nameless = register("Ravi Rao", 1990, "Mumbai").getLongExtra("Id", -1);
        db().execSQL("UPDATE Registration SET Name=? WHERE RegistrationId=?", new Object[]{"", nameless});
        UploadData upload = Robolectric.setupActivity(UploadData.class);
        upload.findViewById(R.id.Upload).performClick();
        idle();
        // The named row is flagged while the blank-name row stays 0.
        assertEquals("1|0", flagOf(asha) + "|" + flagOf(nameless));
        assertEquals("Some data not Uploading Successfully!\n", ShadowToast.getTextOfLatestToast());
        // The accepted row is not sent again, so the count stays at one, and the refused row
        // repeats the toast.
        upload.findViewById(R.id.Upload).performClick();
        idle();
        assertEquals(1, services.stored.get("InsertMarathonRegiDetail").size());
        assertEquals("Some data not Uploading Successfully!\n", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNetworkShowsTheDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network is set disconnected before the screen opens, since the check runs at
        // launch.
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        register("Asha Rao", 1990, "Pune");
        Robolectric.setupActivity(UploadData.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You don't have internet connection.", shadowOf(dialog).getMessage().toString());
    }
}
