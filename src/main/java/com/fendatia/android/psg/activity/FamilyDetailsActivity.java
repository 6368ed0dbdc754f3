/*
 * Collects a user's family details from a form and posts them, with the user's id, to the
 * personal-details address. onCreate fills the view fields through init, writes the stored user's
 * id into TxtUserId and hooks up the buttons. The first two image views open a picker, and
 * onActivityResult decodes the picked image and shows it. The date text opens a date picker
 * through this class's own onClick. Pressing next runs familydetails, which reads every field on
 * the main thread and hands the values to an AsyncTask. The task sends the POST and, if the
 * reply's status is true, opens the event itinerary and saves the returned user.
 */
package com.fendatia.android.psg.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatia.android.psg.R;
import com.fendatia.android.psg.model.User;
import com.fendatia.android.psg.utility.RequestHandler;
import com.fendatia.android.psg.utility.SharedPrefManager;
import com.fendatia.android.psg.utility.URLs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FamilyDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * ProfileOne and ProfileTwo hold Base64 text of a JPEG, filled by convertBitmapToString and
     * convertBitmapToStringTwo respectively.
     */
    String ProfileOne,ProfileTwo, ProfileThree, ProfileFour, ProfileFive,ProfileSix;
    ImageView back, ImageOne,ImageTwo, ImageThree, ImageFour, ImageFive,ImageSix;
    TextView TxtDate, TxtUserId;
    EditText edtSpouseName, edtChildrenNo, edtChildrenOne, edtChildrenTwo,edtChildrenThree, edtAchieve, edtOccupation, edtCompany, edtPosition;

    Bitmap profilePictureOne,profilePictureTwo, profilePictureThree, profilePictureFour, profilePictureFive,profilePictureSix;
    Button Next;

    /**
     * Each is set true once a picture for ImageOne, or for ImageTwo, has been picked and decoded.
     */
    boolean IMAGE_STATUS = false,IMAGE_STATUS_TWO=false;

    /**
     * The date the picker opens on, reset to today on each tap of the date text.
     */
    int mYear, mMonth, mDay;
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_details);

        init();

        // The stored user is read once here; its id goes into TxtUserId, and familydetails later
        // reads it back and sends it as "txthid".
        User user = SharedPrefManager.getInstance(getApplicationContext()).getUser();

        TxtUserId = findViewById(R.id.TxtUserId);
        // String.valueOf is needed because setText with an int would be taken as a string resource
        // id.
        TxtUserId.setText(String.valueOf(user.getId()));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        ImageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("image/*");
                // Request code 1 ties the picked image to ImageOne in onActivityResult; the
                // ImageTwo listener below uses 2.
                startActivityForResult(i, 1);
            }
        });
        ImageTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("image/*");
                startActivityForResult(i, 2);
            }
        });
        ImageThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        ImageFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        ImageFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        ImageSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                familydetails();
            }
        });
        // The activity itself handles this click, in the onClick method at the end of the class.
        TxtDate.setOnClickListener(this);


    }

    /**
     * This must run right after setContentView and before any listener is set, since onCreate uses
     * these fields straight away.
     */
    private void init() {
        back = findViewById(R.id.back);

        Next = findViewById(R.id.btnNext);

        edtSpouseName = findViewById(R.id.edtSpouseName);
        edtChildrenNo = findViewById(R.id.edtChildrenNo);
        edtChildrenOne = findViewById(R.id.edtChildren1);
        edtChildrenTwo = findViewById(R.id.edtChildren2);
        edtChildrenThree = findViewById(R.id.edtChildren3);
        edtAchieve = findViewById(R.id.edtAchieve);
        edtOccupation = findViewById(R.id.edtOccupation);
        edtCompany = findViewById(R.id.edtCollege);
        edtPosition = findViewById(R.id.edtPosition);

        ImageOne = findViewById(R.id.ImageOne);
        ImageTwo = findViewById(R.id.ImageTwo);
        ImageThree = findViewById(R.id.ImageThree);
        ImageFour = findViewById(R.id.ImageFour);
        ImageFive = findViewById(R.id.ImageFive);
        ImageSix = findViewById(R.id.ImageSix);

        TxtDate = findViewById(R.id.txt_date);
    }

    /**
     * Compresses the bitmap in memory at JPEG quality 100, then Base64-encodes it with DEFAULT
     * flags, which break the output into lines.
     */
    private void convertBitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] imgBytes = byteArrayOutputStream.toByteArray();
        ProfileOne = Base64.encodeToString(imgBytes, Base64.DEFAULT);
    }
    private void convertBitmapToStringTwo(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] imgBytes = byteArrayOutputStream.toByteArray();
        ProfileTwo = Base64.encodeToString(imgBytes, Base64.DEFAULT);
    }

    private void convertBitmapToStringThree(Bitmap bitmap) {

    }
    private void convertBitmapToStringFour(Bitmap bitmap) {

    }
    private void convertBitmapToStringFive(Bitmap bitmap) {

    }
    private void convertBitmapToStringSix(Bitmap bitmap) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Each picker result is matched by its request code; a cancelled pick, or one with no
        // data, does nothing.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            try {
                final Uri filepath = data.getData();
                // If the Uri can't be opened, openInputStream throws FileNotFoundException, which
                // is an IOException; the catch then leaves the previous picture in place.
                InputStream inputStream = getContentResolver().openInputStream(filepath);
                // decodeStream returns null for data it can't decode, and a null bitmap leaves the
                // image view showing nothing.
                profilePictureOne = BitmapFactory.decodeStream(inputStream);
                ImageOne.setImageBitmap(profilePictureOne);
                IMAGE_STATUS = true;
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            try {
                final Uri filepath = data.getData();
                InputStream inputStream = getContentResolver().openInputStream(filepath);
                profilePictureTwo = BitmapFactory.decodeStream(inputStream);
                ImageTwo.setImageBitmap(profilePictureTwo);
                IMAGE_STATUS_TWO = true;
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Field values are read here on the main thread and captured as final locals, because
     * doInBackground runs on a worker thread and must not touch views.
     */
    private void familydetails() {

        final String spouse = edtSpouseName.getText().toString().trim();
        final String child = edtChildrenNo.getText().toString().trim();
        final String one = edtChildrenOne.getText().toString().trim();
        final String two = edtChildrenTwo.getText().toString().trim();
        final String three = edtChildrenThree.getText().toString().trim();
        final String achieve = edtAchieve.getText().toString().trim();
        // Holds whatever the picker last wrote, in day-month-year form, or the layout's own text
        // if no date was chosen.
        final String date = TxtDate.getText().toString().trim();

        final String occupation = edtOccupation.getText().toString().trim();
        final String company = edtCompany.getText().toString().trim();
        final String position = edtPosition.getText().toString().trim();
        final String userid = TxtUserId.getText().toString().trim();


        // In this local AsyncTask, onPreExecute and onPostExecute run on the main thread, before
        // and after doInBackground.
        class RegisterUser extends AsyncTask<Void, Void, String> {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The dialog is indeterminate and cancelable, so the user can close it while the
                // request is still running; onPostExecute dismisses it again.
                progressDialog = ProgressDialog.show(FamilyDetailsActivity.this, "Loading Data", null, true, true);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                progressDialog.dismiss();
                try {
                    // A reply that is not a JSON object, or that lacks "status" or "msg", ends in
                    // the catch, which says so in a toast.
                    JSONObject obj = new JSONObject(s);
                    if (obj.getBoolean("status")) {
                        Intent intent = new Intent(getApplicationContext(), EventItineraryActivity.class);
                        startActivity(intent);

                        Toast.makeText(getApplicationContext(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                        // finish only marks the screen to close after this method returns, so the
                        // "user" object below is still read and saved.
                        finish();

                        // The reply must carry a "user" object with an int "id" and an "email". If
                        // it doesn't, the catch shows its toast even though the next screen has
                        // already been started.
                        JSONObject userJson = obj.getJSONObject("user");

                        User user = new User(
                                userJson.getInt("id"),
                                userJson.getString("email")
                        );
                        // Stores the returned user through SharedPrefManager's userLogin.
                        SharedPrefManager.getInstance(getApplicationContext()).userLogin(user);

                    } else {
                        Toast.makeText(getApplicationContext(), obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Request failed, please try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            protected String doInBackground(Void... voids) {
                // The string returned by sendPostRequest is passed to onPostExecute as s.
                RequestHandler requestHandler = new RequestHandler();

                // Each key names a field of the POST; an empty input is sent as an empty string,
                // since trim leaves it empty.
                HashMap<String, String> params = new HashMap<>();
                params.put("u_spouse", spouse);
                params.put("u_nochild", child);
                params.put("u_child1", one);
                params.put("u_child2", two);
                params.put("u_child3", three);
                params.put("u_achieve", achieve);
                params.put("u_wedding", date);
                params.put("u_occupation", occupation);
                params.put("u_company", company);
                params.put("u_current", position);
                params.put("txthid", userid);

                return requestHandler.sendPostRequest(URLs.URL_PERSONAL_DETAILS, params);
            }
        }
        // Each press of next creates and runs a new task, so repeated presses send repeated POSTs.
        new RegisterUser().execute();
    }

    /**
     * A progress dialog still up when the screen goes, as on rotation, goes with it; the request's
     * onPostExecute then finds it closed.
     */
    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }



    @Override
    public void onClick(View view) {
        if (view == TxtDate) {

            // Today's date is the picker's starting point on every tap.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    // monthOfYear is zero-based, hence the +1: day 5 with monthOfYear 2 gives
                    // "5-3-" followed by the year, with no zero padding.
                    TxtDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

                }
            }, mYear, mMonth, mDay);
            datePickerDialog.show();
        }
    }
}
