/*
 * Tests the list of saved runners. Each row shows name, mobile, e-mail and upload status, and its
 * option menu opens that runner's detail by id. Upload posts the pending rows, marks them
 * uploaded, shows a dialog and refreshes the list once the dialog is dismissed. A batch containing
 * a refused row shows an error toast, and a later press sends only what is still pending.
 */
package app.torreto.com.rvrmarathone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.torreto.com.rvrmarathone.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterListTest extends Desk {
    private static View row(RegisterList list, int position) {
        ListView rows = list.findViewById(R.id.RegiList);
        // populateItems lays out the adapter's rows; without it the ListView has no children in a
        // test and getChildAt returns null.
        shadowOf(rows).populateItems();
        return rows.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowTheirStatusAndViewDetailOpensTheRow() {
        long asha = register("Asha Rao", 1990, "Pune").getLongExtra("Id", -1);
        long ravi = register("Ravi Rao", 1990, "Mumbai").getLongExtra("Id", -1);
        // The second runner is flagged by hand so the two rows show both statuses.
        db().execSQL("UPDATE Registration SET UploadFlag=? WHERE RegistrationId=?", new Object[]{"1", ravi});
        RegisterList list = Robolectric.setupActivity(RegisterList.class);
        View first = row(list, 0);
        assertEquals("Name : Asha Rao", text(first, R.id.Name));
        assertEquals("MobileNumer : 9000000001", text(first, R.id.MobileNumber));
        assertEquals("Email : runner@example.com", text(first, R.id.EmailId));
        // Flag 0 shows as "Pending : Upload" and flag 1 as "Pending : Done".
        assertEquals("Pending : Upload", text(first, R.id.UploadStatus));
        assertEquals("Pending : Done", text(row(list, 1), R.id.UploadStatus));

        // Option opens a popup whose first item, View Detail, starts RegiDetailById for that row.
        first.findViewById(R.id.Option).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView();
        assertEquals("View Detail", menu.getItemAtPosition(0).toString());
        menu.performItemClick(null, 0, 0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(RegiDetailById.class.getName(), opened.getComponent().getClassName());
        // Here the id travels as a String extra "RegistrationId", while RegistrationDetail
        // receives a long "Id".
        assertEquals(String.valueOf(asha), opened.getStringExtra("RegistrationId"));

        RegiDetailById detail = Robolectric.buildActivity(RegiDetailById.class, opened).setup().get();
        String shown = text(detail, R.id.RegistrationDetail);
        // The stored 1990-06-05 is shown as 05/06/1990.
        assertTrue(shown, shown.contains("Name : Asha Rao") && shown.contains("DOB : 05/06/1990"));
        // Up leads back to RegisterList, and the home item is handled.
        assertEquals(RegisterList.class.getName(), detail.getSupportParentActivityIntent().getComponent().getClassName());
        assertTrue(shadowOf(detail).clickMenuItem(android.R.id.home));
    }

    @Test
    public void uploadPostsPendingRowsFlagsThemAndRefreshes() {
        register("Asha Rao", 1990, "Pune");
        register("Ravi Rao", 1990, "Mumbai");
        RegisterList list = Robolectric.setupActivity(RegisterList.class);
        list.findViewById(R.id.Upload).performClick();
        idle();
        // Two pending rows give two stored records, and both flags become 1.
        assertEquals(2, services.stored.get("InsertRegistrationData").size());
        assertEquals(2, DatabaseUtils.queryNumEntries(db(), "Registration", "UploadFlag=?", new String[]{"1"}));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sucessfully Uploaded!", shadowOf(dialog).getMessage().toString());
        // Only dismissing the dialog refreshes the rows, which then show Done.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("Pending : Done", text(row(list, 0), R.id.UploadStatus));

        // With nothing pending, Upload only toasts.
        list.findViewById(R.id.Upload).performClick();
        assertEquals("No Record Found For Upload", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pressingUploadAgainSendsOnlyTheRowsStillPending() {
        register("Asha Rao", 1990, "Pune");
        long nameless = register("Ravi Rao", 1990, "Mumbai").getLongExtra("Id", -1);
        // A blank name is what the server refuses in these tests.
        db().execSQL("UPDATE Registration SET Name=? WHERE RegistrationId=?", new Object[]{"", nameless});
        RegisterList list = Robolectric.setupActivity(RegisterList.class);
        list.findViewById(R.id.Upload).performClick();
        idle();
        assertEquals("Data not Uploading Successfully!\n", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.Upload).performClick();
        idle();
        // After the refused first press and the retry, the server holds a single record in total.
        assertEquals(1, services.stored.get("InsertRegistrationData").size());
    }
}
