/*
 * Lists marathon registrations kept in a local SQLite table and uploads the ones still pending to
 * a web service. RefreshData creates the table if needed and fills the list through
 * RegiListViewAdapter. onResume packs every row flagged "0" into the JSON array arr1. The upload
 * button counts pending rows into totalData and starts UploadRegisterData. That task posts each
 * unflagged entry of arr1 on a background thread, flags each accepted record as "1" in the table
 * and in arr1, and compares its count with totalData to choose the message shown. Rows are read by
 * column position, so reads depend on the column order in the CREATE statement.
 */
package app.torreto.com.rvrmarathone.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.torreto.com.rvrmarathone.R;
import app.torreto.com.rvrmarathone.models.RegiUser;
import app.torreto.com.rvrmarathone.task.PostMarathoneRegistrationData;
import app.torreto.com.rvrmarathone.utils.ConnectionString;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * The admin name and app id read from shared preferences are stamped on every record packed for
 * upload, as UploadBy, EntryBy and UpdateBy.
 */
public class RegisterList extends AppCompatActivity
{
    // Database and column names
    public static final String DB_NAME = "RVR_Marathone2016";
    /**
     * Address, State and Country are not in the CREATE statement in RefreshData, so a table
     * created here has no such columns.
     */
    public static final String TABLE_NAME = "Registration";
    /**
     * Also used as the extra key when opening RegiDetailById, so the detail screen receives the id
     * under this name.
     */
    public static final String RegistrationId = "RegistrationId";
    public static final String Name = "Name";
    public static final String Gender = "Gender";
    public static final String DOB = "DOB";
    public static final String BloodGroup = "BloodGroup";
    public static final String MobileNumber = "MobileNumber";
    public static final String Emergency_ContactNo = "Emergency_ContactNo";
    public static final String Email = "Email";
    public static final String Address = "Address";
    public static final String City = "City";
    public static final String State = "State";
    public static final String Country = "Country";
    public static final String MarathoneType = "MarathoneType";
    public static final String EntryDate = "EntryDate";
    /**
     * Holds the text "0" while a record is pending and "1" once the server accepted it; the same
     * name serves as a key inside arr1 objects to mark records accepted in memory.
     */
    public static final String UploadFlag = "UploadFlag";

    private ListView RegiList;
    ArrayList<RegiUser> regiuser;
    RegiListViewAdapter adapter;
    private Button btnUpload;

    //Declare String
    String strFg = "0";
    String strUpdateBy, strEntryBy, strUploadBy;
    String strAppId, strUploadStatus;
    String strName, strGender, strMobileNo, strEmail, strCity, strDateOfBirth, strBloodGroup;
    String strParticipateIn, strEmergencyNo;

    /**
     * Opened in RefreshData and again in onResume, then shared by the click handler and by
     * UploadRegisterData's background thread.
     */
    SQLiteDatabase db;
    /**
     * Pending rows packed in onResume; an entry gets an UploadFlag key of "1" once accepted, so a
     * later press in the same session skips it.
     */
    JSONArray arr1;
    /**
     * Holds only the record being posted and is recreated on each loop pass.
     */
    JSONArray singlearray;
    ArrayList<String> Leadlist = new ArrayList<String>();
    /**
     * Pending-row count, set in onResume and set again on each button press, then compared with
     * the count of accepted records.
     */
    int totalData;
    ConnectionString constr;
    boolean isInternetPresent = false;
    private static String ConnectionStr;
    String strLastUploadId;
    // Shared Preferences
    SharedPreferences pref;
    /**
     * Records accepted during the current UploadRegisterData run.
     */
    int counter = 0;
    int totalrecord = 0;
    /**
     * Pending value the upload button queries; it matches strFg.
     */
    String flag = "0";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_list);

        ActionBar actionBar = getSupportActionBar();
        // Hide ActionBar
        actionBar.hide();

        // Missing preferences give empty strings, and those empty strings are still packed into
        // every record as UploadBy, EntryBy and UpdateBy.
        pref = getSharedPreferences("Marathone2016SharedPreference", Context.MODE_PRIVATE);
        strUploadBy = pref.getString("AdminName", "");
        strAppId = pref.getString("AdminAppId", "");
        Log.d("AdminName : ", strUploadBy);
        Log.d("AdminAppId : ", strAppId);
        // get Connection string service
        constr = new ConnectionString();

        btnUpload = (Button) findViewById(R.id.Upload);
        btnUpload.setOnClickListener(new UploadDataClick());

        // Runs before onResume, so on a fresh install the table exists by the time onResume
        // queries it.
        RefreshData();

    }

    public void RefreshData() {
        RegiList = (ListView) findViewById(R.id.RegiList);
        regiuser = new ArrayList<RegiUser>();
        // Open or create database
        db = openOrCreateDatabase(DB_NAME, SQLiteDatabase.CREATE_IF_NECESSARY, null);

        // Column order fixes the cursor indexes read below: 0 id, 1 name, 2 gender, 3 DOB, 4 blood
        // group, 5 mobile, 6 emergency, 7 email, 8 city, 9 marathon type, 10 entry date, 11 flag.
        // RegistrationId is INTEGER PRIMARY KEY, so it holds an integer row id that the upload
        // step can pass to Integer.parseInt.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + RegistrationId + " INTEGER PRIMARY KEY ," + Name + " VARCHAR ," + Gender + " VARCHAR ,"
                + DOB + " VARCHAR ," + BloodGroup + " VARCHAR ," + MobileNumber + " VARCHAR ," + Emergency_ContactNo + " VARCHAR ,"
                + Email + " VARCHAR ," + City + " VARCHAR ," + MarathoneType + " VARCHAR ," + EntryDate + " VARCHAR "
                + "," + UploadFlag + " VARCHAR" + ")";
        db.execSQL(sql);

        // select query
        String selectquery = "SELECT  * FROM " + TABLE_NAME + " ORDER BY UploadFlag ASC";
        // Ascending text order puts pending "0" rows ahead of uploaded "1" rows in the list.
        Cursor cu = db.rawQuery(selectquery, null);

        int totalcount = cu.getCount();
        if (cu.moveToFirst()) {
            do {
                // Gender at index 2 is not copied into RegiUser; each row shows only name, mobile,
                // email and status.
                RegiUser user = new RegiUser();
                user.setRegistrationId(cu.getString(0));
                user.setName(cu.getString(1));
                user.setDOB(cu.getString(3));
                user.setBloodGroup(cu.getString(4));
                user.setMobileNumber(cu.getString(5));
                user.setEmergency_ContactNo(cu.getString(6));
                user.setEmail(cu.getString(7));
                user.setCity(cu.getString(8));
                user.setMarathoneType(cu.getString(9));
                user.setEntryDate(cu.getString(10));
                user.setUploadFlag(cu.getString(11));
                regiuser.add(user);

                if (cu.getString(11).matches("1")) {
                    strUploadStatus = "Done";
                } else {
                    strUploadStatus = "Upload";
                }
            } while (cu.moveToNext());
        }
        cu.close();
        // Setting the adapter to listview
        adapter = new RegiListViewAdapter(RegisterList.this, regiuser);
        RegiList.setAdapter(adapter);

        adapter.notifyDataSetChanged();
    }

    // For add data in Array
    @Override
    @SuppressLint("LongLogTag")
    protected void onResume()
    {
        super.onResume();
        db = openOrCreateDatabase(DB_NAME, SQLiteDatabase.CREATE_IF_NECESSARY, null);
        // Rebuilt on every resume, so it matches the table's pending rows at that moment and drops
        // any in-memory flags from earlier runs.
        arr1 = new JSONArray();
        // Only rows whose flag equals strFg ("0") are packed; uploaded rows never enter arr1.
        String query = "SELECT * FROM " + TABLE_NAME + " where UploadFlag='" + strFg
                + "'";

        Cursor cur = db.rawQuery(query, null);
        // Overwritten by the click handler with a fresh count before each upload.
        totalData = cur.getCount();

        if (cur != null && cur.moveToFirst()) {
            do {

                try {
                    JSONObject obj1 = new JSONObject();

                    // The id travels with the object so the upload step can update the matching
                    // row; the posted copy leaves it out.
                    obj1.put("RegistrationId", cur.getString(0));

                    obj1.put("Name", cur.getString(1));
                    obj1.put("City", cur.getString(8));
                    obj1.put("DateOfBirth", cur.getString(3));
                    obj1.put("Gender", cur.getString(2));
                    obj1.put("MobileNo", cur.getString(5));

                    obj1.put("EmailID", cur.getString(7));
                    obj1.put("EmergencyContactNo", cur.getString(6));
                    obj1.put("ParticipateIn", cur.getString(9));


                    obj1.put("BloodGroup", cur.getString(4));

                    // UploadBy gets the admin name, while EntryBy and UpdateBy both get the admin
                    // app id.
                    obj1.put("UploadBy", strUploadBy);
                    obj1.put("EntryBy", strAppId);
                    obj1.put("UpdateBy", strAppId);

                    arr1.put(obj1);

                } catch (Exception e) {
                    // A row that fails to pack is left out of arr1 and the loop goes on with the
                    // next one.
                    e.printStackTrace();
                }


            } while (cur.moveToNext());

        } // end if
        Log.d("RVR DAta : ", "Array : " + arr1);
        cur.close();
    }

    // adapter and view holder
    public class RegiListViewAdapter extends BaseAdapter
    {
        // Declare Variables
        Context context;
        LayoutInflater inflater;
        ArrayList<RegiUser> data = new ArrayList<RegiUser>();
        private ArrayList<RegiUser> _Contacts = new ArrayList<RegiUser>();
        /**
         * Both lists receive copies of the rows; only data drives the row count and the views.
         */
        public RegiListViewAdapter(Context context, ArrayList<RegiUser> arraylist)
        {
            this.context = context;
            data.addAll(arraylist);
            this._Contacts.addAll(arraylist);
        }
        @Override
        public int getCount() {
            return this.data.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final ViewHolder holder;

            // Inflates only when no recycled row is offered; otherwise the holder stored in the
            // view's tag supplies the existing child views.
            if (convertView == null) {
                holder = new ViewHolder();

                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.regilist_item, parent,false);

                // Locate the views in regilist_item.xml
                holder.Name = (TextView) convertView.findViewById(R.id.Name);
                holder.MobileNumber = (TextView) convertView.findViewById(R.id.MobileNumber);
                holder.Email = (TextView) convertView.findViewById(R.id.EmailId);

                holder.imgOption = (ImageView) convertView.findViewById(R.id.Option);
                holder.UploadStatus = (TextView) convertView.findViewById(R.id.UploadStatus);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            String strName, strMobileNumber, strEmail;
            // Each field is wrapped in font tags and rendered with Html.fromHtml, giving a bold
            // blue label and a black value; a null value is shown as the text "null".
            strName = "<b><font color=#3b5998>Name : </font></b><font color=#000>" +
                    data.get(position).getName() + "</font>";
            strMobileNumber =  "<b><font color=#3b5998>MobileNumer : </font></b><font color=#000>" +
                    data.get(position).getMobileNumber() + "</font>";
            strEmail = "<b><font color=#3b5998>Email : </font></b><font color=#000>" +
                    data.get(position).getEmail() + "</font>";
            // Capture name , mobile number , email , status into TextView.
            holder.Name.setText(Html.fromHtml(strName));
            holder.MobileNumber.setText(Html.fromHtml(strMobileNumber));
            holder.Email.setText(Html.fromHtml(strEmail));

            // if upload flag is 1 then show Done in green otherwise Upload in red
            if(data.get(position).getUploadFlag().matches("1"))
            {
                strUploadStatus = "Pending : <font color=#009900>Done</font>";
                holder.UploadStatus.setText(Html.fromHtml(strUploadStatus));

            }
            else
            {
                strUploadStatus = "Pending : <font color=#FF3300>Upload</font>";
                holder.UploadStatus.setText(Html.fromHtml(strUploadStatus));
            }
            // A fresh listener is set on every bind so a recycled row opens the menu for its
            // current position, not the one it was first built for.
            holder.imgOption.setOnClickListener(new View.OnClickListener() {
                @Override
                @SuppressLint("NewApi")
                public void onClick(View v) {

                    PopupMenu popup = new PopupMenu(RegisterList.this, holder.imgOption);
                    //Inflating the Popup using xml file
                    popup.getMenuInflater().inflate(R.menu.regi_detail, popup.getMenu());
                    //registering popup with OnMenuItemClickListener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Any other menu item just closes the popup, since the handler returns
                            // true for every item.
                            if(item.getItemId() == R.id.View_Detail)
                            {
                                Intent i = new Intent(RegisterList.this,RegiDetailById.class);
                                i.putExtra(RegistrationId, data.get(position).getRegistrationId());
                                startActivity(i);
                            }
                            return true;
                        }
                    });
                    popup.show(); //showing popup menu
                }
            }); //closing the setOnClickListener method

            return convertView;
        }

        public class ViewHolder {
            TextView Name, MobileNumber, Email, UploadStatus;
            ImageView imgOption;
        }
    }

    /**
     * Returns true as soon as any network reports CONNECTED; it returns false when the manager or
     * its network list is null or when no network is connected.
     */
    public boolean isConnectingToInternet()
    {
        ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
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
    // alert box with a single OK button
    public void showAlertDialog(Context context, String title, String message,
                                Boolean status) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                alertDialog.dismiss();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();


    }
    /**
     * Posts one registration to SERVICE_URL + "/InsertMarathonRegiDetail" and returns the response
     * body. A non-200 status or any exception gives an empty string. UploadBy comes from the
     * strUploadBy field, not from a parameter.
     */
    public String readJSONPostConatctPersonsDetails(String strName, String strCity,
    String strDateOfBirth, String strGender, String strMobileNo, String strParticipateIn,
    String strEmergencyNo, String strEmail, String strBloodGroup,
    String strUpdateBy, String strEntryBy) {
        HttpPost request = new HttpPost(constr.SERVICE_URL + "/InsertMarathonRegiDetail");
        request.setHeader("Accept", "application/json");
        request.setHeader("Content-type", "application/json");
        String theString = "";
        try {

            // Builds an object nested under MarathonDetails with every key prefixed by "@". For
            // example, a name of "A" gives {"MarathonDetails":{"@Name":"A",...}}.
            JSONStringer venderjson = new JSONStringer()
                    .object()
                    .key("MarathonDetails")
                    .object()
                    .key("@Name")
                    .value(strName)
                    .key("@City")
                    .value(strCity)
                    .key("@DateOfBirth")
                    .value(strDateOfBirth)
                    .key("@Gender")
                    .value(strGender)
                    .key("@MobileNo")
                    .value(strMobileNo)
                    .key("@EmailID")
                    .value(strEmail)
                    .key("@EmergencyContactNo")
                    .value(strEmergencyNo)
                    .key("@ParticipateIn")
                    .value(strParticipateIn)
                    .key("@BloodGroup")
                    .value(strBloodGroup)
                    .key("@UploadBy")
                    .value(strUploadBy)
                    .key("@EntryBy")
                    .value(strEntryBy)
                    .key("@UpdateBy")
                    .value(strUpdateBy)
                    .endObject()
                    .endObject();


            StringEntity entity = new StringEntity(venderjson.toString(), "UTF-8");
            request.setEntity(entity);

            StringBuilder builder = new StringBuilder();
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(request);
            StatusLine statusLine = response.getStatusLine();

            if (statusLine.getStatusCode() == 200)
            {

                HttpEntity hentity = response.getEntity();
                InputStream inputStream = hentity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        inputStream));
                String line;
                // Lines are appended without separators, so a multi-line body comes back joined
                // into one line.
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
    /**
     * Runs the upload off the UI thread; doInBackground returns the accepted count as text and
     * onPostExecute compares it with totalData.
     */
    private class UploadRegisterData extends AsyncTask<String, Void, String>
    {
        ProgressDialog pd = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // count only the records uploaded by this run
            counter = 0;
            pd = ProgressDialog.show(RegisterList.this, "Please wait",
                    "Uploading please wait..", true);
            pd.setIndeterminate(false);
            // Cancelling only closes the dialog; nothing here stops doInBackground.
            pd.setCancelable(true);
        }
        @Override
        protected String doInBackground(String... str1) {

            try {
                // Walks the arr1 snapshot from the last onResume, not the table, so records added
                // after that resume are not sent in this run.
                int size = arr1.length();
                for (int i = 0; i < size; i++) {
                    singlearray = new JSONArray();
                    JSONObject jo = arr1.getJSONObject(i);
                    // accepted by an earlier press
                    if (jo.optString(UploadFlag).equals("1")) continue;

                    // The posted copy carries no RegistrationId; the id stays local and is used
                    // only in the UPDATE below.
                    JSONObject obj1 = new JSONObject();
                    String strRegistrationId = jo.getString("RegistrationId");

                    obj1.put("Name", jo.getString("Name"));

                    obj1.put("City", jo.getString("City"));

                    obj1.put("DateOfBirth", jo.getString("DateOfBirth"));

                    obj1.put("Gender", jo.getString("Gender"));

                    obj1.put("MobileNo", jo.getString("MobileNo"));

                    obj1.put("EmailID", jo.getString("EmailID"));

                    obj1.put("EmergencyContactNo", jo.getString("EmergencyContactNo"));

                    obj1.put("ParticipateIn", jo.getString("ParticipateIn"));

                    obj1.put("BloodGroup", jo.getString("BloodGroup"));

                    obj1.put("UploadBy", jo.getString("UploadBy"));

                    obj1.put("EntryBy", jo.getString("EntryBy"));

                    obj1.put("UpdateBy", jo.getString("UpdateBy"));

                    strName = jo.getString("Name");
                    strCity = jo.getString("City");
                    strDateOfBirth = jo.getString("DateOfBirth");
                    strGender = jo.getString("Gender");
                    strMobileNo = jo.getString("MobileNo");
                    strEmail = jo.getString("EmailID");
                    strEmergencyNo = jo.getString("EmergencyContactNo");
                    strParticipateIn = jo.getString("ParticipateIn");
                    strBloodGroup = jo.getString("BloodGroup");
                    strUploadBy = jo.getString("UploadBy");
                    strEntryBy = jo.getString("EntryBy");
                    strUpdateBy = jo.getString("UpdateBy");

                    singlearray.put(obj1);
                    Log.d("RVR DAta : ", singlearray + "  con : " + counter);
                    // call json post method
                    String strResponse = PostMarathoneRegistrationData.readJSONPostConatctPersonsDetails(
                            singlearray);

                    try {

                        // A response that is empty, not JSON, or lacks
                        // InsertRegistrationDataResult throws here. The inner catch logs it and
                        // the loop moves on, leaving the record pending.
                        JSONObject jsonobj = new JSONObject(strResponse);
                        String Result = jsonobj.getString("InsertRegistrationDataResult");

                        Log.d("RVR DAta Main: ", "Result : " + Result);
                        // Only the exact text "1" counts as accepted, because matches tests the
                        // whole string; "10" or " 1" do not count.
                        if (Result.matches("1"))
                        {
                            counter++;
                            String strFg = "1";
                            // Flags the row in the table, so the list and later pending-row counts
                            // treat it as done.
                            String strSQL = "UPDATE " + TABLE_NAME + " SET UploadFlag='"
                                    + strFg + "' WHERE RegistrationId= "
                                    + Integer.parseInt(strRegistrationId);

                            db.execSQL(strSQL);
                            // Also flags the snapshot so a second press before the next onResume
                            // skips this record instead of posting it again. Example: with 5
                            // pending and 3 accepted, the first run ends 3 against 5. The second
                            // press counts 2 pending rows and posts only the 2 unflagged objects;
                            // if both are accepted, 2 equals 2 and the success dialog shows.
                            jo.put(UploadFlag, strFg);
                        }

                    } catch (Exception e1) {
                        Log.d("RVR DAta : ", e1.getMessage());
                    }
                }
            } catch (Exception e) {
                // An error outside the per-record block, such as a missing key, ends the loop;
                // records accepted before it stay counted.
                e.printStackTrace();
                Log.d("RVR DAta : ", e.getMessage());
            }
            return String.valueOf(counter);
        }
        @Override
        protected void onPostExecute(String result) {

            Log.d("RVR final Result : ", result);

            pd.dismiss();
            try {
                // Holds the decimal text of counter, for example "3".
                if (result.length() != 0) {
                    // Every row counted as pending at the press was accepted; OK reloads the list
                    // so each row shows Done.
                    if (totalData == Integer.parseInt(result)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(RegisterList.this);
                        builder.setTitle("Message");
                        builder.setMessage("Sucessfully Uploaded!");
                        builder.setCancelable(true);

                        builder.setNeutralButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        RefreshData();
                                    }
                                });


                        AlertDialog alert11 = builder.create();
                        alert11.show();
                    } else if (totalData > Integer.parseInt(result)) {
                        Toast.makeText(getApplicationContext(), "Data not Uploading Successfully!\n", Toast.LENGTH_LONG).show();
                    } else {
                        // Reached when more records were accepted than were counted as pending at
                        // the press.
                        Toast.makeText(getApplicationContext(), "Uploading Fail!\n", Toast.LENGTH_LONG).show();
                    }


                } else {
                    Toast.makeText(getApplicationContext(), "Connection Problem!\n", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.d("RVR DAta : ", e.getMessage());
            }

        }
    }
    private class UploadDataClick implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // checking internet connection available or not
            if (isConnectingToInternet())
            {
                // select query for check any record for upload or not
                String strQue = "SELECT * FROM " + TABLE_NAME + " where UploadFlag='" + flag + "'";
                // Counts pending rows in the table itself, so records accepted earlier in the
                // session are not counted.
                Cursor cuCursor = db.rawQuery(strQue, null);
                totalrecord = cuCursor.getCount();
                cuCursor.close();
                if (totalrecord == 0) {
                    Toast.makeText(getApplicationContext(), "No Record Found For Upload", Toast.LENGTH_LONG).show();

                }
                else
                {
                    // task for upload all record and show in toast.
                    totalData = totalrecord;
                    ConnectionStr = constr.SERVICE_URL;
                    // A new task instance is made on each press because an AsyncTask can be
                    // executed only once.
                    new UploadRegisterData().execute(ConnectionStr);
                }
            }
            else
            {
                showAlertDialog(RegisterList.this, "No Internet Connection",
                        "You don't have internet connection.", false);
            }
        }
    }
}
