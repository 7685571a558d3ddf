package app.torreto.com.rvrmarathone.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import app.torreto.com.rvrmarathone.activities.AppRegistration;

/** Hands the body of each incoming SMS, the OTP that the service sent, to AppRegistration. */
public class SmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppRegistration inst = AppRegistration.instance();
        if (inst != null) {
            for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
                inst.recivedSms(sms.getMessageBody());
            }
        }
    }
}
