/*
 * Lets the signed-in user pick a package from a spinner, enter an acknowledgement text and send
 * both, with their user id, to the server. onCreate styles three justified paragraphs, fills the
 * spinner with a fixed list, writes the stored user's id into a TextView and wires the Home button
 * to uploadFiles. uploadFiles reads the three values on the main thread, stops if the placeholder
 * entry is still selected, and otherwise runs a background task that posts them as form fields.
 * The JSON reply then decides between an error toast and a confirmation dialog that moves on to
 * NavigationActivity.
 */
package com.fendatia.android.psg.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatia.android.psg.R;
import com.fendatia.android.psg.model.User;
import com.fendatia.android.psg.utility.JustifiedTextView;
import com.fendatia.android.psg.utility.RequestHandler;
import com.fendatia.android.psg.utility.SharedPrefManager;
import com.fendatia.android.psg.utility.URLs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PackagesRatesActivity extends AppCompatActivity {

    ImageView back;
    JustifiedTextView Paragraph4, Paragraph5, Paragraph6;
    TextView Acknowledge;
    Button Home;
    ImageView Payment;
    Bitmap profilePicture;
    boolean IMAGE_STATUS = false;
    ArrayList<String> Package;
    Spinner sprPackage;
    TextView TxtUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packages_rates);

        // The back image closes this screen without sending anything.
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Each of the three paragraphs gets the same setup: text from a string resource, 12sp
        // size, line spacing 15, left alignment and the light font. Only the string resource
        // differs.
        Paragraph4 = findViewById(R.id.Paragraph4);
        Paragraph4.setText(getResources().getString(R.string.paragraph_4));
        Paragraph4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        Paragraph4.setLineSpacing(15);
        Paragraph4.setAlignment(Paint.Align.LEFT);
        Typeface paragraph4 = ResourcesCompat.getFont(getApplicationContext(), R.font.radikallight);
        Paragraph4.setTypeFace(paragraph4);

        Paragraph5 = findViewById(R.id.Paragraph5);
        Paragraph5.setText(getResources().getString(R.string.paragraph_5));
        Paragraph5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        Paragraph5.setLineSpacing(15);
        Paragraph5.setAlignment(Paint.Align.LEFT);
        Typeface paragraph5 = ResourcesCompat.getFont(getApplicationContext(), R.font.radikallight);
        Paragraph5.setTypeFace(paragraph5);

        Paragraph6 = findViewById(R.id.Paragraph6);
        Paragraph6.setText(getResources().getString(R.string.paragraph_6));
        Paragraph6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        Paragraph6.setLineSpacing(15);
        Paragraph6.setAlignment(Paint.Align.LEFT);
        Typeface paragraph6 = ResourcesCompat.getFont(getApplicationContext(), R.font.radikallight);
        Paragraph6.setTypeFace(paragraph6);

        Home = findViewById(R.id.Home);
        Acknowledge = findViewById(R.id.edtAcknowledgement);

        Payment = findViewById(R.id.payimage);

        sprPackage = findViewById(R.id.sprPackages);
        Package = new ArrayList<>();
        Package.add(0, "Select Package");
        // Entry 0 is a placeholder. uploadFiles compares the selected text against "Select
        // Package" ignoring case, so this text must stay in step with that check. For any real
        // entry the whole display string is sent, e.g. "3) (Package 1) With Stay (AA103) – Rs
        // 10,400/-".
        List<String> list = new ArrayList<String>();
        list.add("Select Package");
        list.add("1) (Package 1) Without Stay (AA101) – Rs 8650/-");
        list.add("2) (Package 1) Without Stay (AA102) – Rs 11,250/-");
        list.add("3) (Package 1) With Stay (AA103) – Rs 10,400/-");
        list.add("4) (Package 1) With Stay (AA104) – Rs 14,500/-");
        list.add("5) (Package 2) Without Stay (AS101) – Rs 13,500/-");
        list.add("6) (Package 2) Without Stay (AS102) – Rs 18,750/-");
        list.add("7) (Package 2) With Stay (AS103) – Rs 18,700/-");
        list.add("8) (Package 2) With Stay (AS104) – Rs 28,350/-");
        list.add("9) (Package 3) Without Stay (AK101) – Rs 18,450/-");
        list.add("10) (Package 3) Without Stay (AK102) – Rs 26,250/-");
        list.add("11) (Package 3) With Stay (AK103) – Rs 23,700/-");
        list.add("12) (Package 3) With Stay (AK104) – Rs 36,200/-");
        // getView styles the collapsed spinner showing the current choice, with medium font at
        // size 14. getDropDownView styles each row of the open list separately, with a background
        // colour, a different text colour and the light font. Both casts to TextView hold because
        // the platform layouts used here have a TextView as their root.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, list) {
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTextColor(Color.parseColor("#000000"));
                ((TextView) v).setTypeface(ResourcesCompat.getFont(getContext(), R.font.radikalmedium));
                ((TextView) v).setTextSize(14);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                v.setBackgroundColor(Color.parseColor("#000000"));
                ((TextView) v).setTextColor(Color.parseColor("#F7611B"));
                ((TextView) v).setTypeface(ResourcesCompat.getFont(getContext(), R.font.radikallight));
                ((TextView) v).setTextSize(14);
                return v;
            }
        };
        // This layout applies to drop-down rows only; the collapsed spinner keeps the layout
        // passed to the constructor.
        dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_checked);
        sprPackage.setAdapter(dataAdapter);

        // The id is written into TxtUserId as decimal text. uploadFiles reads it back from that
        // view as the a_user value, so the view must be filled before Home can be used.
        final User user = SharedPrefManager.getInstance(getApplicationContext()).getUser();
        TxtUserId = findViewById(R.id.TxtUserId);
        TxtUserId.setText(String.valueOf(user.getId()));
        Payment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        Home.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                uploadFiles();
            }

        });
    }

    /**
     * All three values are read on the main thread into final locals so the local task class can
     * capture them. An empty acknowledgement is not checked and is sent as an empty string.
     */
    private void uploadFiles() {
        final String acknowledge = Acknowledge.getText().toString();
        final String TxtId = TxtUserId.getText().toString();
        final String PACK = sprPackage.getSelectedItem().toString();
        if (PACK.equalsIgnoreCase("Select Package")) {
            Toast.makeText(getApplicationContext(), "Please Select Any One Package", Toast.LENGTH_SHORT).show();
        } else {
            // doInBackground runs off the main thread. onPreExecute and onPostExecute run on the
            // main thread, which is why they can touch dialogs and toasts.
            class UploadUser extends AsyncTask<Void, Void, String> {

                private ProgressDialog progressDialog;

                @Override
                protected String doInBackground(Void... voids) {
                    // The keys a_text, a_user and u_pack are the form field names sent to
                    // URL_UPLOAD_FILE. The string returned by sendPostRequest arrives as s in
                    // onPostExecute.
                    RequestHandler requestHandler = new RequestHandler();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("a_text", acknowledge);
                    params.put("a_user", TxtId);
                    params.put("u_pack", PACK);
                    return requestHandler.sendPostRequest(URLs.URL_UPLOAD_FILE, params);
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // The last two arguments make the dialog indeterminate and cancelable. The
                    // user can close it with back while the request keeps running, and
                    // onPostExecute still runs afterwards.
                    progressDialog = ProgressDialog.show(PackagesRatesActivity.this, "Uploading Data",
                            null, true, true);
                }

                @Override
                protected void onPostExecute(String s) {
                    super.onPostExecute(s);
                    // The dialog is dismissed before parsing, so it closes even when the reply is
                    // not valid JSON.
                    progressDialog.dismiss();
                    // The reply must be a JSON object with a boolean "status" and, when that is
                    // false, a string "msg". Text that is not JSON, or a missing key, throws
                    // JSONException. The catch below only prints the trace, so the user sees
                    // nothing more.
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (!jsonObject.getBoolean("status")) {
                            Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(PackagesRatesActivity.this, R.style.CustomDialogTheme);
                            builder.setIcon(R.drawable.psglogo);
                            builder.setTitle("Example Events");
                            builder.setMessage("\nThank you!\n\nYou are all done, we will validate your payment and send QR code.\n\nGet ready for two days of memories and non-stop fun! See you in July!");
                            builder.setCancelable(true);
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                // Finishing after starting NavigationActivity removes this form
                                // from the back stack, so pressing back does not return to it.
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    Intent in = new Intent(getApplicationContext(), NavigationActivity.class);
                                    startActivity(in);
                                    finish();
                                }
                            });
                            AlertDialog alert = builder.create();
                            // The animation style is set on the window attributes before show so
                            // it applies when the dialog first appears.
                            alert.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                            alert.show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // A new task instance is built on each accepted tap because an AsyncTask can be
            // executed only once.
            new UploadUser().execute();
        }
    }
}
