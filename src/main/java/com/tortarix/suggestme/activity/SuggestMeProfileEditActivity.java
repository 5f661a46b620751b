package com.tortarix.suggestme.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.apiinterface.ProfileInterface;
import com.tortarix.suggestme.helper.CompressedImageHelper;
import com.tortarix.suggestme.model.profilemodel.ViewProfileModel;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.utils.UrlConstants;
import com.tortarix.suggestme.utils.Utility;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edits the profile of the user whose id arrives in the "user_id" extra (always the logged-in
 * user): name, photo, email, bio, description, education and work place. The form is filled from
 * the profile call and saved through the edit-profile call; the name and photo the More tab shows
 * are then stored in SharedPreferenceManager.
 */
public class SuggestMeProfileEditActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar mToolbar;
    private TextView title_toolbar;
    private ProgressBar progressBar;
    private LinearLayout mAddImage;
    private ImageView mProfileImage;
    private EditText mName;
    private EditText mEmail;
    private EditText mBio;
    private EditText mDescription;
    private EditText mEducation;
    private EditText mWorkPlace;
    private Button mSave;
    /**
     * Request code of the gallery pick.
     */
    private final int RESULT_LOAD_IMG = 112;
    /**
     * Path of the picked photo, "" while the photo is unchanged.
     */
    private String imgDecodableString = "";
    private String UserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestme_activity_profile_edit);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_top);
        title_toolbar = (TextView) findViewById(R.id.toolbar_title);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mAddImage = (LinearLayout) findViewById(R.id.image_layout);
        mProfileImage = (ImageView) findViewById(R.id.imgvw);
        mName = (EditText) findViewById(R.id.edtNAMEvw);
        mEmail = (EditText) findViewById(R.id.edtEMAILvw);
        mBio = (EditText) findViewById(R.id.edtBIOvw);
        mDescription = (EditText) findViewById(R.id.edtDESvw);
        mEducation = (EditText) findViewById(R.id.edtEDUCATIONvw);
        mWorkPlace = (EditText) findViewById(R.id.edtWORKvw);
        mSave = (Button) findViewById(R.id.btnsubmitvw);
        title_toolbar.setText("Edit Profile");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        UserId = getIntent().getStringExtra("user_id");
        mAddImage.setOnClickListener(this);
        mSave.setOnClickListener(this);
        if (Utility.CheckConnectivity(this)) {
            getData();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the form from the profile call (apikey, user_id).
     */
    public void getData() {
        progressBar.setVisibility(View.VISIBLE);
        Map<String, String> data = new HashMap<String, String>();
        data.put("apikey", UrlConstants.API_KEY);
        data.put("user_id", UserId);
        Call<ViewProfileModel> call = UrlConstants.mRETROFIT.create(ProfileInterface.class).getViewProfile(data);
        call.enqueue(new Callback<ViewProfileModel>() {
            @Override
            public void onResponse(Call<ViewProfileModel> call, Response<ViewProfileModel> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccess() && response.body().Status.equals("1")) {
                    ViewProfileModel.Data profile = response.body().data;
                    mName.setText(profile.fullname);
                    mEmail.setText(profile.email);
                    mBio.setText(profile.bio);
                    mDescription.setText(profile.description);
                    mEducation.setText(profile.education);
                    mWorkPlace.setText(profile.work_place);
                    // Unless the user has already picked a new photo.
                    if (imgDecodableString.equals("") && profile.userimage != null && !profile.userimage.equals("")) {
                        Picasso.with(SuggestMeProfileEditActivity.this).load(profile.userimage)
                                .placeholder(R.drawable.ic_loder)
                                .fit()
                                .centerCrop()
                                .into(mProfileImage);
                    }
                } else {
                    Toast.makeText(SuggestMeProfileEditActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ViewProfileModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(SuggestMeProfileEditActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && null != data) {
            // Get the Image data from Gallery
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            imgDecodableString = cursor.getString(columnIndex);
            cursor.close();
            mProfileImage.setImageBitmap(BitmapFactory.decodeFile(
                    new CompressedImageHelper(this).compressedImageHelper(imgDecodableString)));
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mAddImage) {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
        } else if (view == mSave) {
            if (validation() && Utility.CheckConnectivity(this)) {
                Map<String, RequestBody> map = new HashMap<>();
                map.put("apikey", RequestBody.create(MediaType.parse("text/plain"), UrlConstants.API_KEY));
                map.put("user_id", RequestBody.create(MediaType.parse("text/plain"), UserId));
                map.put("fullname", RequestBody.create(MediaType.parse("text/plain"), mName.getText().toString().trim()));
                map.put("email", RequestBody.create(MediaType.parse("text/plain"), mEmail.getText().toString().trim()));
                map.put("bio", RequestBody.create(MediaType.parse("text/plain"), mBio.getText().toString()));
                map.put("description", RequestBody.create(MediaType.parse("text/plain"), mDescription.getText().toString()));
                map.put("education", RequestBody.create(MediaType.parse("text/plain"), mEducation.getText().toString()));
                map.put("work_place", RequestBody.create(MediaType.parse("text/plain"), mWorkPlace.getText().toString()));
                // A file part only when a new photo was picked; the file name rides in the part
                // name, as for the question image.
                if (!imgDecodableString.equals("")) {
                    File file = new File(new CompressedImageHelper(this).compressedImageHelper(imgDecodableString));
                    map.put("userimage\"; filename=\"" + file.getName() + "\" ",
                            RequestBody.create(MediaType.parse("image/*"), file));
                }
                editProfile(map);
            }
        }
    }

    public boolean validation() {
        boolean valid = true;
        // The profile and the More tab draw the first letter of the name.
        if (mName.getText().toString().trim().equals("")) {
            mName.setError("Please Enter Name");
            valid = false;
        }
        if (!mEmail.getText().toString().trim().equals("") && !Utility.isValidEmail(mEmail.getText().toString().trim())) {
            mEmail.setError(getString(R.string.email_error));
            valid = false;
        }
        return valid;
    }

    /**
     * Saves through the edit-profile call. Its reply carries data as the profile call does; the
     * name and the photo URL are kept for the More tab.
     */
    public void editProfile(Map<String, RequestBody> map) {
        Utility.showProgressDialog(this, "Suggest Me", "Processing..");
        Call<ViewProfileModel> call = UrlConstants.mRETROFIT.create(ProfileInterface.class).editProfile(map);
        call.enqueue(new Callback<ViewProfileModel>() {
            @Override
            public void onResponse(Call<ViewProfileModel> call, Response<ViewProfileModel> response) {
                Utility.hideProgressDialog();
                if (response.isSuccess() && response.body().Status.equals("1")) {
                    SharedPreferenceManager sharedPreferenceManager = new SharedPreferenceManager(SuggestMeProfileEditActivity.this);
                    sharedPreferenceManager.setUserName(response.body().data.fullname);
                    sharedPreferenceManager.setUserProfileImage(response.body().data.userimage);
                    Toast.makeText(SuggestMeProfileEditActivity.this, "Profile updated successfully", Toast.LENGTH_SHORT).show();
                    finish();
                } else if (response.isSuccess() && response.body().Message != null) {
                    Toast.makeText(SuggestMeProfileEditActivity.this, response.body().Message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SuggestMeProfileEditActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ViewProfileModel> call, Throwable t) {
                Utility.hideProgressDialog();
                Toast.makeText(SuggestMeProfileEditActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
