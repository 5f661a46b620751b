package com.tortarix.suggestme.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.apiinterface.PostQuestionApi;
import com.tortarix.suggestme.helper.CompressedImageHelper;
import com.tortarix.suggestme.model.profilemodel.EditResponseModel;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.utils.UrlConstants;
import com.tortarix.suggestme.utils.Utility;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Screen for suggesting (answering) a need: shows the question from the "question_detail" extra
 * and posts the user's suggestion for the "question_id" extra, optionally anonymous and with an
 * image, as the question screen posts a question. The screen that opened it shows the suggestion
 * once it reloads.
 */
public class SuggestMePostAnswerActivity extends AppCompatActivity implements View.OnClickListener {
    private Toolbar mToolbar;
    private TextView title_toolbar;
    private TextView mQuestion;
    private EditText mAnswer;
    private LinearLayout mAddImage;
    private TextView mSelectedImage;
    private ImageView mAnswerImage;
    private CheckBox mAnonymous;
    private Button mSubmit;
    /**
     * Request code of the gallery pick.
     */
    private final int RESULT_LOAD_IMG = 112;
    private String mQuestionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestme_activity_post_answer);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_top);
        title_toolbar = (TextView) findViewById(R.id.toolbar_title);
        mQuestion = (TextView) findViewById(R.id.txtQUESTIONvw);
        mAnswer = (EditText) findViewById(R.id.edtANSWERvw);
        mAddImage = (LinearLayout) findViewById(R.id.image_layout);
        mSelectedImage = (TextView) findViewById(R.id.txtAddImagevw);
        mAnswerImage = (ImageView) findViewById(R.id.imgIMAGEvw);
        mAnonymous = (CheckBox) findViewById(R.id.cbvw);
        mSubmit = (Button) findViewById(R.id.btnsubmitvw);

        title_toolbar.setText("Suggest");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mQuestionId = getIntent().getStringExtra("question_id");
        mQuestion.setText(getIntent().getStringExtra("question_detail"));
        mAddImage.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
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
            String imgDecodableString = cursor.getString(columnIndex);
            cursor.close();
            // The preview is drawn from a compressed copy; the label keeps the original path, which
            // submit compresses again.
            setImage(new CompressedImageHelper(this).compressedImageHelper(imgDecodableString));
            mSelectedImage.setText(imgDecodableString);
        }
    }

    public void setImage(String imgDecodableString) {
        Bitmap bit = BitmapFactory.decodeFile(imgDecodableString);
        // Fixed width of 1024, keeping the aspect ratio.
        int nh = (int) (bit.getHeight() * (1024.0 / bit.getWidth()));
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bit, 1024, nh, true);
        mAnswerImage.setImageBitmap(resizedBitmap);
    }

    @Override
    public void onClick(View view) {
        if (view == mAddImage) {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
        } else if (view == mSubmit) {
            if (validation() && Utility.CheckConnectivity(SuggestMePostAnswerActivity.this)) {
                File file = null;
                // An image part is added only when a picture was chosen.
                if (!mSelectedImage.getText().toString().equals("")) {
                    String path = new CompressedImageHelper(SuggestMePostAnswerActivity.this)
                            .compressedImageHelper(mSelectedImage.getText().toString());
                    file = new File(path);
                }
                String mAnonymousValue;
                if (mAnonymous.isChecked()) {
                    mAnonymousValue = "1";
                } else {
                    mAnonymousValue = "0";
                }

                Map<String, RequestBody> map = new HashMap<>();
                map.put("apikey", RequestBody.create(MediaType.parse("text/plain"), UrlConstants.API_KEY));
                map.put("user_id", RequestBody.create(MediaType.parse("text/plain"), new SharedPreferenceManager(SuggestMePostAnswerActivity.this).getUserId()));
                map.put("question_id", RequestBody.create(MediaType.parse("text/plain"), mQuestionId));
                map.put("answer_desc", RequestBody.create(MediaType.parse("text/plain"), mAnswer.getText().toString()));
                map.put("anonymous", RequestBody.create(MediaType.parse("text/plain"), mAnonymousValue));
                if (file != null) {
                    // As for the question image, the file name rides in the part name so the part
                    // is sent as a file upload.
                    map.put("answer_image\"; filename=\"" + file.getName() + "\" ",
                            RequestBody.create(MediaType.parse("image/*"), file));
                }
                postAnswer(map);
            }
        }
    }

    public boolean validation() {
        if (mAnswer.getText().toString().trim().equals("")) {
            mAnswer.setError("Please Enter Suggestion");
            return false;
        }
        return true;
    }

    // Make Post request from PostQuestionApi
    public void postAnswer(Map<String, RequestBody> map) {
        Utility.showProgressDialog(this, "Suggest Me", "Processing..");
        Call<EditResponseModel> call = UrlConstants.mRETROFIT.create(PostQuestionApi.class).postAnswer(map);
        call.enqueue(new retrofit2.Callback<EditResponseModel>() {
            @Override
            public void onResponse(Call<EditResponseModel> call, Response<EditResponseModel> response) {
                Utility.hideProgressDialog();
                if (response.isSuccess() && response.body().Status.equals("1")) {
                    Toast.makeText(SuggestMePostAnswerActivity.this, "Suggestion posted successfully", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(SuggestMePostAnswerActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<EditResponseModel> call, Throwable t) {
                Utility.hideProgressDialog();
                Toast.makeText(SuggestMePostAnswerActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
