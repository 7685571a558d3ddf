/*
 * Wraps an array of runner records in a single-key object and posts it through GetJsonFunction. A
 * JSON error and a failed request both yield "", so callers cannot tell them apart.
 */
package app.torreto.com.rvrmarathone.task;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONStringer;

public class PostMarathoneRegistrationData {

    /** Posts the runners, wrapped as {"MarathonDetails": [...]}, to InsertRegistrationData. */
    public static String readJSONPostConatctPersonsDetails(JSONArray arr) {
        try {
            return GetJsonFunction.readJSONFeed("InsertRegistrationData", new JSONStringer()
                    .object().key("MarathonDetails")
                    .value(arr).endObject());
        } catch (JSONException e) {
            Log.d("JSON", e.toString());
            return "";
        }
    }
}
