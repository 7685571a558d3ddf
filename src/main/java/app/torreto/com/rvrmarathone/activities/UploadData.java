/*
 * Sends registrations not yet uploaded to a web service and marks each one once the server accepts
 * it. onCreate snapshots every row whose UploadFlag is '0' into the JSON array arr1 and keeps
 * their number in totalData. The Upload button, if a network is connected, starts
 * UploadRegisterData. That task posts the records one at a time through
 * readJSONPostConatctPersonsDetails, sets UploadFlag to '1' for each success and counts successes
 * in counter. onPostExecute compares that count with totalData to pick the message, while onResume
 * and onPause check connectivity and show a dialog whose OK closes the screen.
 */
package app.torreto.com.rvrmarathone.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.torreto.com.rvrmarathone.R;
import app.torreto.com.rvrmarathone.utils.ConnectionString;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

public class UploadData extends AppCompatActivity {
    public static final String TABLE_NAME = "Registration";
    public static final String DB_NAME = "RVR_Marathone2016";
    public static final String RegistrationId = "RegistrationId";
    public static final String UploadFlag = "UploadFlag";

    JSONArray arr1,singlearray;
    SQLiteDatabase db;
    private Button btnUpload;

    boolean isInternetPresent = false;
    /**
     * Number of records the server accepted. It is only ever incremented, so it carries over if
     * Upload is pressed again on the same screen.
     */
    int counter = 0;
    /**
     * Flag value of rows still waiting for upload. A successful post sets the row's flag to '1'.
     */
    String strFg = "0";
    /**
     * Size of the pending snapshot taken in onCreate, the target that counter is measured against.
     */
    int totalData;
    ConnectionString constr;
    SharedPreferences pref;
    String strUploadBy;
    String strLastUploadId;
    private static String ConnectionStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_data);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        // The uploader name saved under "Name" goes into every record. Without it, UploadBy is an
        // empty string.
        pref = getSharedPreferences("Marathone2016SharedPreference", Context.MODE_PRIVATE);
        strUploadBy = pref.getString("Name","");
        btnUpload = (Button)findViewById(R.id.Upload);
        btnUpload.setOnClickListener(new Upload());
        constr = new ConnectionString();
        db = openOrCreateDatabase(DB_NAME, SQLiteDatabase.CREATE_IF_NECESSARY, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + RegistrationId + " INTEGER PRIMARY KEY ,Name VARCHAR ,Gender VARCHAR ,"
                + "DOB VARCHAR ,BloodGroup VARCHAR ,MobileNumber VARCHAR ,Emergency_ContactNo VARCHAR ,Email VARCHAR ,"
                + "City VARCHAR ,MarathoneType VARCHAR ,EntryDate VARCHAR ," + UploadFlag + " VARCHAR)");
        arr1 = new JSONArray();
        // Only rows flagged '0' are selected, so records already accepted are not sent again when
        // the screen is reopened.
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " where "+UploadFlag+"='"+strFg+"'";
        Cursor cursor = db.rawQuery(selectQuery, null);
        totalData = cursor.getCount();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                try {
                    JSONObject obj1 = new JSONObject();
                    // Keys are the field names sent to the service, and column indexes follow the
                    // table layout: 0 id, 1 name, 2 gender, 3 DOB, 4 blood group, 5 mobile, 6
                    // emergency contact, 7 email, 8 city, 9 distance. RegistrationId is kept so
                    // the row can be flagged later, but it is not sent.
                    obj1.put("RegistrationId", cursor.getString(0));
                    obj1.put("Name",  cursor.getString(1));
                    obj1.put("City",  cursor.getString(8));
                    obj1.put("DateOfBirth", cursor.getString(3));
                    obj1.put("Gender", cursor.getString(2));
                    obj1.put("MobileNo",  cursor.getString(5));
                    obj1.put("EmailID", cursor.getString(7));
                    obj1.put("EmergencyContactNo", cursor.getString(6));
                    obj1.put("ParticipateIn", cursor.getString(9));
                    obj1.put("BloodGroup", cursor.getString(4));
                    obj1.put("UploadBy", strUploadBy);
                    arr1.put(obj1);
                }
                catch(Exception e) {
                    // A row that fails to convert is logged and left out of arr1, yet it is still
                    // counted in totalData.
                    e.printStackTrace();

                }
            } while (cursor.moveToNext());
        }
        Log.d("RVR DAta : ", "Array : "+arr1);
        cursor.close();
    }

    @SuppressLint("LongLogTag")
    @Override
    protected void onResume() {
        super.onResume();
        isInternetPresent = isConnectingToInternet();
        if(!isInternetPresent){
            showAlertDialog(UploadData.this, "No Internet Connection", "You don't have internet connection.", false);
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED. It returns false if the service or
     * the list is missing, or if none is connected.
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }


        }
        return false;
    }

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // OK finishes the activity, so a missing connection on resume or pause closes the
                // screen.
                finish();
            }
        });

        alertDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Checked again when the screen leaves the foreground, which can also raise the closing
        // dialog.
        isInternetPresent = isConnectingToInternet();
        if(!isInternetPresent){
            showAlertDialog(UploadData.this, "No Internet Connection", "You don't have internet connection.", false);
        }
    }

    /**
     * Posts one batch to the service's InsertMarathonRegiDetail endpoint and returns the response
     * body. The array is wrapped as {"MarathonDetails": [...]}. The result is the empty string
     * when the status is not 200 or any step throws; the caller then fails to parse it as JSON and
     * does not count the record.
     */
    public String readJSONPostConatctPersonsDetails(JSONArray arr) {
        String theString = "";
        HttpPost request = new HttpPost(constr.SERVICE_URL+"/InsertMarathonRegiDetail");
        request.setHeader("Accept", "application/json");
        request.setHeader("Content-type", "application/json");
        try {

            JSONStringer venderjson = new JSONStringer()
                    .object().key("MarathonDetails")
                    .value(arr).endObject();
            StringEntity entity = new StringEntity(venderjson.toString(), "UTF-8");
            request.setEntity(entity);
            StringBuilder builder = new StringBuilder();
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(request);

            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            if (statusCode == 200) {
                HttpEntity hentity = response.getEntity();
                InputStream inputStream = hentity.getContent();
                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(inputStream));
                String line;
                // Lines are joined without separators, which still works because the body is
                // parsed as JSON afterwards.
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
            Log.d("JSON", e.getMessage());
        }
        return theString;

    }

    private class Upload implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Connectivity is checked again at click time because it may have changed since
            // onResume.
            if(isConnectingToInternet()){

                // The request address itself is built from constr.SERVICE_URL inside
                // readJSONPostConatctPersonsDetails.
                ConnectionStr = constr.SERVICE_URL;
                new UploadRegisterData().execute(ConnectionStr);
            }
            else {
                Toast.makeText(getApplicationContext(),"Please check your Internet Connection :-)", Toast.LENGTH_LONG).show();
            }
        }
    }

    private class UploadRegisterData extends AsyncTask<String, Void, String> {

        ProgressDialog pd = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the UI thread before the background work. It can be cancelled, but
            // cancelling only closes the dialog while the upload keeps running.
            pd = ProgressDialog.show(UploadData.this, "Please wait", "Uploading please wait..", true);
            pd.setIndeterminate(false);
            pd.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... data) {

            String res = "";
            try {
                // Each record is posted in its own one-element array. One rejected or failed
                // record therefore does not stop the others, and each success can be flagged on
                // its own.
                int n = arr1.length();
                for (int i = 0; i < n; ++i) {
                    singlearray = new JSONArray();
                    JSONObject jo = arr1.getJSONObject(i);
                    // Accepted by an earlier press on this screen: not sent again.
                    if (jo.optString(UploadFlag).equals("1")) continue;
                    JSONObject obj1 = new JSONObject();
                    // The id is read out to build the UPDATE below and is left out of the payload.
                    String strRegisterId = jo.getString("RegistrationId");
                    obj1.put("Name", jo.getString("Name"));
                    obj1.put("City", jo.getString("City"));
                    obj1.put("DateOfBirth",  jo.getString("DateOfBirth"));
                    obj1.put("Gender",  jo.getString("Gender"));
                    obj1.put("MobileNo", jo.getString("MobileNo"));
                    obj1.put("EmailID", jo.getString("EmailID"));
                    obj1.put("EmergencyContactNo", jo.getString("EmergencyContactNo"));
                    obj1.put("ParticipateIn", jo.getString("ParticipateIn"));
                    obj1.put("BloodGroup",  jo.getString("BloodGroup"));
                    obj1.put("UploadBy",  jo.getString("UploadBy"));
                    singlearray.put(obj1);
                    Log.d("RVR DAta : ", "" + singlearray + "  con : " + counter);
                    res = readJSONPostConatctPersonsDetails(singlearray);
                    try {
                        JSONObject jsonobj = new JSONObject(res);
                        // Only the exact string "1" in InsertMarathonRegiDetailResult counts as
                        // accepted. Anything else, or a body that is not JSON, leaves the row
                        // flagged '0' for a later run.
                        String s = jsonobj.getString("InsertMarathonRegiDetailResult");
                        Log.d("RVR DAta : ", "Result : " + s);
                        if (s.matches("1")) {
                            counter = counter + 1;
                            String fg = "1";
                            // Writes from the background thread through the db handle opened in
                            // onCreate. The id is parsed to an int, so a non-numeric id throws and
                            // the inner catch skips the record.
                            String strSQL = "UPDATE "+TABLE_NAME+" SET "+UploadFlag+"='"+fg+"' WHERE "+RegistrationId+"= "+Integer.parseInt(strRegisterId);
                            db.execSQL(strSQL);
                            jo.put(UploadFlag, fg);
                        }
                    } catch (Exception ex) {
                        Log.d("RVR DAta : ", ex.getMessage());
                    }

                }

            } catch (Exception e) {
                // An error outside the per-record handling ends the loop early, and records
                // already processed keep their flags.
                e.printStackTrace();
                Log.d("RVR DAta : ", e.getMessage());
            }
            // The count of accepted records becomes the result passed to onPostExecute.
            return String.valueOf(counter);
        }

        @Override
        protected void onPostExecute(String result) {
            Log.d("RVR final Result : ",result);
            // Dismissed first so it never covers the message that follows.
            pd.dismiss();
            try {
                if(result.length() != 0){
                    // With 5 pending and 5 accepted, the success dialog shows and its Ok closes
                    // the screen. With 5 pending and 3 accepted, the partial-upload toast shows;
                    // a second press sends only the other 2, and counter carries over to 5. A
                    // count above totalData shows the failure toast.
                    if(totalData == Integer.parseInt(result)){
                        final AlertDialog.Builder builder1 = new AlertDialog.Builder(UploadData.this);
                        builder1.setTitle("Message");
                        builder1.setMessage("Sucessfully Uploaded!");
                        builder1.setCancelable(true);
                        builder1.setNeutralButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        finish();
                                    }
                                });

                        AlertDialog alert11 = builder1.create();
                        alert11.show();
                }else if(totalData > Integer.parseInt(result)){

                        Toast.makeText(getApplicationContext(),"Some data not Uploading Successfully!\n",Toast.LENGTH_LONG).show();
                }else{

                        Toast.makeText(getApplicationContext(),"Uploading Fail!\n",Toast.LENGTH_LONG).show();
                }
            }else{
                    Toast.makeText(getApplicationContext(),"Connection Problem!\n",Toast.LENGTH_LONG).show();

                }

            }catch (Exception e) {
                e.printStackTrace();
                Log.d("RVR DAta : ", e.getMessage());
            }
        }

    }

}
