/*
 * Drives the phone-registration screen against the local AppServices server. It covers the field
 * checks, the refusal of mobiles not on the admin list, the OTP round trip, and an OTP that
 * arrives by SMS. Each test captures the server's outgoing SMS in a list so the sent OTP can be
 * read back and typed in. After a good code the screen saves the user in shared preferences and
 * opens DashBoard. Any later launch then goes straight to DashBoard.
 */
package app.torreto.com.rvrmarathone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Telephony;
import android.view.View;
import android.widget.EditText;

import app.torreto.com.rvrmarathone.R;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AppRegistrationTest extends Desk {
    /** The SMS that the stand-in's gateway sends, as "mobile:text". */
    private final List<String> sent = new ArrayList<>();

    @Before
    public void catchSms() {
        services.sms = (mobile, text) -> sent.add(mobile + ":" + text);
    }

    /**
     * idle() afterwards runs the work the request posted back to the main looper, so the caller's
     * assertions see its result.
     */
    private static void submit(AppRegistration app, String mobile) {
        type(app, R.id.Name, "Desk User");
        type(app, R.id.MobileNumber, mobile);
        type(app, R.id.EmailId, "desk@example.com");
        app.findViewById(R.id.Submit).performClick();
        app.findViewById(R.id.Submit).performClick();
        idle();
    }

    /**
     * Must name the same file the screen writes; with any other name every lookup returns its
     * default.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Marathone2016SharedPreference", Context.MODE_PRIVATE);
    }

    @Test
    public void adminRegistersThePhoneWithTheOtpSent() {
        AppRegistration app = Robolectric.setupActivity(AppRegistration.class);
        submit(app, ADMIN_MOBILE);
        // A valid admin submit shows the OTP field, hides Submit, stores the admin entry from
        // stubs/admins.csv and sends exactly one SMS to the admin mobile.
        assertEquals(View.VISIBLE, app.findViewById(R.id.OTPCode).getVisibility());
        assertEquals(View.GONE, app.findViewById(R.id.Submit).getVisibility());
        assertEquals("Desk Admin|1", prefs().getString("AdminName", "") + "|" + prefs().getString("AdminAppId", ""));
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).startsWith(ADMIN_MOBILE + ":"));

        // With the field empty, Authenticate only sets an error and sends nothing.
        app.findViewById(R.id.Authenticate).performClick();
        assertEquals("Otp Code is Required", ((EditText) app.findViewById(R.id.OTPCode)).getError().toString());
        // A code other than the one sent starts no screen; the test relies on "000000" not being
        // the sent code.
        type(app, R.id.OTPCode, "000000");
        app.findViewById(R.id.Authenticate).performClick();
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // The SMS is recorded as "mobile:text", so skipping the mobile and the colon leaves the
        // OTP, e.g. "9876543210:123456" gives "123456".
        type(app, R.id.OTPCode, sent.get(0).substring(ADMIN_MOBILE.length() + 1));
        app.findViewById(R.id.Authenticate).performClick();
        idle();
        // The right code registers the user once, sets RegisterAppUser, saves name and mobile,
        // opens DashBoard and finishes the screen.
        assertEquals(1, services.stored.get("InsertMarathoneAppUser").size());
        assertTrue(prefs().getBoolean("RegisterAppUser", false));
        assertEquals("Desk User|" + ADMIN_MOBILE, prefs().getString("Name", "") + "|" + prefs().getString("MobileNumber", ""));
        assertEquals(DashBoard.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(app.isFinishing());

        // Preferences persist within the test, so a new launch finds RegisterAppUser and forwards
        // at once.
        AppRegistration restarted = Robolectric.setupActivity(AppRegistration.class);
        assertEquals(DashBoard.class.getName(), shadowOf(restarted).getNextStartedActivity().getComponent().getClassName());
        assertTrue(restarted.isFinishing());
    }

    @Test
    public void submitChecksTheFieldsAndRefusesOtherMobiles() {
        AppRegistration app = Robolectric.setupActivity(AppRegistration.class);
        // Checks run in order, so an empty form fails first on Name.
        app.findViewById(R.id.Submit).performClick();
        assertEquals("Name is Required", ((EditText) app.findViewById(R.id.Name)).getError().toString());
        type(app, R.id.Name, "Desk User");
        // Five digits fail the mobile check before the e-mail is looked at.
        type(app, R.id.MobileNumber, "98765");
        app.findViewById(R.id.Submit).performClick();
        assertEquals("Mobile Number is not valid", ((EditText) app.findViewById(R.id.MobileNumber)).getError().toString());
        type(app, R.id.MobileNumber, "9000000009");
        // An address without a dot in its domain is refused.
        type(app, R.id.EmailId, "desk@example");
        app.findViewById(R.id.Submit).performClick();
        assertEquals("Invalid Email", ((EditText) app.findViewById(R.id.EmailId)).getError().toString());

        // A well-formed mobile that is not on the admin list gets a toast instead of an OTP.
        submit(app, "9000000009");
        assertEquals("You are not Authenticate.Please Contact to Administrator.", ShadowToast.getTextOfLatestToast());
        // With the admin mobile but a bad e-mail, a single click stops before any request: no OTP
        // field and no SMS.
        type(app, R.id.MobileNumber, ADMIN_MOBILE);
        type(app, R.id.EmailId, "desk@example");
        app.findViewById(R.id.Submit).performClick();
        idle();
        assertEquals(View.GONE, app.findViewById(R.id.OTPCode).getVisibility());
        assertTrue(sent.isEmpty());
    }

    @Test
    public void serviceThatDoesNotAnswerShowsConnectionProblem() {
        // Points the URL at a path the server does not serve before the screen is created, so the
        // request made at launch fails and the screen toasts; stopService clears the property
        // afterwards.
        System.setProperty("service.url", System.getProperty("service.url") + "/Missing");
        Robolectric.setupActivity(AppRegistration.class);
        assertEquals("Connection Problem!\n", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otpFromAnIncomingSmsFillsTheField() {
        AppRegistration app = Robolectric.setupActivity(AppRegistration.class);
        submit(app, ADMIN_MOBILE);
        String otp = sent.get(0).substring(ADMIN_MOBILE.length() + 1);
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // getMessagesFromIntent reads the "pdus" array and the "format" extra; "3gpp" selects the
        // GSM layout that deliverPdu builds.
        sms.putExtra("pdus", new Object[]{deliverPdu("+919000012345", otp)});
        sms.putExtra("format", "3gpp");
        // The broadcast reaches SmsReceiver, which passes the body to the running AppRegistration.
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        idle();
        // The whole message body lands in the field, so the SMS must carry the OTP alone.
        assertEquals(otp, text(app, R.id.OTPCode));

        app.findViewById(R.id.Authenticate).performClick();
        idle();
        assertEquals(DashBoard.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** A GSM SMS-DELIVER PDU (3GPP TS 23.040) from an international number, its text in UCS-2. */
    private static byte[] deliverPdu(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // Drops the leading '+'; the 0x91 type byte written below marks the number as
        // international instead.
        String digits = from.substring(1);
        pdu.write(0x00); // no SMSC address
        pdu.write(0x04); // SMS-DELIVER, no more messages
        // The address length counts digits, not bytes, e.g. 12 for "919000012345".
        pdu.write(digits.length());
        pdu.write(0x91); // international number
        // An odd digit count gets an 'F' filler so the digits pair into whole bytes.
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {
            // Each byte holds two digits in swapped order, e.g. the pair "91" is written as 0x19.
            pdu.write(Integer.parseInt("" + padded.charAt(i + 1) + padded.charAt(i), 16));
        }
        pdu.write(0x00); // protocol identifier
        pdu.write(0x08); // UCS-2
        pdu.writeBytes(new byte[]{0x62, 0x21, (byte) 0x81, 0x21, 0x43, 0x65, 0x00}); // service centre time stamp
        // In UCS-2 the length byte counts octets, e.g. 12 for a six-digit code; write keeps only
        // the low 8 bits, so the body must stay under 256 octets.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(body.length);
        pdu.writeBytes(body);
        return pdu.toByteArray();
    }
}
