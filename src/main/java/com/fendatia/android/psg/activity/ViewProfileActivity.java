/*
 * Displays the signed-in user's profile and opens the edit screen pre-filled from it. onCreate
 * reads the stored user, writes its id into TxtUserId, binds the remaining views through init and
 * wires the back and edit buttons. It then issues a GET for that id whose response fills the text
 * views. The edit button copies whatever the views show at tap time into Intent extras for
 * EditProfileActivity. Both the back button and the system back key start NavigationActivity and
 * do not finish this screen.
 */
package com.fendatia.android.psg.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.fendatia.android.psg.R;
import com.fendatia.android.psg.model.User;
import com.fendatia.android.psg.utility.MyApplication;
import com.fendatia.android.psg.utility.SharedPrefManager;
import com.fendatia.android.psg.utility.URLs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewProfileActivity extends BaseActivity {

    ImageView Family, Individual,back;
    /**
     * All of these except TxtUserId are bound in init. onCreate binds TxtUserId first because the
     * request URL is later read back from its text.
     */
    TextView EditProfile,TxtUserId, TxtName, TxtRollNo, TxtEmail, TxtCode, TxtPhoneno,
            TxtAddress,TxtNickName,TxtDepartment,TxtQualification,TxtShirt,TxtDate,
            TxtSpouseName,TxtChildrenNo,TxtChildrenOne,TxtChildrenTwo,TxtChildrenThree,
            TxtAchieve,TxtWedDate,TxtOccupation,TxtCompany,TxtPosition;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_profile);

        // The user comes from SharedPrefManager's stored session. The displayed id is that
        // object's getId value, converted with String.valueOf.
        User user = SharedPrefManager.getInstance(getApplicationContext()).getUser();
        TxtUserId = findViewById(R.id.TxtUserId);
        TxtUserId.setText(String.valueOf(user.getId()));

        // init must run before the listeners below, because back and EditProfile stay null until
        // it binds them.
        init();


        // Starts NavigationActivity without calling finish on this activity.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),NavigationActivity.class);
                startActivity(intent);
            }
        });


        EditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), EditProfileActivity.class);

                // Values are taken from the views as currently displayed; if tapped before the
                // response arrives, they carry the layout's initial text. Email and code are not
                // passed.
                intent.putExtra("name", TxtName.getText().toString());
                intent.putExtra("rollno", TxtRollNo.getText().toString());
                intent.putExtra("phone", TxtPhoneno.getText().toString());
                intent.putExtra("address", TxtAddress.getText().toString());
                intent.putExtra("nickname", TxtNickName.getText().toString());
                intent.putExtra("department", TxtDepartment.getText().toString());
                intent.putExtra("qualification", TxtQualification.getText().toString());
                intent.putExtra("shirt", TxtShirt.getText().toString());
                intent.putExtra("achieve", TxtAchieve.getText().toString());
                intent.putExtra("date", TxtDate.getText().toString());
                intent.putExtra("spouse", TxtSpouseName.getText().toString());
                intent.putExtra("child", TxtChildrenNo.getText().toString());
                intent.putExtra("one", TxtChildrenOne.getText().toString());
                intent.putExtra("two", TxtChildrenTwo.getText().toString());
                intent.putExtra("three", TxtChildrenThree.getText().toString());
                intent.putExtra("weddate", TxtWedDate.getText().toString());
                intent.putExtra("occupation", TxtOccupation.getText().toString());
                intent.putExtra("company", TxtCompany.getText().toString());
                intent.putExtra("position", TxtPosition.getText().toString());

                startActivity(intent);
            }
        });

        // The id is appended directly to the base URL: a stored id of 42 gives URL_USER_DETAILS
        // followed by 42. Because the id is read from TxtUserId, that view must already hold it
        // when this line runs.
        String url = URLs.URL_USER_DETAILS+TxtUserId.getText().toString();
        showpDialog();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is closed before parsing begins, so it is also closed when parsing
                // fails.
                hidepDialog();
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // The server answers with an array, and each element overwrites every view.
                    // With more than one element, the last one is what stays on screen. An empty
                    // array leaves the layout's initial text.
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // All keys are read before any view is set. If an element lacks one of
                        // them, the JSONException skips that element entirely, while views set by
                        // earlier elements keep their values.
                        String u_name = jsonObject.getString("u_name");
                        String u_rollno = jsonObject.getString("u_rollno");
                        String u_email = jsonObject.getString("u_email");
                        String u_code = jsonObject.getString("u_code");
                        String u_mobile = jsonObject.getString("u_mobile");
                        String u_address = jsonObject.getString("u_address");
                        String u_nickname = jsonObject.getString("u_nickname");
                        String u_dept = jsonObject.getString("u_dept");
                        String u_quali = jsonObject.getString("u_quali");
                        String u_shirt = jsonObject.getString("u_shirt");
                        String u_dob = jsonObject.getString("u_dob");
                        String u_spouse = jsonObject.getString("u_spouse");
                        String u_nochild = jsonObject.getString("u_nochild");
                        String u_child1 = jsonObject.getString("u_child1");
                        String u_child2 = jsonObject.getString("u_child2");
                        String u_child3 = jsonObject.getString("u_child3");
                        String u_achieve = jsonObject.getString("u_achieve");
                        String u_wedding = jsonObject.getString("u_wedding");
                        String u_occupation = jsonObject.getString("u_occupation");
                        String u_company = jsonObject.getString("u_company");
                        String u_current = jsonObject.getString("u_current");

                        // Key names differ from the Intent extra names used by the edit button:
                        // u_dob is shown in TxtDate and sent as date, u_current is shown in
                        // TxtPosition and sent as position, and u_nochild is shown in
                        // TxtChildrenNo and sent as child.
                        TxtName.setText(u_name);
                        TxtRollNo.setText(u_rollno);
                        TxtEmail.setText(u_email);
                        TxtCode.setText(u_code);
                        TxtPhoneno.setText(u_mobile);
                        TxtAddress.setText(u_address);
                        TxtNickName.setText(u_nickname);
                        TxtDepartment.setText(u_dept);
                        TxtQualification.setText(u_quali);
                        TxtShirt.setText(u_shirt);
                        TxtDate.setText(u_dob);
                        TxtSpouseName.setText(u_spouse);
                        TxtChildrenNo.setText(u_nochild);
                        TxtChildrenOne.setText(u_child1);
                        TxtChildrenTwo.setText(u_child2);
                        TxtChildrenThree.setText(u_child3);
                        TxtAchieve.setText(u_achieve);
                        TxtWedDate.setText(u_wedding);
                        TxtOccupation.setText(u_occupation);
                        TxtCompany.setText(u_company);
                        TxtPosition.setText(u_current);
                    }
                } catch (JSONException e) {
                    hidepDialog();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors only log and close the dialog. No message is shown, and the views
                // keep their initial text.
                error.printStackTrace();
                hidepDialog();
            }
        });
        // Caching is off, so the profile is requested again each time this activity is created.
        request.setShouldCache(false);
        MyApplication.getInstance().addToReqQueue(request);
    }

    /**
     * Binds every view field except TxtUserId. onCreate relies on back and EditProfile being
     * non-null right after this call.
     */
    private void init() {
        back = findViewById(R.id.back);
        EditProfile = findViewById(R.id.txtEdit);
        TxtName = findViewById(R.id.TxtName);
        TxtRollNo = findViewById(R.id.TxtRollNo);
        TxtEmail = findViewById(R.id.TxtEmail);
        TxtPhoneno = findViewById(R.id.TxtPhoneno);
        TxtAddress = findViewById(R.id.TxtAddress);
        TxtNickName = findViewById(R.id.TxtNickName);
        TxtCode = findViewById(R.id.TxtCode);
        TxtDepartment = findViewById(R.id.TxtDepartment);
        TxtQualification = findViewById(R.id.TxtQualification);
        TxtShirt = findViewById(R.id.TxtShirt);
        TxtDate = findViewById(R.id.txt_date);
        TxtSpouseName = findViewById(R.id.TxtSpouseName);
        TxtChildrenNo = findViewById(R.id.TxtChildrenNo);
        TxtChildrenOne = findViewById(R.id.TxtChildrenOne);
        TxtChildrenTwo = findViewById(R.id.TxtChildrenTwo);
        TxtChildrenThree = findViewById(R.id.TxtChildrenThree);
        TxtAchieve = findViewById(R.id.TxtAchieve);
        TxtWedDate = findViewById(R.id.TxtWedDate);
        Family = findViewById(R.id.FamilyImage);
        Individual = findViewById(R.id.IndividualImage);
        TxtOccupation = findViewById(R.id.TxtOccupation);
        TxtCompany = findViewById(R.id.TxtCompany);
        TxtPosition = findViewById(R.id.TxtPosition);
    }

    /**
     * Does not call super, so the default finish on back never happens. Pressing back starts
     * NavigationActivity instead, and this activity is not finished here.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(),NavigationActivity.class));
    }
}
