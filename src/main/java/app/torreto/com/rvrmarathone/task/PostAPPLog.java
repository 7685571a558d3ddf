package app.torreto.com.rvrmarathone.task;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONStringer;

public class PostAPPLog {

    /** Asks the service to send an OTP to the admin's mobile; the answer holds that OTP. */
    public static String readJSONFeed_ForInsert(String strAppId, String strName, String strMobileNo) {
        try {
            return GetJsonFunction.readJSONFeed("InsertOTPCode", new JSONStringer().object()
                    .key("AppId").value(strAppId)
                    .key("Name").value(strName)
                    .key("MobileNo").value(strMobileNo)
                    .endObject());
        } catch (JSONException e) {
            Log.d("JSON", e.toString());
            return "";
        }
    }
}
