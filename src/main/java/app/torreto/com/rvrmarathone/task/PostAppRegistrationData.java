/*
 * Builds a JSON object with Name, MobileNo and EmailID and posts it to the InsertMarathoneAppUser
 * operation. It returns the service's answer, or "" when the JSON cannot be built or the request
 * fails.
 */
package app.torreto.com.rvrmarathone.task;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONStringer;

public class PostAppRegistrationData {

    /** Registers the phone's user with the service; the answer "1" means registered. */
    public static String readJSONFeed_ForInsert(String strName, String strMobileNo, String strEmail) {
        try {
            return GetJsonFunction.readJSONFeed("InsertMarathoneAppUser", new JSONStringer().object()
                    .key("Name").value(strName)
                    .key("MobileNo").value(strMobileNo)
                    .key("EmailID").value(strEmail)
                    .endObject());
        } catch (JSONException e) {
            Log.d("JSON", e.toString());
            return "";
        }
    }
}
