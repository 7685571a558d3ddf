/*
 * Checks the summary screen for a saved runner, fed the intent that Desk.register captured, and
 * that Add More opens a fresh form and closes the summary. The category line depends on the
 * runner's age.
 */
package app.torreto.com.rvrmarathone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.torreto.com.rvrmarathone.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RegistrationDetailTest extends Desk {
    @Test
    public void savedRunnerIsShownAndAddMoreOpensAFreshForm() {
        RegistrationDetail detail = Robolectric.buildActivity(RegistrationDetail.class,
                register("Asha Rao", 1990, "Pune")).setup().get();
        String shown = text(detail, R.id.RegistrationDetail);
        // Stored codes read back as words: Gender 1 is Male, BloodGroup 3 is B+ and type 12 is "12
        // Kms"; a 1990 birth year falls in 18 And Above.
        for (String line : new String[]{"Name : Asha Rao", "Gender : Male", "DOB : 05/06/1990", "BloodGroup : B+",
                "City/Place : Pune", "Participate In : 12 Kms", "Category : 12 Kms(18 And Above)"}) {
            assertTrue(shown, shown.contains(line));
        }
        detail.findViewById(R.id.AddMore).performClick();
        assertEquals(MarathoneRegistration.class.getName(),
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void categoryFollowsTheAge() {
        // An age of 15 falls in "12 to 18" and an age of 60 in "50 and Above".
        String teen = text(Robolectric.buildActivity(RegistrationDetail.class,
                register("Teen", THIS_YEAR - 15, "Pune")).setup().get(), R.id.RegistrationDetail);
        assertTrue(teen, teen.contains("Category : 12 Kms(12 to 18)"));
        String senior = text(Robolectric.buildActivity(RegistrationDetail.class,
                register("Senior", THIS_YEAR - 60, "Pune")).setup().get(), R.id.RegistrationDetail);
        assertTrue(senior, senior.contains("Category : 12 Kms(50 and Above)"));
    }
}
