/*
 * Sends HTTP requests to the web service and returns the response body as a single string. A GET
 * takes a full URL. The package-private POST builds its URL from ConnectionString's SERVICE_URL
 * and an operation name, sets JSON headers and a UTF-8 body, then hands off to the same private
 * executor. Any failure comes back as an empty string: a non-200 status, a client error or an
 * entity that cannot be built. Callers therefore treat "" as "no answer". Each call blocks until
 * the whole body has been read.
 */
package app.torreto.com.rvrmarathone.task;

import android.util.Log;

import app.torreto.com.rvrmarathone.utils.ConnectionString;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONStringer;

public class GetJsonFunction {

    public static String readJSONFeed(String URL) {
        return readJSONFeed(new HttpGet(URL));
    }

    /**
     * Posts the JSON to the service's operation, named as SERVICE_URL's path after it, and
     * returns the answer, or "" on failure.
     */
    static String readJSONFeed(String strOperation, JSONStringer json) {
        // The operation is appended after a slash, e.g. SERVICE_URL + "/InsertRegistrationData".
        HttpPost request = new HttpPost(new ConnectionString().SERVICE_URL + "/" + strOperation);
        request.setHeader("Accept", "application/json");
        request.setHeader("Content-type", "application/json");
        try {
            // If building the entity throws, the request is never sent and "" is returned at once.
            request.setEntity(new StringEntity(json.toString(), "UTF-8"));
        } catch (Exception e) {
            Log.d("JSON", e.toString());
            return "";
        }
        return readJSONFeed(request);
    }

    /**
     * Uses a new DefaultHttpClient for each call and keeps "" unless the status is exactly 200.
     */
    private static String readJSONFeed(HttpUriRequest request) {
        String theString = "";
        try {
            StringBuilder builder = new StringBuilder();
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(request);
            StatusLine statusLine = response.getStatusLine();
            if (statusLine.getStatusCode() == 200) {
                HttpEntity hentity = response.getEntity();
                InputStream inputStream = hentity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                // readLine drops line breaks, so a body of "{" newline "\"a\":1}" comes back as
                // "{\"a\":1}".
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                inputStream.close();
                theString = builder.toString();
            } else {
                Log.d("JSON", "Failed to download file");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("JSON", e.toString());
        }
        // Still "" after a non-200 status or any exception.
        return theString;
    }
}
