/*
 * Summarizes the Registration table. onCreate makes sure the table exists and counts all rows for
 * the user total. It multiplies that count into a collection amount and lists how many
 * registrations fall on each entry date, newest first. The summary layout l1 is hidden when there
 * are no rows. The column constants define the schema that the other screens read by index, and
 * onResume runs the same CREATE TABLE IF NOT EXISTS again, which leaves an existing table as it
 * is.
 */
package app.torreto.com.rvrmarathone.activities;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.torreto.com.rvrmarathone.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TotalCollection extends AppCompatActivity {
    public static final String TABLE_NAME = "Registration";
    public static final String DB_NAME = "RVR_Marathone2016";
    public static final String RegistrationId = "RegistrationId";
    public static final String Name = "Name";
    public static final String Gender = "Gender";
    public static final String DOB = "DOB";
    public static final String BloodGroup = "BloodGroup";
    public static final String MobileNumber = "MobileNumber";
    public static final String Emergency_ContactNo = "Emergency_ContactNo";
    public static final String Email = "Email";
    public static final String City = "City";
    public static final String MarathoneType = "MarathoneType";
    public static final String EntryDate = "EntryDate";
    public static final String Address = "Address";
    public static final String State = "State";
    public static final String Country = "Country";
    public static final String UploadFlag = "UploadFlag";
    /**
     * Static, so the latest row count is held at class level across instances.
     */
    public static int rowCount;
    SQLiteDatabase db;
    private TextView txtUser,txtCollection,txtUserDate;
    private LinearLayout l1;
    String value;
    int totaluser = 0;
    int totalamount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_collection);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        txtUser =(TextView)findViewById(R.id.TotalUser);
        txtCollection = (TextView)findViewById(R.id.TotalCollection);
        txtUserDate = (TextView)findViewById(R.id.UserDateWise);
        l1 = (LinearLayout)findViewById(R.id.l1);
        db = openOrCreateDatabase(DB_NAME, SQLiteDatabase.CREATE_IF_NECESSARY, null);
        // Column order here fixes the indexes the other screens pass to getString: 0
        // RegistrationId, 1 Name, 2 Gender, 3 DOB, 4 BloodGroup, 5 MobileNumber, 6
        // Emergency_ContactNo, 7 Email, 8 City, 9 MarathoneType, 10 EntryDate, 11 UploadFlag.
        String CreateTableRegistration =  "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+"("+RegistrationId+" INTEGER PRIMARY KEY ,"+Name+" VARCHAR ,"+Gender+" VARCHAR ,"+DOB+" VARCHAR ,"+BloodGroup+" VARCHAR ,"+MobileNumber+" VARCHAR ,"+Emergency_ContactNo+" VARCHAR ,"+Email+" VARCHAR ,"+City+" VARCHAR ,"+MarathoneType+" VARCHAR ,"+EntryDate+" VARCHAR ,"+UploadFlag+" VARCHAR)";
        db.execSQL(CreateTableRegistration);


        String selectQuery = "SELECT * FROM "+TABLE_NAME;
        Cursor cursor = db.rawQuery(selectQuery,null);
        // Counting the rows of a full SELECT gives the number of registrations. rowCount holds the
        // same number for the visibility check.
        totaluser = cursor.getCount();
        rowCount = cursor.getCount();
        cursor.close();
        if(rowCount == 0){
            l1.setVisibility(View.GONE);
        }else{
            l1.setVisibility(View.VISIBLE);
        }
        String text = "<b><font color=#3b5998>Total User : </font><b>"+"<font color=#2E5CE6>"+totaluser+"</font>";
        txtUser.setText(Html.fromHtml(text));
        // Each registration counts for 200 in the total, so 7 rows show 1400 after the currency
        // string from R.string.Rs.
        totalamount = totaluser*200;
        String text1 = "<b><font color=#3b5998>Total Collection : </font><b>"+"<font color=#2E5CE6>"+getResources().getString(R.string.Rs)+" "+String.valueOf(totalamount)+"</font>";
        txtCollection.setText(Html.fromHtml(text1));

        // SQLite's date() reduces each EntryDate to its yyyy-MM-dd day, so rows from the same day
        // fall into one group. Column 0 is that day and column 1 its count, with the latest day
        // first. A value date() cannot read becomes NULL and forms its own group.
        String Query ="SELECT  date(EntryDate),count(RegistrationId) FROM "+TABLE_NAME+" GROUP BY date(EntryDate) ORDER BY date(EntryDate) DESC";
        Cursor cursor1 = db.rawQuery(Query, null);
        // Declared outside the loop, so a day that fails to parse reuses the previous row's
        // formatted date, or null for the first row.
        String strDOBDate = null;
        if (cursor1 != null && cursor1.moveToFirst()) {
            do {
                try {
                    Log.d("RVR DAta : ", cursor1.getString(0)+" :  "+cursor1.getString(1));
                    SimpleDateFormat gsdf = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    try {
                        Date d = gsdf.parse(cursor1.getString(0));
                        strDOBDate = sdf.format(d);

                    }
                    catch(Exception e) {
                    }
                    String total = "<b><font color=#3b5998> On      "+strDOBDate+" : </font><b>"+"<font color=#2E5CE6>"+cursor1.getString(1)+"</font>";
                    // Appended rather than set, so the lines build up in query order, and each
                    // group ends with a newline.
                    txtUserDate.append(Html.fromHtml(total));
                    txtUserDate.append("\n");
                }catch(Exception e) {
                    e.printStackTrace();
                }

            } while (cursor1.moveToNext());
        }
        cursor1.close();

        // Only logs each row's entry day; nothing from this query is shown on screen.
        String sa ="Select date(EntryDate) from "+TABLE_NAME;
        Cursor c = db.rawQuery(sa, null);
        if (c != null && c.moveToFirst()) {
            do {
                try {
                    Log.d("RVR : ", c.getString(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } while (c.moveToNext());
        }
        c.close();
        db.close();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    @SuppressLint("LongLogTag")
    protected void onResume() {
        super.onResume();
        // Reopens the database into the db field and reruns the table creation each time the
        // screen returns to the foreground.
        db = openOrCreateDatabase(DB_NAME, SQLiteDatabase.CREATE_IF_NECESSARY, null);
        String CreateTableRegistration =  "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+"("+RegistrationId+" INTEGER PRIMARY KEY ,"+Name+" VARCHAR ,"+Gender+" VARCHAR ,"+DOB+" VARCHAR ,"+BloodGroup+" VARCHAR ,"+MobileNumber+" VARCHAR ,"+Emergency_ContactNo+" VARCHAR ,"+Email+" VARCHAR ,"+City+" VARCHAR ,"+MarathoneType+" VARCHAR ,"+EntryDate+" VARCHAR ,"+UploadFlag+" VARCHAR)";
        db.execSQL(CreateTableRegistration);
        db.close();

    }
}
