/*
 * Shows one stored registration. onCreate reads the row whose ROWID matches the "Id" extra and
 * turns the coded gender and blood-group columns into labels. It reformats the birth date and
 * derives an age through getAge. It then renders everything as one HTML-styled block in a single
 * TextView, with the age choosing which distance-category label is appended. The fields age, date,
 * month and year are written during that pass and read right after it, and the AddMore button
 * leaves for the registration form.
 */
package app.torreto.com.rvrmarathone.activities;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.torreto.com.rvrmarathone.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class RegistrationDetail extends AppCompatActivity {
    public static final String TABLE_NAME = "Registration";
    public static final String DB_NAME = "RVR_Marathone2016";
    public static final String RegistrationId = "RegistrationId";
    SQLiteDatabase db;
    private Button btnAddMore;
    private TextView txtRegistrationDetail;
    String strCategory;
    /**
     * Set while parsing the birth date. They keep their previous value, 0 at first, when parsing
     * or getAge fails.
     */
    int age, date, month, year;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_detail);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        txtRegistrationDetail = (TextView) findViewById(R.id.RegistrationDetail);
        btnAddMore = (Button)findViewById(R.id.AddMore);
        Intent intent = getIntent();
        // Without an "Id" extra, the row with ROWID 1 is shown.
        long Id = intent.getLongExtra("Id", 1);
        btnAddMore.setOnClickListener(new AddMore());
        db = openOrCreateDatabase(DB_NAME, SQLiteDatabase.CREATE_IF_NECESSARY, null);
        // In the table created by TotalCollection, RegistrationId is an INTEGER PRIMARY KEY, which
        // SQLite treats as the ROWID, so this matches at most one row. Column indexes below follow
        // that schema: 1 name, 2 gender, 3 DOB, 4 blood group, 5 mobile, 6 emergency contact, 7
        // email, 8 city, 9 distance.
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " where ROWID=" + Id;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // An empty result skips the loop and leaves the TextView with its layout text. With
        // several rows, each setText would replace the one before.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                try {
                    String strBloodGroup;
                    // matches compares the whole string, so only an exact code 1 through 8 maps to
                    // a group and any other value shows a dash. A null column makes matches throw
                    // into the outer catch, which leaves the view unset.
                    if (cursor.getString(4).matches("1")) {
                        strBloodGroup = "A+";
                    } else if (cursor.getString(4).matches("2")) {
                        strBloodGroup = "A-";
                    } else if (cursor.getString(4).matches("3")) {
                        strBloodGroup = "B+";
                    } else if (cursor.getString(4).matches("4")) {
                        strBloodGroup = "B-";
                    } else if (cursor.getString(4).matches("5")) {
                        strBloodGroup = "AB+";
                    } else if (cursor.getString(4).matches("6")) {
                        strBloodGroup = "AB-";
                    } else if (cursor.getString(4).matches("7")) {
                        strBloodGroup = "O+";
                    } else if (cursor.getString(4).matches("8")) {
                        strBloodGroup = "O-";
                    } else {
                        strBloodGroup = "-";
                    }
                    String strGender;
                    // Any gender code other than exactly "1" is shown as Female.
                    if (cursor.getString(2).matches("1")) {
                        strGender = "Male";
                    } else {
                        strGender = "Female";
                    }
                    String strDOBDate=null;
                    // DOB is stored as yyyy-MM-dd and shown as dd/MM/yyyy.
                    SimpleDateFormat gsdf = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                    try {
                        // A malformed DOB throws here, so the empty catch below runs. strDOBDate
                        // then stays null and the DOB line shows the text null.
                        Date d = gsdf.parse(cursor.getString(3));
                        strDOBDate = sdf.format(d);
                        // The displayed string is parsed back to read its parts. For a stored day
                        // 9 of month 5 this gives date 9 and month 5, with +1 because Calendar
                        // months start at 0, then calls getAge(year, 4, 9).
                        Date d1 = sdf.parse(strDOBDate);
                        Calendar c1 = Calendar.getInstance();
                        c1.setTime(d1);
                        date = c1.get(Calendar.DAY_OF_MONTH);
                        month = c1.get(Calendar.MONTH)+1;
                        year = c1.get(Calendar.YEAR);
                        // getAge expects a zero-based month, as Calendar does
                        age = getAge(year,month-1,date);
                        Log.d("RVR Date ","Date :"+c1.get(Calendar.DAY_OF_MONTH)+"  Month : "+month+"  Year : "+c1.get(Calendar.YEAR));
                        Log.d("Age ",String.valueOf(age));
                    }
                    catch(Exception e) {
                    }
                    // Ages 12 to 17 and 18 to 49 get their own labels. Every other age, including
                    // anything below 12 or the 0 left by a failed parse, gets the third label. The
                    // distance in each label comes from column 9.
                    if(age>=12 && age <=17){
                        strCategory = "<b><font color=#3b5998><br/>Category : </font></b><font color=#000>"+cursor.getString(9)+" Kms(12 to 18)</font>";
                    }else if(age>=18 && age<=49){
                        strCategory = "<b><font color=#3b5998><br/>Category : </font></b><font color=#000>"+cursor.getString(9)+" Kms(18 And Above)</font>";
                    }else{
                        strCategory = "<b><font color=#3b5998><br/>Category : </font></b><font color=#000>"+cursor.getString(9)+" Kms(50 and Above)</font>";
                    }
                    String strName = "<b><font color=#3b5998>Name : </font></b><font color=#000>" + cursor.getString(1) + "</font>";
                    String strGenderId = "<b><font color=#3b5998><br/>Gender : </font></b><font color=#000>" + strGender + "</font>";
                    String strDOB = "<b><font color=#3b5998><br/>DOB : </font></b><font color=#000>" + strDOBDate + "</font>";
                    String strBloodGroupId = "<b><font color=#3b5998><br/>BloodGroup : </font></b><font color=#000>" + strBloodGroup + "</font>";
                    String strMobileNumber = "<b><font color=#3b5998><br/>MobileNumer : </font></b><font color=#000>" + cursor.getString(5)+"</font>";
                    String strContact = "<b><font color=#3b5998><br/>Emergency Contact No : </font></b><font color=#000>" + cursor.getString(6)+"</font>";
                    String strEmail = "<b><font color=#3b5998><br/>Email : </font></b><font color=#000>" + cursor.getString(7)+"</font>";
                    String strCity = "<b><font color=#3b5998><br/>City/Place : </font></b><font color=#000>" + cursor.getString(8)+"</font>";
                    String strMarathonType = "<b><font color=#3b5998><br/>Participate In : </font></b><font color=#000>" + cursor.getString(9)+" Kms</font>";

                    // Html.fromHtml turns the font and break tags into styled text. The <br/> at
                    // the start of each later part puts every field on its own line.
                    txtRegistrationDetail.setText(Html.fromHtml(strName+strGenderId+strDOB+strBloodGroupId+strMobileNumber+strContact+strEmail+strCity+strMarathonType+strCategory));
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
    }

    /**
     * Returns whole years between the given birth date and today, with _month zero-based. It
     * subtracts the years, then takes one off when today's month and day come before the
     * birthday's. Example: today is 10 March (month 2) and the birthday is 15 June (month 5)
     * twenty years back, so a is 20, then 19 because 2 < 5. A birth date after today gives a
     * negative count and throws, which in onCreate lands in the empty catch, so age keeps its
     * earlier value.
     */
    public int getAge(int _year,int _month,int _day){

        GregorianCalendar cal = new GregorianCalendar();
        int y, m, d, a;

        // Today's fields are read before cal.set reuses the same calendar for the birth date.
        y = cal.get(Calendar.YEAR);
        m = cal.get(Calendar.MONTH);
        d = cal.get(Calendar.DAY_OF_MONTH);
        cal.set(_year, _month, _day);
        a = y - cal.get(Calendar.YEAR);
        if ((m < cal.get(Calendar.MONTH))
                || ((m == cal.get(Calendar.MONTH)) && (d < cal
                .get(Calendar.DAY_OF_MONTH)))) {
            --a;
        }
        if(a < 0)
            throw new IllegalArgumentException("Age < 0");
        return a;
    }

    /**
     * Opens the registration form and finishes this screen, so Back from the form does not return
     * here.
     */
    private class AddMore implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(RegistrationDetail.this, MarathoneRegistration.class);
            startActivity(intent);
            finish();
        }
    }
}
