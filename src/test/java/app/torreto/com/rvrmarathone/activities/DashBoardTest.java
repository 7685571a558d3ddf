/*
 * Checks DashBoard's navigation: each of the four buttons starts its own screen, and logout
 * finishes the activity.
 */
package app.torreto.com.rvrmarathone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.torreto.com.rvrmarathone.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DashBoardTest extends Desk {
    @Test
    public void eachButtonOpensItsScreenAndLogoutCloses() {
        DashBoard dashBoard = Robolectric.setupActivity(DashBoard.class);
        // The button and screen arrays pair up by index, so a new button needs its screen at the
        // same position.
        int[] buttons = {R.id.Registration, R.id.RegisterList, R.id.Upload, R.id.Collection};
        Class<?>[] screens = {MarathoneRegistration.class, RegisterList.class, UploadData.class, TotalCollection.class};
        for (int i = 0; i < buttons.length; i++) {
            dashBoard.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // its own click started.
            assertEquals(screens[i].getName(), shadowOf(dashBoard).getNextStartedActivity().getComponent().getClassName());
        }
        dashBoard.findViewById(R.id.logout).performClick();
        assertTrue(dashBoard.isFinishing());
    }
}
