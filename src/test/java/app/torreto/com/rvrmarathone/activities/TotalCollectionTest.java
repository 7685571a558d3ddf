/*
 * Checks the totals screen: the runner count, the money collected and per-day counts with the
 * newest day first. The per-day block is hidden when the table is empty.
 */
package app.torreto.com.rvrmarathone.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;

import app.torreto.com.rvrmarathone.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TotalCollectionTest extends Desk {
    @Test
    public void countsUsersCollectionAndEachDayNewestFirst() {
        long[] ids = new long[3];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = register("Runner " + i, 1990, "Pune").getLongExtra("Id", -1);
        }
        // Only the date part is grouped, so the two 2026-03-02 times count as 2 for that day.
        String[] days = {"2026-03-01 10:00:00", "2026-03-02 09:00:00", "2026-03-02 18:30:00"};
        for (int i = 0; i < ids.length; i++) {
            db().execSQL("UPDATE Registration SET EntryDate=? WHERE RegistrationId=?", new Object[]{days[i], ids[i]});
        }
        TotalCollection collection = Robolectric.setupActivity(TotalCollection.class);
        assertEquals("Total User : 3", text(collection, R.id.TotalUser));
        // Three runners give Rs. 600, so each entry adds 200.
        assertEquals("Total Collection : Rs. 600", text(collection, R.id.TotalCollection));
        // Days show as day/month/year, newest first, each line ending with a newline.
        assertEquals("On 02/03/2026 : 2\nOn 01/03/2026 : 1\n", text(collection, R.id.UserDateWise));
        assertEquals(View.VISIBLE, collection.findViewById(R.id.l1).getVisibility());
    }

    @Test
    public void emptyTableHidesTheDayCounts() {
        TotalCollection collection = Robolectric.setupActivity(TotalCollection.class);
        assertEquals("Total User : 0", text(collection, R.id.TotalUser));
        assertEquals(View.GONE, collection.findViewById(R.id.l1).getVisibility());
    }
}
