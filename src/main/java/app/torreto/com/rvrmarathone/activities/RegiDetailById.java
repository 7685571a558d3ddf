/*
 * Shows the details of one stored marathon registration as styled text. The activity reads a
 * registration id from its launching intent and queries the Registration table of a local SQLite
 * database for that id. For each matching row it decodes the blood group and gender codes,
 * reformats the birth date, computes an age with getAge and picks an age-bracket category label.
 * It joins the HTML fragments and renders them into a single TextView. The cursor and database are
 * closed at the end of onCreate.
 */
package app.torreto.com.rvrmarathone.activities;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import app.torreto.com.rvrmarathone.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class RegiDetailById extends AppCompatActivity {
    private TextView txtRegistrationDetail;

    public static final String DB_NAME = "RVR_Marathone2016";

    SQLiteDatabase db;

    public static final String RegistrationId                 = "RegistrationId";
    public static final String TABLE_NAME                  = "Registration";
    String strCategory;
    /**
     * Written only inside the row loop from the parsed birth date. If parsing fails it keeps its
     * earlier value, which is 0 for the first row.
     */
    int age;
    int date;
    int month;
    int year;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regi_detail_by_id);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        txtRegistrationDetail = (TextView)findViewById(R.id.RegistrationDetail);

        final Intent intent = getIntent();
        String Id = intent.getStringExtra(RegistrationId);

        // Opens the same file named by DB_NAME, with write-ahead logging enabled.
        db = openOrCreateDatabase("RVR_Marathone2016", Context.MODE_ENABLE_WRITE_AHEAD_LOGGING, null);
        String selectQuery = "SELECT * FROM Registration where RegistrationId=?";
        // Id is declared as String, so String.valueOf(Id) resolves to the Object overload. A
        // missing extra therefore binds the text "null", which matches no row.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(Id)});

        if (cursor != null && cursor.moveToFirst()) {
            do {
                try {

                    String strBloodGroup = "";
                    // Column 4 holds a blood group code. matches() requires the whole string to
                    // fit the pattern, so "1" maps to A+ but "10" or " 1" falls through to "-". A
                    // null column throws here, and the outer catch skips displaying that row.
                    if (cursor.getString(4).matches("1")){
                        strBloodGroup = "A+";
                    }else if(cursor.getString(4).matches("2")){
                        strBloodGroup = "A-";
                    }else if(cursor.getString(4).matches("3")){
                        strBloodGroup = "B+";
                    }else if(cursor.getString(4).matches("4")){
                        strBloodGroup = "B-";
                    }else if(cursor.getString(4).matches("5")){
                        strBloodGroup = "AB+";
                    }else if(cursor.getString(4).matches("6")){
                        strBloodGroup = "AB-";
                    }else if(cursor.getString(4).matches("7")){
                        strBloodGroup = "O+";
                    }else if(cursor.getString(4).matches("8")){
                        strBloodGroup = "O-";
                    }else{
                        strBloodGroup = "-";
                    }
                    String                    strGender = "";

                    // Any gender code other than exactly "1", including an empty string, is shown
                    // as Female.
                    if(cursor.getString(2).matches("1")){
                        strGender = "Male";
                    }else{
                        strGender = "Female";
                    }


                    String strDOBDate = null;
                    Date d;

                    SimpleDateFormat gsdf = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

                    try {
                        // Column 3 is expected as yyyy-MM-dd text and is shown as dd/MM/yyyy. If
                        // parsing fails, strDOBDate stays null and the DOB line displays "null".
                        d = gsdf.parse(cursor.getString(3));
                        strDOBDate = sdf.format(d);


                        // Reparsing the reformatted text yields the same calendar day, which then
                        // fills the Calendar used for the day, month and year fields.
                        Date newDate = sdf.parse(strDOBDate);

                        Calendar c1 = Calendar.getInstance();

                        c1.setTime(newDate);
                        date = c1.get(Calendar.DATE);

                        //Months in java are zero bases so add +1 to get exact month
                        month = c1.get(Calendar.MONTH)+1;
                        year = c1.get(Calendar.YEAR);

                        // getAge works with zero-based months like Calendar
                        age = getAge(year,month - 1,date);
                        Log.d("RVR Date ","Date :"+c1.get(Calendar.DATE)+"  Month : "+month+"  Year : "+c1.get(Calendar.YEAR));
                        Log.d("Age ",String.valueOf(age));
                    }catch (Exception e){

                    }


                    String strName              = "<b><font color=#3b5998>Name : </font></b><font color=#000>"+cursor.getString(1)+"</font>";
                    String strGenderId          = "<b><font color=#3b5998><br/>Gender : </font></b><font color=#000>"+strGender+"</font>";
                    String strDOB               = "<b><font color=#3b5998><br/>DOB : </font></b><font color=#000>"+strDOBDate+"</font>";
                    String strBloodGroupId      = "<b><font color=#3b5998><br/>BloodGroup : </font></b><font color=#000>"+strBloodGroup+"</font>";
                    String strMobileNumber      = "<b><font color=#3b5998><br/>MobileNumer : </font></b><font color=#000>"+cursor.getString(5)+"</font>";
                    String strContact           = "<b><font color=#3b5998><br/>Emergency Contact No : </font></b><font color=#000>"+cursor.getString(6)+"</font>";
                    String strEmail             = "<b><font color=#3b5998><br/>Email : </font></b><font color=#000>"+cursor.getString(7)+"</font>";
                    String strCity              = "<b><font color=#3b5998><br/>City/Place : </font></b><font color=#000>"+cursor.getString(8)+"</font>";
                    String strMarathonType      = "<b><font color=#3b5998><br/>Participate In : </font></b><font color=#000>"+cursor.getString(9)+" Kms</font>";
                    // There are three brackets: 12 to 17, 18 to 49, and every other age. Column 9
                    // is the race distance in kilometres. For example, age 30 produces "<distance>
                    // Kms(18 And Above)".
                    if(age >= 12 && age <=17)
                    {
                        strCategory      = "<b><font color=#3b5998><br/>Category : </font></b><font color=#000>"+cursor.getString(9)+" Kms(12 to 18)</font>";
                    }else if(age >= 18 && age <=49){
                        strCategory      = "<b><font color=#3b5998><br/>Category : </font></b><font color=#000>"+cursor.getString(9)+" Kms(18 And Above)</font>";
                    }else{
                        strCategory      = "<b><font color=#3b5998><br/>Category : </font></b><font color=#000>"+cursor.getString(9)+" Kms(50 and Above)</font>";
                    }


                    // setText replaces the text on every row, so if several rows share the id,
                    // only the last one stays visible.
                    txtRegistrationDetail.setText(Html.fromHtml(strName+strGenderId+strDOB+strBloodGroupId+strMobileNumber+strContact+strEmail+strCity+strMarathonType+strCategory));
                }catch (Exception e){
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        // Closing the cursor before the database releases its query resources first.
        cursor.close();
        db.close();

    }

    /**
     * Returns the whole years between the given date and today. _month is zero-based like
     * Calendar.MONTH. For example, someone born on 15 July, checked on 10 March, gets the year
     * difference minus one, because their birthday has not yet come this year.
     */
    public int getAge(int _year, int _month, int _day) {

        GregorianCalendar cal = new GregorianCalendar();
        int y, m, d, a;

        y = cal.get(Calendar.YEAR);
        m = cal.get(Calendar.MONTH);
        d = cal.get(Calendar.DAY_OF_MONTH);
        // The current year, month and day are read before the same calendar is overwritten with
        // the birth date. The default lenient calendar rolls out-of-range day or month values into
        // the next unit instead of failing.
        cal.set(_year, _month, _day);
        a = y - cal.get(Calendar.YEAR);
        if ((m < cal.get(Calendar.MONTH))
                || ((m == cal.get(Calendar.MONTH)) && (d < cal
                .get(Calendar.DAY_OF_MONTH)))) {
            --a;
        }
        // A birth date after today gives a negative age. The exception thrown here is caught by
        // the empty catch in onCreate, so age keeps its previous value.
        if(a < 0)
            throw new IllegalArgumentException("Age < 0");
        return a;
    }
}
