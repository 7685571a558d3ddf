/*
 * Collects a marathon runner's registration on one screen, checks it field by field when Submit is
 * tapped, and stores it as a row in a local SQLite table. onResume opens the database and creates
 * the table if it is absent, and onPause closes it, so the db handle is only usable between those
 * two callbacks. Typing in the city box reloads the distinct cities already saved and shows the
 * matching ones in a list to pick from. A row is inserted only when the runner is at least 12 by
 * the birth date given; its row id is then passed to RegistrationDetail and this screen finishes,
 * while an underage entry restarts the screen with an empty form.
 */
package app.torreto.com.rvrmarathone.activities;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.torreto.com.rvrmarathone.R;
import app.torreto.com.rvrmarathone.models.CityName;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Form state lives in the widget fields, and the str* fields are filled from them only after every
 * check in Submit passes, just before the insert.
 */
public class MarathoneRegistration extends AppCompatActivity {
    private Spinner spGender,spBirthDate,spMonth,spState,spCountry,spBloodGroup;
    private Button btnSubmit;
    private EditText edtName,edtBirthYear,edtMobileNumber,edtContactNumber,edtEmailId,edtAddress,edtCity,edtState,edtCountry;
    private RadioButton radio1,radio2,selectedRadioButton;
    private RadioGroup radioGroup;
    private ListView AllCity;
    /**
     * Holds the most recently created toast; the birth-date branch of Submit may reassign it twice
     * in one tap.
     */
    private Toast toast = null;
    /**
     * Index 0 is a placeholder, so a spinner position of 1 to 12 equals the calendar month number
     * used when DOB is built.
     */
    private String[] Month = new String[]{"mm", "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November",
            "December"};
    /**
     * Index 0 is a placeholder, so positions 1 to 31 line up with the two-digit day strings that
     * are stored in DOB and parsed for the age check.
     */
    private String[] Date = new String[]{"dd", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
            "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};


    public static final String DB_NAME = "RVR_Marathone2016";
    public static final String TABLE_NAME = "Registration";

    /**
     * Column names shared by the CREATE TABLE statement in onResume, the ContentValues built in
     * Submit and the city queries; a rename must stay consistent across all of them.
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
    public static final String MarathoneType = "MarathoneType";
    public static final String State = "State";
    public static final String Country = "Country";
    public static final String EntryDate = "EntryDate";
    public static final String UploadFlag = "UploadFlag";
    /**
     * Set by Submit from getAge, or -1 when the birth date lies after today, and then compared
     * with the minimum age of 12.
     */
    int age;

    /**
     * Opened in onResume and closed in onPause; GetCity checks it for null because the city text
     * watcher can fire before the first onResume.
     */
    SQLiteDatabase db;

    String strName, strGender, strMobileNumber, strContactNumber, strEmailId, strAddress, strCity, strState, strCountry, strEntryDate;
    String strMarathoneType,strBloodGroup;
    String strDOB;
    /**
     * Starts at 0 and is set to 1 only by the email branch of Submit, once the address is present
     * and matches isValidEmail; the save branch requires it to be nonzero.
     */
    int Emailflag = 0;

    ArrayList<CityName> citylist = new ArrayList<CityName>();
    CityListViewAdapter adapter;
    ArrayAdapter<String> cityadapter;
    /**
     * Backing list of cityadapter; both onResume and GetCity clear it and refill it from the
     * distinct City values in the table.
     */
    ArrayList<String> arrayCity = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActionBar actionBar = getSupportActionBar();
        actionBar.hide();
        edtName = (EditText) findViewById(R.id.Name);
        edtBirthYear = (EditText) findViewById(R.id.Year);
        edtMobileNumber = (EditText) findViewById(R.id.MobileNumber);
        edtContactNumber = (EditText) findViewById(R.id.ContactNumber);
        edtEmailId = (EditText) findViewById(R.id.EmailId);
        edtAddress = (EditText) findViewById(R.id.Address);
        edtCity = (EditText) findViewById(R.id.City);
        edtState = (EditText) findViewById(R.id.State);
        edtCountry = (EditText) findViewById(R.id.Country);
        spGender = (Spinner) findViewById(R.id.Gender);
        spBirthDate = (Spinner) findViewById(R.id.Date);
        spMonth = (Spinner) findViewById(R.id.Month);
        spBloodGroup = (Spinner) findViewById(R.id.BloodGroup);
        spState = (Spinner) findViewById(R.id.spState);
        spCountry = (Spinner) findViewById(R.id.spCountry);
        btnSubmit = (Button) findViewById(R.id.Submit);
        // Every check and the insert run from the Submit listener; nothing is validated while the
        // user types apart from the city suggestions.
        btnSubmit.setOnClickListener(new Submit());

        radioGroup = (RadioGroup) findViewById(R.id.myRadioGroup);
        radio1 = (RadioButton) findViewById(R.id.Radio1);
        radio2 = (RadioButton) findViewById(R.id.Radio2);

        // The placeholder entry at index 0 makes position 0 mean "not chosen", which Submit tests
        // for before it accepts the birth date.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Month);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMonth.setAdapter(dataAdapter);

        ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Date);
        dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spBirthDate.setAdapter(dataAdapter2);

        AllCity= (ListView) findViewById(R.id.AllCity);
        // Each row is inflated from citylist_item, with the text placed into its R.id.City
        // TextView.
        cityadapter=new ArrayAdapter<String>(this,R.layout.citylist_item, R.id.City,arrayCity);
        AllCity.setAdapter(cityadapter);
        // Choosing a suggestion copies it into the city box and hides the list.
        AllCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapter, final View component, int position, long id) {
                String city =(String) adapter.getItemAtPosition(position);
                edtCity.setText(city);
                // setText has already fired the text watcher, which makes the list visible again,
                // so hiding it must come after setText.
                AllCity.setVisibility(View.GONE);
            }

        });
        edtCity.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @SuppressLint("LongLogTag")
            public void onTextChanged(CharSequence s, int start, int before, int count) {
              // Refreshes arrayCity from the table before filtering, so cities saved since the
              // screen opened are offered too.
              GetCity();
                cityadapter.getFilter().filter(s);
                // An empty box hides the list; any other text shows the filtered suggestions.
                if(s.length() == 0)
                {
                    AllCity.setVisibility(View.GONE);
                }
                else
                {
                    AllCity.setVisibility(View.VISIBLE);
                }
            }
        });

    }
    /**
     * Builds the pattern on every call and requires the whole string to match, not just a
     * substring.
     */
    private boolean isValidEmail(String email) {
        String EMAIL_PATTERN="^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return  matcher.matches();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes the handle that onResume opened; the db field keeps pointing at the closed
        // database until the next onResume reopens it.
        db.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Checks fields in a fixed order (name, gender, birth date, mobile, emergency contact, email,
     * city, race type) and reports only the first failing group, so a tap with several errors
     * shows one of them.
     */
    private class Submit implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (edtName.getText().length() != 0) {
                if (spGender.getSelectedItemPosition() != 0) {
                    boolean isSpBirthDate =(spBirthDate.getSelectedItemPosition() != 0);
                    boolean isSpMonth =(spMonth.getSelectedItemPosition() != 0);
                    boolean isEdtYear =(edtBirthYear.getText().length() != 0);
                    // The non-short-circuit & evaluates all three flags; each must be set, with
                    // the spinners past their placeholder and the year box non-empty.
                    if (isSpBirthDate & isSpMonth & isEdtYear) {
                        // The mobile number must be exactly 10 characters long.
                        if ((edtMobileNumber.getText().length() != 0) & (edtMobileNumber.getText().length()==10)) {
                            // The emergency contact must be at least 10 characters long, with no
                            // upper bound on this path.
                            if ((edtContactNumber.getText().length() != 0) & (edtContactNumber.getText().length()>=10)) {

                                // All three conditions must hold, including Emailflag being
                                // nonzero; when they fail, the else branch either sets an error or
                                // sets Emailflag to 1.
                                if ((edtEmailId.getText().length() != 0) & (Emailflag != 0) & isValidEmail(edtEmailId.getText().toString())) {
                                    if (edtCity.getText().length() != 0) {
                                        // The two radio buttons pick the race type, and one of
                                        // them must be checked.
                                        if (!radio1.isChecked() && !radio2.isChecked()) {
                                            toast = Toast.makeText(getApplicationContext(), "Please select Marathone Type", Toast.LENGTH_SHORT);
                                            toast.show();
                                        } else {

                                            strName = edtName.getText().toString();
                                            // Gender and blood group are stored as their spinner
                                            // positions in text form, not as the labels shown.
                                            strGender = String.valueOf(spGender.getSelectedItemPosition());
                                            strMobileNumber = edtMobileNumber.getText().toString();
                                            strContactNumber = edtContactNumber.getText().toString();
                                            strEmailId = edtEmailId.getText().toString();
                                            strCity = edtCity.getText().toString();
                                            // Positions 1 to 9 get a leading zero, so month
                                            // position 3 with the day item "07" produces the year
                                            // text followed by "-03-07".
                                            if (spMonth.getSelectedItemPosition()<10) {
                                            strDOB = edtBirthYear.getText().toString() + "-0" +spMonth.getSelectedItemPosition()+ "-" + spBirthDate.getSelectedItem().toString();
                                            }
                                            else
                                            {
                                                strDOB = edtBirthYear.getText().toString() + "-" +spMonth.getSelectedItemPosition()+ "-" + spBirthDate.getSelectedItem().toString();
                                            }
                                            // radio1 is stored as race type "12" and radio2 as
                                            // "6".
                                            if (radio1.isChecked()) {
                                                strMarathoneType = String.valueOf(12);


                                            } else {
                                                strMarathoneType = String.valueOf(6);
                                            }
                                            // Position 0 means no blood group chosen and is stored
                                            // as an empty string.
                                            if (spBloodGroup.getSelectedItemPosition() != 0) {
                                                strBloodGroup =  String.valueOf(spBloodGroup.getSelectedItemPosition());
                                            }
                                            else
                                            {
                                                strBloodGroup = "";
                                            }


                                            // Get Current Date Time
                                            Calendar c = Calendar.getInstance();
                                            // The entry timestamp is taken from the device clock
                                            // in its default time zone and stored as text.
                                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            strEntryDate = df.format(c.getTime());


                                            // Get Age
                                             int year=Integer.parseInt(edtBirthYear.getText().toString());
                                             int month=0;
                                            if (spMonth.getSelectedItemPosition()<10)
                                            {
                                                // Parsing the zero-padded text gives back the same
                                                // number, so month is always the spinner position
                                                // from 1 to 12.
                                                month=Integer.parseInt("0"+String.valueOf(spMonth.getSelectedItemPosition()));
                                            }
                                            else
                                            {
                                                month = spMonth.getSelectedItemPosition();
                                            }
                                            // The day item text such as "07" parses to 7.
                                            int day=Integer.parseInt(spBirthDate.getSelectedItem().toString());
                                            // Calendar months are zero-based
                                            try {
                                                // getAge throws once the computed age is negative,
                                                // and that case is mapped to -1 so it fails the age
                                                // check below.
                                                age =   getAge(year, month - 1, day);
                                            } catch (IllegalArgumentException e) {
                                                // born after today
                                                age = -1;
                                            }


                                        // Runners younger than 12 on today's date are rejected,
                                        // and so are birth dates after today.
                                        if(age>=12)
                                        {
                                            ContentValues values = new ContentValues();
                                            values.put(Name, strName);
                                            values.put(Gender, strGender);
                                            values.put(DOB, strDOB);
                                            values.put(BloodGroup, strBloodGroup);
                                            values.put(MobileNumber, strMobileNumber);
                                            values.put(Emergency_ContactNo, strContactNumber);
                                            values.put(Email, strEmailId);
                                            values.put(City, strCity);
                                            values.put(MarathoneType, strMarathoneType);
                                            values.put(EntryDate,strEntryDate );
                                            // New rows are stored with UploadFlag "0".
                                            values.put(UploadFlag, "0");

                                            // insert returns the new rowid, or -1 on failure; with
                                            // RegistrationId declared INTEGER PRIMARY KEY, the
                                            // rowid and RegistrationId are the same value.
                                            long rowInserted =  db.insert(TABLE_NAME, null, values);
                                            if (rowInserted != -1) {

                                                Toast.makeText(getApplicationContext(), "Record is Save.", Toast.LENGTH_SHORT).show();
                                                // RegistrationDetail receives the new row id as a
                                                // long extra under "Id".
                                                Intent intent = new Intent(MarathoneRegistration.this, RegistrationDetail.class);
                                                intent.putExtra("Id", rowInserted);
                                                startActivity(intent);
                                                edtName.setText("");
                                                spGender.setSelection(0);
                                                edtEmailId.setText("");
                                                 edtCity.setText("");
                                                edtMobileNumber.setText("");
                                                edtContactNumber.setText("");
                                                edtBirthYear.setText("");
                                                spMonth.setSelection(0);
                                                spBirthDate.setSelection(0);
                                                radio1.setChecked(false);
                                                radio2.setChecked(false);
                                                edtName.requestFocus();
                                                spBloodGroup.setSelection(0);

                                                MarathoneRegistration.this.finish();
                                            } else {
                                                Toast.makeText(getApplicationContext(), "Record is not Save.Something is wrong.", Toast.LENGTH_SHORT).show();
                                            }
                                        }                                         else
                                        {
                                            Toast.makeText(getApplicationContext(), "Not in Age.You are not eligible for Marathon. ", Toast.LENGTH_LONG).show();

                                            // Relaunches this activity with its own intent and
                                            // animations turned off, which discards everything
                                            // typed into the form.
                                            Intent intent = getIntent();
                                            overridePendingTransition(0, 0);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                            finish();
                                            overridePendingTransition(0, 0);
                                            startActivity(intent);

                                        }
                                        }
                                    } else {
                                        edtCity.setError("City is Required");
                                    }

                                } else {
                                    if ((edtEmailId.getText().length() == 0)) {
                                        edtEmailId.setError("Email is Required");
                                    } else {
                                        if (!isValidEmail(edtEmailId.getText().toString())) {
                                            edtEmailId.setError("Invalid Email");

                                        } else {
                                            // Reached only when the address is present and valid
                                            // but Emailflag was still 0, so the record is saved on
                                            // a later tap.
                                            Emailflag = 1;
                                        }
                                    }
                                }

                            } else {
                                if ((edtContactNumber.getText().length() == 0)) {
                                    edtContactNumber.setError("Emergency Contact Number is Required");
                                } else {
                                    if(edtContactNumber.getText().length()>=6 &&  edtContactNumber.getText().length()<=13)
                                    {
                                        edtContactNumber.setError("Emergency Contact Number is Required");

                                    }
                                    else{
                                        edtContactNumber.setError("Emergency Contact Number is not valid");
                                    }


                                }
                            }
                        } else {
                            if ((edtMobileNumber.getText().length() == 0)) {
                                edtMobileNumber.setError("Mobile Number is Required");
                            } else {
                                if(edtMobileNumber.getText().length()<=0 &&  edtMobileNumber.getText().length()>=11)
                                {
                                    edtMobileNumber.setError("Mobile Number is Required");

                                }
                                else {

                                    edtMobileNumber.setError("Mobile Number is not valid");
                                }
                            }
                        }

                    } else {
                        // Unlike the branches above, the three birth-date checks are independent,
                        // so every missing part gets its own message.
                        if (spBirthDate.getSelectedItemPosition() == 0) {
                            toast = Toast.makeText(getApplicationContext(), "Please select Birth Date", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        if (spMonth.getSelectedItemPosition() == 0) {
                            toast = Toast.makeText(getApplicationContext(), "Please select Birth Month", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        if (edtBirthYear.getText().length() == 0) {
                            edtBirthYear.setError("Birth Year is Required");
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Please select Gender", Toast.LENGTH_SHORT).show();
                }
            } else {
                edtName.setError("Name is Required");
            }


        }
    }


    @Override
    @SuppressLint("LongLogTag")
    protected void onResume() {
        super.onResume();
        // CREATE_IF_NECESSARY creates the database file on first use; the table statement below
        // must run before any query or insert touches it.
        db = openOrCreateDatabase(DB_NAME, SQLiteDatabase.CREATE_IF_NECESSARY, null);
        // RegistrationId is INTEGER PRIMARY KEY, so SQLite assigns it automatically when Submit
        // inserts without it; every other column is declared VARCHAR and holds text.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" + RegistrationId + " INTEGER PRIMARY KEY ,"
                + Name + " VARCHAR ,"+ Gender + " VARCHAR ," + DOB + " VARCHAR ,"+ BloodGroup + " VARCHAR ,"
                + MobileNumber + " VARCHAR ,"+ Emergency_ContactNo + " VARCHAR ,"+ Email + " VARCHAR ,"
                + City + " VARCHAR ,"+ MarathoneType + " VARCHAR ,"+ EntryDate + " VARCHAR ,"+ UploadFlag + " VARCHAR)";


        db.execSQL(sql);
        // Loads the distinct cities already registered, so the suggestion list is ready before the
        // user types.
        String selectQuery = "SELECT DISTINCT City FROM " +TABLE_NAME;
        Cursor c = db.rawQuery(selectQuery, null);
        int count = c.getCount();
        // Clearing before the loop keeps repeated resumes from adding duplicate entries.
        arrayCity.clear();

        // moveToFirst returns false for an empty table, which leaves arrayCity empty.
        if (c != null && c.moveToFirst()) {

            do {
                arrayCity.add(c.getString(0));
                Log.d("RVRMaratone Database Path: ", c.getString(0));
            } while (c.moveToNext());
        }
        c.close();
        Log.d("RVRMaratone Database Path: ", db.getPath() + count);
    }

    @SuppressLint("LongLogTag")
    public void GetCity()
    {
        // a City restored with the screen, before onResume opens the database
        if (db == null) return;
        // Same query as in onResume, run again on every keystroke in the city box so the list
        // reflects the current table.
        arrayCity.clear();
        String selectQuery = "SELECT DISTINCT City FROM " +TABLE_NAME;
        Cursor c = db.rawQuery(selectQuery, null);
        int count = c.getCount();
        if (c != null && c.moveToFirst()) {

            do {
                arrayCity.add(c.getString(0));
                Log.d("RVRMaratone Database Path: ", c.getString(0));
            } while (c.moveToNext());
        }
        c.close();
        Log.d("RVRMaratone Database Path: ", db.getPath() + count);
    }


    /**
     * Expects a zero-based month, as Calendar uses, which is why Submit passes month - 1; the
     * result is whole years from the given date to today.
     */
    public int getAge(int _year, int _month, int _day) {

        GregorianCalendar cal = new GregorianCalendar();
        int y, m, d, a;

        y = cal.get(Calendar.YEAR);
        m = cal.get(Calendar.MONTH);
        d = cal.get(Calendar.DAY_OF_MONTH);
        // Only the date fields are replaced, so the calendar's time of day stays as it is;
        // GregorianCalendar is lenient by default, so a day past the end of the month rolls into
        // the next month (day 31 of month index 3 becomes day 1 of index 4).
        cal.set(_year, _month, _day);
        a = y - cal.get(Calendar.YEAR);
        // The year difference is reduced by one when this year's birthday is still ahead; with
        // today on the 5th of a month and a birth day of the 10th of that month, a is lowered by
        // one.
        if ((m < cal.get(Calendar.MONTH))
                || ((m == cal.get(Calendar.MONTH)) && (d < cal
                .get(Calendar.DAY_OF_MONTH)))) {
            --a;
        }
        // A negative result means the birth date lies after today, which is reported to the caller
        // as an exception.
        if (a < 0)
            throw new IllegalArgumentException("Age < 0");
        return a;
    }

    /**
     * Adapter over CityName items that recycles row views through a ViewHolder; getItem and
     * getItemId return fixed values, so any click handling has to work from the position alone.
     */
    public   class CityListViewAdapter extends BaseAdapter {

        // Declare Variables
        Context context;
        LayoutInflater inflater;

        /**
         * data supplies the rows shown, while _Contacts holds a second copy of the same list given
         * to the constructor.
         */
        ArrayList<CityName> data = new ArrayList<CityName>();
        private ArrayList<CityName> _Contacts = new ArrayList<CityName>();

        public CityListViewAdapter(Context context, ArrayList<CityName> arraylist) {
            this.context = context;
            data.addAll(arraylist);
            this._Contacts.addAll(arraylist);
        }

        public class ViewHolder {
            TextView txtCity;

        }

        @Override
        public int getCount() {
            // The row count comes from data, so getView's data.get(position) stays within bounds.
            return data.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            // A new row is inflated and its TextView cached in a tag only when no recycled view is
            // passed in; a recycled view reuses the cached holder.
            if (view == null) {
                holder = new ViewHolder();
                inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.citylist_item, parent,
                        false);

                holder.txtCity = (TextView) view.findViewById(R.id.City);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Every call sets the text, since a recycled view still shows the city from its
            // previous position.
            holder.txtCity.setText(data.get(position).getCity());
            return view;
        }

    }
}
