/*
 * Exercises the runner form. A full valid entry becomes one Registration row and opens its detail.
 * Each missing or bad field is reported in a fixed order. Runners under twelve, or not yet born,
 * are refused. The city field suggests cities already saved. Rows are read back with SQL "||"
 * concatenation, so one string comparison checks several columns at once.
 */
package app.torreto.com.rvrmarathone.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import app.torreto.com.rvrmarathone.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MarathoneRegistrationTest extends Desk {
    @Test
    public void validRunnerIsSavedAndShown() {
        Intent detail = register("Asha Rao", 1990, "Pune");
        assertEquals(RegistrationDetail.class.getName(), detail.getComponent().getClassName());
        long id = detail.getLongExtra("Id", -1);
        // Desk.register's choices come back as DOB 1990-06-05, Gender 1, BloodGroup 3,
        // MarathoneType 12 and UploadFlag 0 (not yet uploaded).
        assertEquals("Asha Rao|1|1990-06-05|3|Pune|12|0", DatabaseUtils.stringForQuery(db(),
                "SELECT Name||'|'||Gender||'|'||DOB||'|'||BloodGroup||'|'||City||'|'||MarathoneType||'|'||UploadFlag"
                        + " FROM Registration WHERE RegistrationId=?", new String[]{String.valueOf(id)}));
    }

    @Test
    public void emptyNameAndUnderTwelveAreRefused() {
        MarathoneRegistration form = Robolectric.setupActivity(MarathoneRegistration.class);
        form.findViewById(R.id.Submit).performClick();
        assertEquals("Name is Required", error(form, R.id.Name));

        // Five years old is under the limit, and the form reopens itself rather than opening a
        // detail screen.
        Intent reopened = register("Little One", THIS_YEAR - 5, "Pune");
        assertEquals("Not in Age.You are not eligible for Marathon. ", ShadowToast.getTextOfLatestToast());
        assertEquals(MarathoneRegistration.class.getName(), reopened.getComponent().getClassName());
        // A birth year in the future is refused the same way.
        register("Not Born", THIS_YEAR + 1, "Pune");
        assertEquals("Not in Age.You are not eligible for Marathon. ", ShadowToast.getTextOfLatestToast());
        // Neither refused runner reaches the table.
        assertEquals(0, DatabaseUtils.queryNumEntries(db(), "Registration"));
    }

    @Test
    public void eachCheckNamesWhatIsMissing() {
        // Each click reports only the first failing check: name, gender, year, mobile, emergency
        // contact, e-mail, city, then race type.
        MarathoneRegistration form = Robolectric.setupActivity(MarathoneRegistration.class);
        View submit = form.findViewById(R.id.Submit);
        type(form, R.id.Name, "Asha Rao");
        submit.performClick();
        assertEquals("Please select Gender", ShadowToast.getTextOfLatestToast());
        ((Spinner) form.findViewById(R.id.Gender)).setSelection(2);
        submit.performClick();
        assertEquals("Birth Year is Required", error(form, R.id.Year));
        ((Spinner) form.findViewById(R.id.Date)).setSelection(5);
        ((Spinner) form.findViewById(R.id.Month)).setSelection(11);
        // With Date position 5 and Month position 11 this is later stored as 1990-11-05.
        type(form, R.id.Year, "1990");
        type(form, R.id.MobileNumber, "98765");
        submit.performClick();
        assertEquals("Mobile Number is not valid", error(form, R.id.MobileNumber));
        type(form, R.id.MobileNumber, "9000000001");
        submit.performClick();
        assertEquals("Emergency Contact Number is Required", error(form, R.id.ContactNumber));
        type(form, R.id.ContactNumber, "9000000002");
        type(form, R.id.EmailId, "runner@example");
        submit.performClick();
        assertEquals("Invalid Email", error(form, R.id.EmailId));
        type(form, R.id.EmailId, "runner@example.com");
        // Two clicks with a valid e-mail are needed to get past the e-mail step to the city check.
        submit.performClick();
        submit.performClick();
        assertEquals("City is Required", error(form, R.id.City));
        type(form, R.id.City, "Pune");
        submit.performClick();
        assertEquals("Please select Marathone Type", ShadowToast.getTextOfLatestToast());
        // Radio2 is chosen, but a bad e-mail still blocks saving, so the e-mail is checked again
        // on each submit.
        form.findViewById(R.id.Radio2).performClick();
        type(form, R.id.EmailId, "runner@example");
        submit.performClick();
        assertEquals(0, DatabaseUtils.queryNumEntries(db(), "Registration"));
        type(form, R.id.EmailId, "runner@example.com");
        submit.performClick();
        // One click now saves the row: the unselected blood group is stored empty, Gender position
        // 2 as 2, and Radio2 as type 6.
        assertEquals("1990-11-05|2||6", DatabaseUtils.stringForQuery(db(),
                "SELECT DOB||'|'||Gender||'|'||BloodGroup||'|'||MarathoneType FROM Registration", null));
    }

    private static String error(MarathoneRegistration form, int id) {
        return ((EditText) form.findViewById(id)).getError().toString();
    }

    @Test
    public void citySuggestionsListEachSavedCityOnceAndFillTheField() throws InterruptedException {
        // Pune is saved twice and Mumbai once, so any duplicate in the suggestions would show.
        register("Asha Rao", 1990, "Pune");
        register("Ravi Rao", 1990, "Mumbai");
        register("Meena Rao", 1990, "Pune");
        // Keeps the controller so the same activity can be recreated at the end.
        ActivityController<MarathoneRegistration> controller = Robolectric.buildActivity(MarathoneRegistration.class).setup();
        MarathoneRegistration form = controller.get();
        type(form, R.id.City, "P");
        ListView cities = form.findViewById(R.id.AllCity);
        // Suggestions arrive asynchronously, so this polls up to 500 times at 10 ms, about five
        // seconds, until exactly one entry shows.
        for (int i = 0; i < 500 && cities.getCount() != 1; i++) {
            Thread.sleep(10);
            idle();
        }
        List<Object> listed = new ArrayList<>();
        for (int i = 0; i < cities.getCount(); i++) {
            listed.add(cities.getItemAtPosition(i));
        }
        // "P" matches only Pune, and its two rows collapse into one entry.
        assertEquals(List.of("Pune"), listed);
        assertEquals(View.VISIBLE, cities.getVisibility());
        shadowOf(cities).performItemClick(0);
        assertEquals("Pune", text(form, R.id.City));
        assertEquals(View.GONE, cities.getVisibility());
        // The picked city survives recreation of the activity.
        assertEquals("Pune", text(controller.recreate().get(), R.id.City));
    }
}
