/*
 * Registers a user of the app in steps, sharing state through the activity's fields and one
 * SharedPreferences file. On create, a saved registration flag sends the user straight to
 * DashBoard; otherwise the list of admin app IDs, mobile numbers and names is downloaded into
 * three parallel lists. Submit validates the form, looks the mobile number up in those lists,
 * saves the matching admin name and app ID, swaps the form for an OTP field and asks the service
 * for a code. Authenticate compares the typed code with the returned one and, on a match, posts
 * the user's details; a result of "1" saves the flag and opens DashBoard. A static instance, set
 * in onStart and cleared in onDestroy, lets other code push SMS text into the OTP field through
 * recivedSms.
 */
package app.torreto.com.rvrmarathone.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.torreto.com.rvrmarathone.R;
import app.torreto.com.rvrmarathone.task.GetJsonFunction;
import app.torreto.com.rvrmarathone.task.PostAPPLog;
import app.torreto.com.rvrmarathone.task.PostAppRegistrationData;
import app.torreto.com.rvrmarathone.utils.ConnectionString;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppRegistration extends AppCompatActivity {
    /**
     * Starts at 0, so the first Submit press with a valid email only sets this to 1 in the else
     * branch, and a later press is needed to pass the email check.
     */
    int Emailflag=0;
    private EditText edtName, edtMobileNumber, edtEmailId, edtOTPCode;
    ConnectionString constr;
    private static String ConnectionStr;
    /**
     * Static reference to the started activity, read through instance(); null before onStart and
     * after onDestroy.
     */
    private static AppRegistration inst;
    private Button btnSubmit, btnAuthenticate;
    /**
     * strOtp_code holds the code returned by the service, while strOTPCode holds what the user
     * typed; strAppId and strAdminName come from the admin row that matches the mobile number.
     */
    String strName, strMobileNumber, strEmailId, strOTPCode, strOtp_code, strAppId, strAdminName;
    boolean RegisterStatus;
    //Variables Declaration To Check Internte Connection Availability
    boolean isInternetPresent = false;

    //Admin App Id, mobile number and name lists
    ArrayList<String> adminAppIds = new ArrayList<String>();
    /**
     * Filled together row by row, so index i in each of the three lists refers to the same admin
     * record.
     */
    ArrayList<String> adminMobileNumbers = new ArrayList<String>();
    ArrayList<String> adminNames = new ArrayList<String>();

    //SharedPrefernce declaration
    SharedPreferences pref;

    public static AppRegistration instance() {
        return inst;
    }

    @Override
    public void onStart() {
        super.onStart();
        inst = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inst = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_registration);
        //To hide the actionbar initially when start the application
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        constr = new ConnectionString();
        edtName = (EditText) findViewById(R.id.Name);
        edtMobileNumber = (EditText) findViewById(R.id.MobileNumber);
        edtEmailId = (EditText) findViewById(R.id.EmailId);
        edtOTPCode = (EditText) findViewById(R.id.OTPCode);

        btnSubmit = (Button) findViewById(R.id.Submit);
        btnSubmit.setOnClickListener(new Submit());

        btnAuthenticate = (Button) findViewById(R.id.Authenticate);
        btnAuthenticate.setOnClickListener(new AuthenticateUser());

//Get the SharedPreferences
        pref = getSharedPreferences("Marathone2016SharedPreference", Context.MODE_PRIVATE);
        // Defaults to false when the key is absent, as on a first run, so registration is shown.
        RegisterStatus = pref.getBoolean("RegisterAppUser", false);

        if (RegisterStatus) {
            Intent in1 = new Intent(AppRegistration.this, DashBoard.class);
            startActivity(in1);
            // Finishing removes this screen from the back stack, so Back from DashBoard does not
            // return to the form.
            AppRegistration.this.finish();

        } else {
            if (isConnectingToInternet()) {
                //For Getting App Id List
                ConnectionStr = constr.SERVICE_URL + "/GetAdminAppRegistrationData";
                // The lists are only appended to and are loaded only here, once per creation.
                new GetAdminAppRegistrationData().execute(ConnectionStr);
            } else {
                Toast.makeText(getApplicationContext(), "Please check your Internet Connection :-)", Toast.LENGTH_LONG).show();
            }

        }

    }
    private boolean isValidEmail(String email) {
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The dialog's OK button finishes the whole activity, so losing the network closes
        // registration.
        isInternetPresent = isConnectingToInternet();
        if (!isInternetPresent) {
            //Show alert dilaog
            showAlertDialog(AppRegistration.this,
                    "No Internet Connection", "You don't have internet connection.", false);
        }
    }

    /**
     * Returns true if any network is connected
     */
    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    // Returns on the first network in CONNECTED state; if the manager or the array
                    // is null, the result is false.
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting OK Button
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Closes the activity, not just the dialog.
                AppRegistration.this.finish();
            }
        });
        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isInternetPresent = isConnectingToInternet();
        if (!isInternetPresent) {
            //Show alert dilaog
            showAlertDialog(AppRegistration.this,
                    "No Internet Connection", "You don't have internet connection.", false);
        }
    }

    /**
     * Any exception from setting the text, such as a field that onCreate has not yet assigned, is
     * silently ignored.
     */
    public void recivedSms(String message) {
        try {
            edtOTPCode.setText(message);
        } catch (Exception e) {

        }
    }

    //To get App Id List
    private class GetAdminAppRegistrationData extends AsyncTask<String, Void, String> {
        ProgressDialog pd = null;

        @Override
        protected void onPreExecute() {


            pd = ProgressDialog.show(AppRegistration.this, "Please wait", "Loading please wait..", true);
            // Cancelable lets Back hide the dialog, but the task itself keeps running.
            pd.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... urls) {
            return GetJsonFunction.readJSONFeed(urls[0]);

        }

        @Override
        protected void onPostExecute(String result) {


            pd.dismiss();
            try {
                // Expects an object holding the array "GetAdminAppRegistrationDataResult", where
                // each element has AppId, MobileNo and Name; a null or malformed result ends in
                // the catch block with a toast.
                JSONObject jobjRelatedItems = new JSONObject(result);
                JSONArray jsonarrayRelatedItems = jobjRelatedItems
                        .getJSONArray("GetAdminAppRegistrationDataResult");
                int icount = jsonarrayRelatedItems.length();
                for (int i = 0; i < icount; i++) {
                    JSONObject c = jsonarrayRelatedItems.getJSONObject(i);
                    // If a later key in a row is missing, the earlier lists are already one
                    // longer, and the parallel indexes no longer line up for that row.
                    adminAppIds.add(c.getString("AppId"));
                    adminMobileNumbers.add(c.getString("MobileNo"));
                    adminNames.add(c.getString("Name"));

                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Connection Problem!" + "\n", Toast.LENGTH_LONG).show();
                pd.dismiss();
            }
        }
    }

    private class AuthenticateUser implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // An empty code only marks the field with an error.
            if ((edtOTPCode.getText().length() != 0)) {
                strOTPCode = edtOTPCode.getText().toString();
                // strOtp_code stays null until GetOTPCode succeeds, and equals(null) is false, so
                // nothing happens before a code arrives or when the codes differ.
                if (strOTPCode.equals(strOtp_code)) {
                    if (isConnectingToInternet()) {
                        // The URL passed on is not read by InsertUserLogs, which posts the stored
                        // form values instead.
                        ConnectionStr = constr.SERVICE_URL;

                        new InsertUserLogs().execute(ConnectionStr);
                    } else {
                        Toast.makeText(getApplicationContext(), "Please check your Internet Connection :-)", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                edtOTPCode.setError("Otp Code is Required");
            }


        }
    }

    private class InsertUserLogs extends AsyncTask<String, Void, String> {
        ProgressDialog pd = null;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pd = ProgressDialog.show(AppRegistration.this, "Please wait", "Loading please wait..", true);
            pd.setIndeterminate(false);
            pd.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... urls) {
            if (pd != null && pd.isShowing()) {
                pd.dismiss();

            }
            // Sends the name, mobile number and email that Submit stored in the fields.
            return PostAppRegistrationData.readJSONFeed_ForInsert(strName, strMobileNumber, strEmailId);
        }

        @Override
        protected void onPostExecute(String result) {

            try {
                JSONObject jobjRelatedItems = new JSONObject(result);
                String strResponse = jobjRelatedItems.getString("InsertMarathoneAppUserResult");
                if (strResponse.length() != 0) {
                    // matches needs the whole string to be "1", so a response of "10" counts as a
                    // failure.
                    if (strResponse.matches("1")) {

                        pref = getSharedPreferences("Marathone2016SharedPreference", Context.MODE_PRIVATE);

                        SharedPreferences.Editor edit = pref.edit();

                        edit.putString("Name", strName);
                        edit.putString("MobileNumber", strMobileNumber);
                        edit.putBoolean("RegisterAppUser", true);
                        // commit writes synchronously, so the flag is saved before DashBoard
                        // starts and the next onCreate skips registration.
                        edit.commit();
                        Intent in = new Intent(AppRegistration.this, DashBoard.class);
                        startActivity(in);
                        AppRegistration.this.finish();
                    } else {
                        Toast.makeText(getApplicationContext(), "Registration Fail!" + strResponse + "\n", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Sorry, Please Try Again!" + strResponse + "\n", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Connection Problem!", Toast.LENGTH_LONG).show();
            }

        }
    }

    private class GetOTPCode extends AsyncTask<String, Void, String> {
        ProgressDialog pd = null;

        @Override
        protected void onPreExecute() {


            pd = ProgressDialog.show(AppRegistration.this, "Please wait", "Loading please wait..", true);
            pd.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... urls) {
            // Posts the admin app ID found in Submit together with the user's name and mobile
            // number.
            return PostAPPLog.readJSONFeed_ForInsert(strAppId, strName, strMobileNumber);

        }

        @Override
        protected void onPostExecute(String result) {


            pd.dismiss();
            try {
                JSONObject jobjRelatedItems = new JSONObject(result);
                // Kept in the field so AuthenticateUser can compare the typed code with it; an
                // empty value shows no prompt.
                strOtp_code = jobjRelatedItems.getString("InsertOTPCodeResult");
                if (strOtp_code.length() != 0) {

                    edtMobileNumber.setText(strOtp_code);
                    Toast.makeText(getApplicationContext(), "Enter OTP Code from SMS" + "\n", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Connection Problem!" + "\n", Toast.LENGTH_LONG).show();
            }
        }
    }

    private class Submit implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if ((edtName.getText().length() != 0)) {
                // Needs exactly ten characters; for example "98765" gets the "not valid" error in
                // the else branch.
                if ((edtMobileNumber.getText().length() != 0) & (edtMobileNumber.getText().length() == 10)) {
                    // Also requires Emailflag, which the else branch below sets on an earlier
                    // press with a valid address.
                    if (edtEmailId.getText().length() != 0 & Emailflag!=0 & isValidEmail(edtEmailId.getText().toString())) {
                        strName = edtName.getText().toString();
                        strMobileNumber = edtMobileNumber.getText().toString();
                        strEmailId = edtEmailId.getText().toString();

                        // Every entry equal to the number runs the body, so a duplicate number
                        // rewrites the preferences and starts another OTP request for each match.
                        if (adminMobileNumbers.contains(strMobileNumber)) {
                            for (int i = 0; i < adminMobileNumbers.size(); i++) {
                                if (adminMobileNumbers.get(i).equals(strMobileNumber)) {
                                    strAppId = adminAppIds.get(i);
                                    strAdminName = adminNames.get(i);

                                    Log.d("REs : ", strAppId);
                                    Log.d("REs : ", strAdminName);

                                    //String Preference to Store AdminName and AppId
                                    pref = getSharedPreferences("Marathone2016SharedPreference", Context.MODE_PRIVATE);

                                    SharedPreferences.Editor edit = pref.edit();

                                    edit.putString("AdminName", strAdminName);
                                    edit.putString("AdminAppId", strAppId);
                                    edit.commit();

                                    if (isConnectingToInternet()) {
                                        // Hides the form and shows only the OTP field and
                                        // Authenticate button; the form stays hidden for the rest
                                        // of this activity's life.
                                        edtName.setVisibility(View.GONE);
                                        edtMobileNumber.setVisibility(View.GONE);
                                        edtEmailId.setVisibility(View.GONE);
                                        btnSubmit.setVisibility(View.GONE);

                                        edtOTPCode.setVisibility(View.VISIBLE);
                                        btnAuthenticate.setVisibility(View.VISIBLE);

                                        edtOTPCode.requestFocus();
                                        ConnectionStr = constr.SERVICE_URL + "/InsertOTPCode";

                                        new GetOTPCode().execute(ConnectionStr);
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Please check your Internet Connection :-)", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }else{
                            // Only numbers present in the downloaded admin list can continue to
                            // the OTP step.
                            Toast.makeText(getApplicationContext(), "You are not Authenticate.Please Contact to Administrator.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if(edtEmailId.getText().length() == 0){
                            edtEmailId.setError("Email is Required");
                        } else if (!isValidEmail(edtEmailId.getText().toString())) {
                            edtEmailId.setError("Invalid Email");
                        }else {
                            Emailflag = 1;
                        }

                    }
                } else {
                    if (edtMobileNumber.getText().length() == 0) {
                        edtMobileNumber.setError("Mobile Number is Required");
                    } else if (edtMobileNumber.getText().length() != 10) {
                        edtMobileNumber.setError("Mobile Number is not valid");
                    } else {
                        edtMobileNumber.setError("Mobile Number is Required");
                    }
                }
            } else {
                edtName.setError("Name is Required");
            }


        }
    }
}
