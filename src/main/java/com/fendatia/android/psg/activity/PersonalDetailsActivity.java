/*
 * Collects a registrant's personal details on one form, checks a few of them, and posts all of
 * them to the server in the background. onCreate binds the views through init, fills four spinners
 * that each start with a placeholder item, and wires the back button, the Next button and the date
 * field. Next runs personalDetails, which reads every field and stops at the first failed check.
 * Otherwise it starts a local AsyncTask that sends the values and, on a success reply, opens
 * FamilyDetailsActivity, closes this screen and stores the returned user through
 * SharedPrefManager. The progress dialog is the one piece of state shared between that task and
 * onDestroy.
 */
package com.fendatia.android.psg.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatia.android.psg.R;
import com.fendatia.android.psg.model.User;
import com.fendatia.android.psg.utility.RequestHandler;
import com.fendatia.android.psg.utility.SharedPrefManager;
import com.fendatia.android.psg.utility.URLs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is also the click listener for the date field, registered at the end of onCreate;
 * onClick checks which view was tapped, so other views passed to it are ignored.
 */
public class PersonalDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    Spinner sprQualification,sprTshirt;
    Button Next;
    ArrayList<String> department;
    ArrayList<String> qualification;
    ArrayList<String> tshirt;
    ArrayList<String> pincode;

    EditText edtName,edtRollNo,edtEmail,edtPhoneno,edtPassword,edtAddress,edtNickName;
    ImageView back;
    Spinner sprCode,sprDepartment;
    TextView TxtDefault,TxtDate;
    /**
     * Hold today's date, read again on each tap of the date field, only as the picker's opening
     * date; the chosen date lives in TxtDate's text.
     */
    int mYear, mMonth, mDay;
    /**
     * Set by the task's onPreExecute and dismissed by onPostExecute or onDestroy; null until the
     * first submit.
     */
    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_details);
        // init must run before the listener and adapter calls below, which use the views it looks
        // up.
        init();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //ArrayList for pincode
        pincode = new ArrayList<>();
        pincode.add(0,"Pincode");

        //ArrayList for department
        department = new ArrayList<>();
        department.add(0,"Click to choose department");

        //ArrayList for further education qualification
        qualification = new ArrayList<>();
        qualification.add(0,"Further education qualification");

        //Arraylist for T-Shirt size
        tshirt = new ArrayList<>();
        tshirt.add(0,"Select T-Shirt size");


        //Button Next Click
        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap validates again and, if all checks pass, starts a new request; a second
                // tap while a request is running starts another one.
                personalDetails();

            }
        });


        //Style and populate spinner `pincode` from Array List
        List<String> categoriesCode = new ArrayList<String>();
        // Item 0 is the placeholder that personalDetails rejects by its text. Every other entry is
        // sent whole, e.g. "India  (+91)" goes out as u_code exactly so, since trim only removes
        // outer spaces.
        categoriesCode.add("Pincode");
        categoriesCode.add("India  (+91)");
        categoriesCode.add("Afghanistan  (+93)");
        categoriesCode.add("Albania  (+355)");
        categoriesCode.add("Algeria  (+213)");
        categoriesCode.add("American Samoa  (+1-684)");
        categoriesCode.add("Andorra  (+376)");
        categoriesCode.add("Angola  (+244)");
        categoriesCode.add("Anguilla  (+1-264)");
        categoriesCode.add("Antarctica  (+672)");
        categoriesCode.add("Antigua  (+1-268)");
        categoriesCode.add("Argentina  (+54)");
        categoriesCode.add("Armenia  (+374)");
        categoriesCode.add("Aruba  (+297)");
        categoriesCode.add("Ascension  (+247)");
        categoriesCode.add("Australia  (+61)");
        categoriesCode.add("Australian External Territories  (+672)");
        categoriesCode.add("Austria  (+43)");
        categoriesCode.add("Azerbaijan  (+994)");
        categoriesCode.add("Bahamas  (+1-242)");
        categoriesCode.add("Bahrain  (+973)");
        categoriesCode.add("Bangladesh  (+880)");
        categoriesCode.add("Barbados  (+1-246)");
        categoriesCode.add("Barbuda  (+1-268)");
        categoriesCode.add("Belarus  (+375)");
        categoriesCode.add("Belgium  (+32)");
        categoriesCode.add("Belize  (+501)");
        categoriesCode.add("Benin  (+229)");
        categoriesCode.add("Bermuda  (+1-441)");
        categoriesCode.add("Bhutan  (+975)");
        categoriesCode.add("Bolivia  (+591)");
        categoriesCode.add("Bosnia & Herzegovina  (+387)");
        categoriesCode.add("Botswana  (+267)");
        categoriesCode.add("Brazil  (+55)");
        categoriesCode.add("China (PRC)  (+86)");
        categoriesCode.add("France  (+33)");
        categoriesCode.add("Germany  (+49)");
        categoriesCode.add("Hong Kong  (+852)");
        categoriesCode.add("Indonesia  (+62)");
        categoriesCode.add("Ireland  (+353)");
        categoriesCode.add("Israel  (+972)");
        categoriesCode.add("Italy  (+39)");
        categoriesCode.add("Jamaica  (+1-876)");
        categoriesCode.add("Japan  (+81)");
        categoriesCode.add("Korea  (North) (+850)");
        categoriesCode.add("Korea  (South) (+82)");
        categoriesCode.add("Kuwait  (+965)");
        categoriesCode.add("Malaysia  (+60)");
        categoriesCode.add("Mexico  (+52)");
        categoriesCode.add("Nepal  (+977)");
        categoriesCode.add("Netherlands  (+31)");
        categoriesCode.add("New Zealand  (+64)");
        categoriesCode.add("Norway  (+47)");
        categoriesCode.add("Oman  (+968)");
        categoriesCode.add("Pakistan  (+92)");
        categoriesCode.add("Philippines (+63)");
        categoriesCode.add("Poland  (+48)");
        categoriesCode.add("Portugal  (+351)");
        categoriesCode.add("Qatar  (+974)");
        categoriesCode.add("Russia  (+7)");
        categoriesCode.add("St. Lucia  (+1-758)");
        categoriesCode.add("Saudi Arabia  (+966)");
        categoriesCode.add("Serbia  (+381)");
        categoriesCode.add("Singapore  (+65)");
        categoriesCode.add("Slovenia  (+386)");
        categoriesCode.add("South Africa  (+27)");
        categoriesCode.add("Spain  (+34)");
        categoriesCode.add("Sri Lanka  (+94)");
        categoriesCode.add("Sweden  (+46)");
        categoriesCode.add("Switzerland  (+41)");
        categoriesCode.add("Syria  (+963)");
        categoriesCode.add("Taiwan  (+886)");
        categoriesCode.add("Thailand  (+66)");
        categoriesCode.add("Turkey  (+90)");
        categoriesCode.add("Uganda  (+256)");
        categoriesCode.add("Ukraine  (+380)");
        categoriesCode.add("United Arab Emirates  (+971)");
        categoriesCode.add("United Kingdom  (+44)");
        categoriesCode.add("United States of America  (+1)");
        categoriesCode.add("US Virgin Islands  (+1-340)");
        categoriesCode.add("Vatican City +39,  (+379)");
        categoriesCode.add("Wake Island  (+808)");
        categoriesCode.add("Zimbabwe  (+263)");



        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapterone = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, categoriesCode)
        {
            // Styles the closed spinner's view of the selected item: black text in the bundled
            // font at 12sp, smaller than the 14sp the other spinners use. The cast holds because
            // both layouts used with this adapter have a text view as their root.
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView retv=(TextView) v;
                retv.setTextColor(Color.parseColor("#000000"));
                retv.setTypeface(ResourcesCompat.getFont(getContext(), R.font.radikalmedium));
                retv.setTextSize(12);
                return v;
            }
            // Rows of the open list get a white background and the same font at 14sp; the style is
            // applied on every call because the adapter may hand back a recycled row.
            @Override
            public View getDropDownView(int position, View convertView,
                                        @NonNull ViewGroup parent) {
                View v =super.getDropDownView(position, convertView, parent);
                v.setBackgroundColor(Color.parseColor("#ffffff"));
                TextView retv=(TextView) v;
                retv.setTextColor(Color.parseColor("#000000"));
                retv.setTypeface(ResourcesCompat.getFont(getContext(), R.font.radikalmedium));
                retv.setTextSize(14);
                return v;
            }
        };
        // Drop down layout style - list view with check mark
        dataAdapterone.setDropDownViewResource(android.R.layout.simple_list_item_checked);
        // attaching data adapter to spinner
        sprCode.setAdapter(dataAdapterone);






        //Style and populate spinner `department` from Array List
        List<String> categories = new ArrayList<String>();
        // Unlike the pincode placeholder, this placeholder is not rejected in personalDetails. If
        // it is left selected, u_dept is sent empty.
        categories.add("Click to choose department");
        categories.add("CIVIL");
        categories.add("MECH");
        categories.add("CSE");
        categories.add("EEE");
        categories.add("ECE");
        categories.add("PRODUCTION");
        categories.add("TEXTILE");
        categories.add("METALLURGY");
        categories.add("SW EEE");
        categories.add("SW MECH");


        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, categories)
        {
            // Same styling as the code spinner's adapter, except that the closed view also uses
            // 14sp.
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView retv=(TextView) v;
                retv.setTextColor(Color.parseColor("#000000"));
                retv.setTypeface(ResourcesCompat.getFont(getContext(), R.font.radikalmedium));
                retv.setTextSize(14);
                return v;
            }
            @Override
            public View getDropDownView(int position, View convertView,
                                        @NonNull ViewGroup parent) {
                View v =super.getDropDownView(position, convertView, parent);
                v.setBackgroundColor(Color.parseColor("#ffffff"));
                TextView retv=(TextView) v;
                retv.setTextColor(Color.parseColor("#000000"));
                retv.setTypeface(ResourcesCompat.getFont(getContext(), R.font.radikalmedium));
                retv.setTextSize(14);
                return v;
            }
        };
        // Drop down layout style - list view with check mark
        dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_checked);
        // attaching data adapter to spinner
        sprDepartment.setAdapter(dataAdapter);


        //Style and populate qualification from Array List
        List<String> categoriesq = new ArrayList<String>();
        // This placeholder is not checked either. If left selected, u_quali is sent empty.
        categoriesq.add("Further education qualification");
        categoriesq.add("ME");
        categoriesq.add("MS");
        categoriesq.add("M.TECH");
        categoriesq.add("Ph.D");
        categoriesq.add("MBA");
        categoriesq.add("PG diploma");
        categoriesq.add("M.Sc");
        categoriesq.add("MCA");
        categoriesq.add("MA");
        categoriesq.add("M.COM");
        categoriesq.add("Others");


        // Creating adapter for spinner
        ArrayAdapter<String> dataAdaptertwo = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, categoriesq)
        {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView retv=(TextView) v;
                retv.setTextColor(Color.parseColor("#000000"));
                retv.setTypeface(ResourcesCompat.getFont(getContext(), R.font.radikalmedium));
                retv.setTextSize(14);
                return v;
            }
            @Override
            public View getDropDownView(int position, View convertView,
                                        @NonNull ViewGroup parent) {
                View v =super.getDropDownView(position, convertView, parent);
                v.setBackgroundColor(Color.parseColor("#ffffff"));
                TextView retv=(TextView) v;
                retv.setTextColor(Color.parseColor("#000000"));
                retv.setTypeface(ResourcesCompat.getFont(getContext(), R.font.radikalmedium));
                retv.setTextSize(14);
                return v;
            }
        };
        // Drop down layout style - list view with check mark
        dataAdaptertwo.setDropDownViewResource(android.R.layout.simple_list_item_checked);
        // attaching data adapter to spinner
        sprQualification.setAdapter(dataAdaptertwo);


        //Style and populate T-shirt size from Array List
        List<String> categoriest = new ArrayList<String>();
        // This placeholder is not checked either. If left selected, u_shirt is sent empty.
        categoriest.add("Select T-Shirt size");
        categoriest.add("Small (S)");
        categoriest.add("Medium (M)");
        categoriest.add("Large (L)");
        categoriest.add("Extra Large (XL)");
        categoriest.add("Double Extra Large (XXL)");
        categoriest.add("Triple Extra Large (XXXL)");

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapterthree = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, categoriest)
        {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView retv=(TextView) v;
                retv.setTextColor(Color.parseColor("#000000"));
                retv.setTypeface(ResourcesCompat.getFont(getContext(), R.font.radikalmedium));
                retv.setTextSize(14);
                return v;
            }
            @Override
            public View getDropDownView(int position, View convertView,
                                        @NonNull ViewGroup parent) {
                View v =super.getDropDownView(position, convertView, parent);
                v.setBackgroundColor(Color.parseColor("#ffffff"));
                TextView retv=(TextView) v;
                retv.setTextColor(Color.parseColor("#000000"));
                retv.setTypeface(ResourcesCompat.getFont(getContext(), R.font.radikalmedium));
                retv.setTextSize(14);
                return v;
            }
        };
        // Drop down layout style - list view with check mark
        dataAdapterthree.setDropDownViewResource(android.R.layout.simple_list_item_checked);
        // attaching data adapter to spinner
        sprTshirt.setAdapter(dataAdapterthree);

        // Wired last; the tap goes to onClick below, which opens the date picker.
        TxtDate.setOnClickListener(this);

    }

    /**
     * Looks up each view in activity_personal_details; a missing id leaves its field null, and the
     * first use of that field in onCreate or personalDetails then throws.
     */
    private void init() {
        back=findViewById(R.id.back);
        Next=findViewById(R.id.btnNext);
        edtName=findViewById(R.id.edtName);
        edtRollNo=findViewById(R.id.edtRollno);
        edtEmail=findViewById(R.id.edtEmail);
        edtPhoneno=findViewById(R.id.edtMobile);
        edtPassword=findViewById(R.id.edtPassword);
        edtAddress=findViewById(R.id.edtAddress);
        edtNickName=findViewById(R.id.edtNickname);
        sprCode=findViewById(R.id.sprCode);
        sprDepartment=findViewById(R.id.sprDepartment);
        sprQualification=findViewById(R.id.sprQualification);
        sprTshirt=findViewById(R.id.sprT_Shirt);
        TxtDefault=findViewById(R.id.default_text);
        TxtDate=findViewById(R.id.txt_date);
    }

    /**
     * Reads all inputs first, into final locals so the local task class can capture them. It then
     * checks email, phone, password and the code spinner in that order, stopping at the first
     * failure with an error on the field or a toast. Name, roll number, address, nickname and date
     * are sent as they are, empty or not.
     */
    private void personalDetails() {
        final String username=edtName.getText().toString().trim();
        final String rollno=edtRollNo.getText().toString().trim();
        final String email=edtEmail.getText().toString().trim();
        final String pincod=sprCode.getSelectedItem().toString().trim();
        final String phone=edtPhoneno.getText().toString().trim();
        final String password=edtPassword.getText().toString().trim();
        final String address=edtAddress.getText().toString().trim();
        final String nickname=edtNickName.getText().toString().trim();
        // Position 0 is each spinner's placeholder, so it maps to an empty string; any other
        // choice is sent as its label, e.g. "Large (L)" for the shirt size.
        final String depart=sprDepartment.getSelectedItemPosition()==0 ? "" : sprDepartment.getSelectedItem().toString().trim();
        final String qualifi=sprQualification.getSelectedItemPosition()==0 ? "" : sprQualification.getSelectedItem().toString().trim();
        final String shirt=sprTshirt.getSelectedItemPosition()==0 ? "" : sprTshirt.getSelectedItem().toString().trim();
        // Whatever text TxtDate holds; once a date is picked, onDateSet has set it to
        // day-month-year.
        final String date=TxtDate.getText().toString().trim();



        if (TextUtils.isEmpty(email)) {
            edtEmail.setError("Enter your Email");
            edtEmail.requestFocus();
            return;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            edtEmail.setError("Enter a valid email");
            edtEmail.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            edtPhoneno.setError("Enter your mobile no");
            edtPhoneno.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            edtPassword.setError("Enter a Password");
            edtPassword.requestFocus();
            return;
        }

        // Length is measured after trim, so 6 to 20 characters pass: a 21-character password fails
        // here and a 5-character one fails the next check. Outer spaces are also dropped from the
        // password that is sent.
        if (password.length()>20) {
            edtPassword.setError("Password must be at most 20 Characters");
            edtPassword.requestFocus();
            return;
        }
        if (password.length()<6) {
            edtPassword.setError("Password must be atleast 6 Characters");
            edtPassword.requestFocus();
            return;
        }
        // Compared with the first item's text, ignoring case, because the code spinner is checked
        // by text while the other three spinners are checked by position.
        if (pincod.equalsIgnoreCase("Pincode")) {
            Toast.makeText(getApplicationContext(), "Please Select Pincode", Toast.LENGTH_SHORT).show();
            return;
        }


        // Declared inside the method so it can capture the validated final locals; doInBackground
        // runs off the main thread, while the pre and post callbacks run on it.
        class RegisterUser extends AsyncTask<Void, Void, String> {

            @Override
            protected String doInBackground(Void... voids) {
                RequestHandler requestHandler=new RequestHandler();
                // The keys are the field names the server reads; all twelve values go in, and the
                // three optional spinner values may be empty.
                HashMap<String,String> params = new HashMap<>();
                params.put("u_name",username);
                params.put("u_rollno",rollno);
                params.put("u_email",email);
                params.put("u_code",pincod);
                params.put("u_mobile",phone);
                params.put("u_pass",password);
                params.put("u_address",address);
                params.put("u_nickname",nickname);
                params.put("u_dept",depart);
                params.put("u_quali",qualifi);
                params.put("u_shirt",shirt);
                params.put("u_dob",date);

                // The reply string is passed unchanged to onPostExecute.
                return requestHandler.sendPostRequest(URLs.URL_PERSONAL_DETAILS,params);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Indeterminate and cancelable: back closes the dialog, but the request keeps
                // running and onPostExecute still acts on its reply.
                progressDialog= ProgressDialog.show(PersonalDetailsActivity.this,"Loading Data",null,true,true);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressDialog.dismiss();
                try {
                    // The reply must be JSON with a boolean status and a string msg; a success
                    // reply also needs a user object with an integer id and a string email.
                    JSONObject obj=new JSONObject(s);
                    if (!obj.getBoolean("status")) {
                        // A false status shows the server's message and keeps the form open for
                        // another try.
                        Toast.makeText(getApplicationContext(),obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                    else{
                        //starting the family details activity
                        Intent intent = new Intent(getApplicationContext(), FamilyDetailsActivity.class);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(),obj.getString("msg"), Toast.LENGTH_SHORT).show();
                        // finish only schedules the close, so the lines after it still run during
                        // this same call and store the user.
                        finish();
                        JSONObject userJson = obj.getJSONObject("user");
                        User user = new User(
                                userJson.getInt("id"),
                                userJson.getString("email")
                        );

                        // The stored user is what later screens read back; QrCodeActivity, for
                        // one, takes the id from it.
                        SharedPrefManager.getInstance(getApplicationContext()).userLogin(user);
                    }
                } catch (JSONException e) {
                    // A failed request or a reply that is not JSON is told in a toast, and the user
                    // stays on the form.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Request failed, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // A fresh task is made for each submit, because an AsyncTask instance can be executed only
        // once.
        new RegisterUser().execute();
    }

    /**
     * A progress dialog still up when the screen goes, as on rotation, goes with it; the request's
     * onPostExecute then finds it closed and still stores the new user.
     */
    @Override
    protected void onDestroy() {
        // Null when no submit has happened yet, so the check avoids calling dismiss on nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // This activity is registered only on TxtDate, so taps on any other view fall through.
        if (v==TxtDate) {

            // Get Current Date
            final Calendar c = Calendar.getInstance();
            // The picker opens at today's date every time, not at a date picked earlier.
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            // The picker's month is zero-based, hence the +1. The parts are not
                            // zero-padded, so 5 March 2001 shows as "5-3-2001", and this text is
                            // what u_dob sends.
                            TxtDate.setText(dayOfMonth + "-"
                                    + (monthOfYear + 1) + "-" + year);

                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        }
    }
}
