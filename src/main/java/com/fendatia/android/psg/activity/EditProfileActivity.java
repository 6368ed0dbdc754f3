/*
 * Lets the signed-in user edit their profile and send it to the server. onCreate fills the form
 * from the starting intent's extras and takes the user id from SharedPrefManager. The Update
 * button reads every field and posts them in one request through RequestHandler. Each of the three
 * spinners has a prompt row at position 0, which updateUser sends as an empty value. Two image
 * slots take pictures from a content picker through onActivityResult, and two date labels are set
 * through DatePickerDialog in onClick. The progress dialog field is shared by the background
 * update and onDestroy.
 */
package com.fendatia.android.psg.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener only for the two date labels; every other view gets its own
 * anonymous listener in onCreate.
 */
public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView back;
    EditText edtName, edtRollNo, edtMobile, edtAddress, edtNickName, edtSpouseName,
            edtChildrenNo, edtChildrenOne, edtChildrenTwo, edtChildrenThree,
            edtAchieve, edtOccupation,edtCompany, edtPosition;
    Button Update;
    ImageView ImageOne, ImageTwo;
    Spinner sprDepartment, sprQualification, sprTshirt;
    ArrayList<String> department;
    ArrayList<String> qualification;
    ArrayList<String> tshirt;
    TextView TxtDate, TxtUserId, TxtWedDate;
    String ProfileOne;
    String ProfileTwo;
    /**
     * Today's year, month (0-based, as Calendar gives it) and day. They are overwritten on each
     * date label click and are used only as the picker's starting date.
     */
    int mYear,mMonth,mDay;
    /**
     * The last decoded pictures for the family and individual slots; each stays null until a pick
     * for its slot succeeds.
     */
    Bitmap Family, Individual;
    /**
     * Set true once a picture is put in ImageOne (IMAGE_STATUS) or ImageTwo (IMAGE_STATUS_TWO).
     * Nothing on this screen sets them back to false.
     */
    boolean IMAGE_STATUS = false;
    boolean IMAGE_STATUS_TWO = false;
    /**
     * Created in UpdateUser.onPreExecute, so it is null until the first update starts; onDestroy
     * checks for that.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);

        // init must run after setContentView, because it looks up views in that layout. Every
        // listener and setText call below depends on the fields it fills.
        init();

        // The stored user supplies the id that updateUser later reads back from TxtUserId and
        // sends as txthid.
        User user = SharedPrefManager.getInstance(getApplicationContext()).getUser();

        // TxtUserId is looked up here rather than in init. It holds the id as text, so updateUser
        // can read it like any other field.
        TxtUserId = findViewById(R.id.TxtUserId);
        TxtUserId.setText(String.valueOf(user.getId()));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateUser();
            }
        });

        // Request codes 1 and 2 tell onActivityResult which slot the chosen picture belongs to.
        ImageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 1);
            }
        });

        ImageTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, 2);
            }
        });

        department  = new ArrayList<>();
        department.add(0, "Click to choose department");

        qualification = new ArrayList<>();
        qualification.add(0, "Further education qualification");

        tshirt = new ArrayList<>();
        tshirt.add(0, "Select T-Shirt size");

        // The list order fixes each spinner position. Both the indexOf calls below and the
        // position-0 check in updateUser rely on the prompt staying first.
        List<String> category = new ArrayList<String>();
        category.add("Click to choose department");
        category.add("CIVIL");
        category.add("MECH");
        category.add("CSE");
        category.add("EEE");
        category.add("ECE");
        category.add("PRODUCTION");
        category.add("TEXTILE");
        category.add("METALLURGY");
        category.add("SW EEE");
        category.add("SW MECH");

        // Row 0 is a prompt, not a choice, so updateUser sends it as an empty u_dept. Because this
        // row is always present, getSelectedItem() is never null.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,
                category){
            // Styles the closed spinner's text. The cast holds because an ArrayAdapter built
            // without a field id needs its row layout to be a TextView.
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull final ViewGroup parent)
            {
                // Cast the spinner collapsed item (non-popup item) as a text view
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextColor(Color.parseColor("#000000"));
                tv.setTypeface(ResourcesCompat.getFont(getContext(),R.font.radikalmedium));
                tv.setTextSize(14);
                return tv;
            }

            // Called for each popup row. That row is inflated from simple_list_item_checked, which
            // is set below, not from the constructor's layout.
            @Override
            public View getDropDownView(int position, View convertView,@NonNull ViewGroup parent)
            {
                // Cast the drop down items (popup items) as text view
                TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
                tv.setBackgroundColor(Color.parseColor("#ffffff"));
                // Set the text color of drop down items
                tv.setTextColor(Color.parseColor("#000000"));
                tv.setTypeface(ResourcesCompat.getFont(getContext(),R.font.radikalmedium));
                tv.setTextSize(14);
                return tv;
            }
        };

        // Replaces the drop-down row layout, so the super call in getDropDownView inflates this
        // layout instead.
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_checked);
        sprDepartment.setAdapter(adapter);

        // Qualification choices. Position 0 is again a prompt, which updateUser sends as empty.
        List<String> category1 = new ArrayList<String>();
        category1.add("Further education qualification");
        category1.add("ME");
        category1.add("MS");
        category1.add("M.TECH");
        category1.add("Ph.D");
        category1.add("MBA");
        category1.add("PG diploma");
        category1.add("M.Sc");
        category1.add("MCA");
        category1.add("MA");
        category1.add("M.COM");
        category1.add("Others");


        // Gives the qualification list the same black text, font and size as the department
        // adapter.
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_dropdown_item,
                category1){
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull final ViewGroup parent)
            {
                // Cast the spinner collapsed item (non-popup item) as a text view
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextColor(Color.parseColor("#000000"));
                tv.setTypeface(ResourcesCompat.getFont(getContext(),R.font.radikalmedium));
                tv.setTextSize(14);
                return tv;
            }

            @Override
            public View getDropDownView(int position, View convertView,@NonNull ViewGroup parent)
            {
                // Cast the drop down items (popup items) as text view
                TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
                tv.setBackgroundColor(Color.parseColor("#ffffff"));
                tv.setTextColor(Color.parseColor("#000000"));
                tv.setTypeface(ResourcesCompat.getFont(getContext(),R.font.radikalmedium));
                tv.setTextSize(14);
                return tv;
            }
        };

        adapter1.setDropDownViewResource(android.R.layout.simple_list_item_checked);
        sprQualification.setAdapter(adapter1);

        // T-shirt sizes are kept and sent as the full label, such as "Medium (M)", not as a short
        // code.
        List<String> category2 = new ArrayList<String>();
        category2.add("Select T-Shirt size");
        category2.add("Small (S)");
        category2.add("Medium (M)");
        category2.add("Large (L)");
        category2.add("Extra Large (XL)");
        category2.add("Double Extra Large (XXL)");
        category2.add("Triple Extra Large (XXXL)");

        ArrayAdapter<String> adapter2 = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_dropdown_item,
                category2){
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull final ViewGroup parent)
            {
                // Cast the spinner collapsed item (non-popup item) as a text view
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextColor(Color.parseColor("#000000"));
                tv.setTypeface(ResourcesCompat.getFont(getContext(),R.font.radikalmedium));
                tv.setTextSize(14);
                return tv;
            }

            @Override
            public View getDropDownView(int position, View convertView,@NonNull ViewGroup parent)
            {
                // Cast the drop down items (popup items) as text view
                TextView tv = (TextView) super.getDropDownView(position, convertView, parent);
                tv.setBackgroundColor(Color.parseColor("#ffffff"));
                tv.setTextColor(Color.parseColor("#000000"));
                tv.setTypeface(ResourcesCompat.getFont(getContext(),R.font.radikalmedium));
                tv.setTextSize(14);
                return tv;
            }
        };

        adapter2.setDropDownViewResource(android.R.layout.simple_list_item_checked);
        sprTshirt.setAdapter(adapter2);

        // A missing extra gives null, which setText shows as empty. A department, qualification or
        // T-shirt size that is not in its list, such as an empty one, leaves the prompt row.
        Intent intent = getIntent();

        // Each key has to match the extra name the starting screen used, or it reads as null.
        String UName = intent.getStringExtra("name");
        String URollno = intent.getStringExtra("rollno");
        String UMobile = intent.getStringExtra("phone");
        String UAddress = intent.getStringExtra("address");
        String UNickname = intent.getStringExtra("nickname");
        String UDepartment = intent.getStringExtra("department");
        String UQualification = intent.getStringExtra("qualification");
        String UShirt = intent.getStringExtra("shirt");
        String UAchieve = intent.getStringExtra("achieve");
        String UDate  = intent.getStringExtra("date");
        String USpouse = intent.getStringExtra("spouse");
        String UChild = intent.getStringExtra("child");
        String UOne = intent.getStringExtra("one");
        String UTwo = intent.getStringExtra("two");
        String UThree = intent.getStringExtra("three");
        String UWedDate = intent.getStringExtra("weddate");
        String UOccupation = intent.getStringExtra("occupation");
        String UCompany = intent.getStringExtra("company");
        String UPosition = intent.getStringExtra("position");

        edtName.setText(UName);
        edtRollNo.setText(URollno);
        edtMobile.setText(UMobile);
        edtAddress.setText(UAddress);
        edtNickName.setText(UNickname);
        // For example, category.indexOf("CSE") is 3, so the spinner opens on CSE. A null or
        // unlisted value gives -1, which Math.max lifts to 0.
        sprDepartment.setSelection(Math.max(0, category.indexOf(UDepartment)));
        sprQualification.setSelection(Math.max(0, category1.indexOf(UQualification)));
        sprTshirt.setSelection(Math.max(0, category2.indexOf(UShirt)));
        edtAchieve.setText(UAchieve);
        // Date labels show the passed text as is. They are sent back unchanged unless the user
        // picks a new date, which onClick writes as day-month-year.
        TxtDate.setText(UDate);
        edtSpouseName.setText(USpouse);
        edtChildrenNo.setText(UChild);
        edtChildrenOne.setText(UOne);
        edtChildrenTwo.setText(UTwo);
        edtChildrenThree.setText(UThree);
        edtOccupation.setText(UOccupation);
        edtCompany.setText(UCompany);
        edtPosition.setText(UPosition);
        TxtWedDate.setText(UWedDate);


        // Both labels go to this activity's onClick, which compares the view to tell them apart.
        TxtDate.setOnClickListener(this);
        TxtWedDate.setOnClickListener(this);

    }

    /**
     * Binds every field view except TxtUserId from activity_edit_profile. It must follow
     * setContentView, or each lookup returns null.
     */
    private void init() {
        back = findViewById(R.id.back);
        Update = findViewById(R.id.btnUpdate);
        edtName = findViewById(R.id.edtName);
        edtRollNo = findViewById(R.id.edtRollno);
        edtMobile = findViewById(R.id.edtMobileno);
        edtAddress = findViewById(R.id.edtAddress);
        edtNickName = findViewById(R.id.edtNickname);
        sprDepartment = findViewById(R.id.sprDepartment);
        sprQualification = findViewById(R.id.sprQualification);
        sprTshirt = findViewById(R.id.sprT_Shirt);
        TxtDate = findViewById(R.id.txt_date);
        edtSpouseName = findViewById(R.id.edtSpouseName);
        edtChildrenNo = findViewById(R.id.edtChildrenNo);
        edtChildrenOne = findViewById(R.id.edtChildren1);
        edtChildrenTwo = findViewById(R.id.edtChildren2);
        edtChildrenThree = findViewById(R.id.edtChildren3);
        edtAchieve = findViewById(R.id.edtAchieve);
        edtOccupation = findViewById(R.id.edtOccupation);
        // edtCompany is bound to the view with id edtCollege, and its text is sent as u_company.
        edtCompany = findViewById(R.id.edtCollege);
        edtPosition = findViewById(R.id.edtPosition);
        ImageOne = findViewById(R.id.FamilyImage);
        ImageTwo = findViewById(R.id.IndividualImage);
        TxtWedDate = findViewById(R.id.txt_wed_date);
    }

    /**
     * Shows the picture picked for request code 1 in ImageOne and for 2 in ImageTwo, as
     * FamilyDetailsActivity does. A cancelled pick leaves the slot and its flag as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check on data keeps getData from being called when the picker returned no
        // intent.
        if ((requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK && data != null) {
            try {
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                // Decodes the picture at full size into memory; no sampling options are passed.
                Bitmap picture = BitmapFactory.decodeStream(inputStream);
                if (requestCode == 1) {
                    Family = picture;
                    ImageOne.setImageBitmap(Family);
                    IMAGE_STATUS = true;
                } else {
                    Individual = picture;
                    ImageTwo.setImageBitmap(Individual);
                    IMAGE_STATUS_TWO = true;
                }
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads every field on the main thread into final locals, then hands them to a local AsyncTask
     * that posts them and handles the JSON reply. The values are read here because views must not
     * be touched from doInBackground.
     */
    private void updateUser() {
        final String username = edtName.getText().toString().trim();
        final String rollno = edtRollNo.getText().toString().trim();
        final String mobile = edtMobile.getText().toString().trim();
        final String address = edtAddress.getText().toString().trim();
        final String nickname = edtNickName.getText().toString().trim();
        // Position 0 is the prompt, so it becomes an empty string; any other position sends its
        // label. For example, department position 2 sends "MECH".
        final String depart = sprDepartment.getSelectedItemPosition() == 0 ? "" : sprDepartment.getSelectedItem().toString().trim();
        final String qualifi = sprQualification.getSelectedItemPosition() == 0 ? "" : sprQualification.getSelectedItem().toString().trim();
        final String shirt = sprTshirt.getSelectedItemPosition() == 0 ? "" : sprTshirt.getSelectedItem().toString().trim();
        // Date labels are sent as displayed, so a label the user never touched sends the text it
        // was opened with.
        final String date = TxtDate.getText().toString().trim();
        final String spouse = edtSpouseName.getText().toString().trim();
        final String child = edtChildrenNo.getText().toString().trim();
        final String one = edtChildrenOne.getText().toString().trim();
        final String two = edtChildrenTwo.getText().toString().trim();
        final String three = edtChildrenThree.getText().toString().trim();
        final String achieve = edtAchieve.getText().toString().trim();
        final String weddate = TxtWedDate.getText().toString().trim();
        final String occupation = edtOccupation.getText().toString().trim();
        final String company = edtCompany.getText().toString().trim();
        final String position = edtPosition.getText().toString().trim();
        // The user id put there in onCreate, read back as text.
        final String TXTID = TxtUserId.getText().toString().trim();

        // Declared locally so it can capture the final values above. Each Update click builds and
        // runs a new task.
        class  UpdateUser extends AsyncTask<Void , Void , String> {

            @Override
            protected String doInBackground(Void... voids) {
                // Runs off the main thread. Each key below is a field name in the POST form, and
                // each value is a trimmed field read earlier.
                RequestHandler requestHandler = new RequestHandler();
                HashMap<String, String> params = new HashMap<>();

                params.put("u_name", username);
                params.put("u_rollno", rollno);
                params.put("u_mobile", mobile);
                params.put("u_address", address);
                params.put("u_nickname", nickname);
                params.put("u_dept", depart);
                params.put("u_quali", qualifi);
                params.put("u_shirt", shirt);
                params.put("u_dob", date);
                params.put("u_spouse", spouse);
                params.put("u_nochild", child);
                params.put("u_child1", one);
                params.put("u_child2", two);
                params.put("u_child3", three);
                params.put("u_achieve", achieve);
                params.put("u_wedding", weddate);
                params.put("u_occupation", occupation);
                params.put("u_company", company);
                params.put("u_current", position);
                params.put("txthid", TXTID);

                // The response body comes back on the main thread as s in onPostExecute.
                return requestHandler.sendPostRequest(URLs.URL_PERSONAL_DETAILS, params);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is indeterminate and cancelable, so the user can close it while the
                // request keeps running; onPostExecute still calls dismiss.
                progressDialog = ProgressDialog.show(EditProfileActivity.this, "Updating Data", null, true, true);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                // Dismissed before parsing, so the dialog closes whatever the reply holds.
                progressDialog.dismiss();
                try {
                    // A body that is not a JSON object, or lacks "status" or "msg", falls to the
                    // catch, which says so in a toast; the form stays open.
                    JSONObject obj = new JSONObject(s);


                    // On status true it opens ViewProfileActivity and finishes this screen, so
                    // back does not return to the form. The server's msg is shown as a toast in
                    // both branches.
                    if (obj.getBoolean("status")) {
                        Intent intent = new Intent(getApplicationContext(), ViewProfileActivity.class);
                        startActivity(intent);
                        Toast.makeText(getApplicationContext(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), obj.getString("msg"), Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Request failed, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }

        new UpdateUser().execute();
    }

    /**
     * A progress dialog still up when the screen goes, as on rotation, goes with it; the update's
     * onPostExecute then finds it closed.
     */
    @Override
    protected void onDestroy() {
        // The null check covers leaving the screen before any update was started.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Both branches open the picker at today's date, not at the date already shown in the
        // label.
        if (v == TxtDate) {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            // month is 0-based, hence month+1. For example, day 7 with month 0 is
                            // written as "7-1-" followed by the year, with no zero padding.
                            TxtDate.setText(day + "-" + (month+1)+"-"+ year);
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        }

        if (v == TxtWedDate) {
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int day) {
                            // Uses the same day-month-year format as TxtDate.
                            TxtWedDate.setText(day + "-" + (month+1)+"-"+ year);
                        }
                    }, mYear, mMonth, mDay);
            datePickerDialog.show();
        }
    }


}
