/*
 * Shows one user's profile, identified by the "user_id" intent extra. onCreate binds the views and
 * attaches click handlers; each onResume, when the connectivity check passes, getData posts the id
 * to the profile endpoint through Retrofit, and a reply with Status "1" goes to setValues, which
 * fills the texts, avatar, follower names, interests and location. The handlers read state that
 * setValues leaves behind: the bio and description dialogs read the current view text, the
 * interest screen receives interestModelList, and the image viewer receives viewProfileModel's
 * image URL. Before the first reply these are empty text, a null list or a null model. The options
 * menu is inflated only when the shown id equals the stored user id.
 */
package com.tortarix.suggestme.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.squareup.picasso.Picasso;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.apiinterface.ProfileInterface;
import com.tortarix.suggestme.helper.HomeCustomTextView;
import com.tortarix.suggestme.model.profilemodel.ViewProfileModel;
import com.tortarix.suggestme.model.profilemodel.comon.InterestModel;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.suggestMeInterface.GetData;
import com.tortarix.suggestme.utils.CircleImageView;
import com.tortarix.suggestme.utils.DateUtilsFormat;
import com.tortarix.suggestme.utils.UrlConstants;
import com.tortarix.suggestme.utils.Utility;
import com.tortarix.suggestme.utils.Utils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuggestMeProfileActivity extends AppCompatActivity implements GetData, View.OnClickListener {
    @Bind(R.id.toolbar_top)
    Toolbar mToolbar;

    @Bind(R.id.imgvw)
    CircleImageView mProfileImage;

    @Bind(R.id.txtresponcetimevw)
    TextView mResponseTime;

    @Bind(R.id.txthelpvotvw)
    TextView mHelpfullVote;

    @Bind(R.id.txtneedsugvw)
    TextView mNeedSuggest;

    @Bind(R.id.txtfollowersvw)
    TextView mFollowers;

    @Bind(R.id.toolbar_title)
    TextView toolbar_title;

    @Bind(R.id.txtemailvw)
    TextView mEmail;

    @Bind(R.id.txtbiovw)
    TextView mBio;

    @Bind(R.id.txtdescvw)
    TextView mDescription;

    @Bind(R.id.txtinterestvw)
    TextView mInterest;

    @Bind(R.id.txtlocationvw)
    TextView mLocation;

    @Bind(R.id.txteducationvw)
    TextView mEducation;

    @Bind(R.id.txtworkvw)
    TextView mWorkPlace;

    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    @Bind(R.id.bio_layout)
    LinearLayout bio_dialog;

    @Bind(R.id.description_layout)
    LinearLayout description_layout;

    @Bind(R.id.follow_user)
    TextView followUser;

    /**
     * Read once in onCreate. It is sent to the server, passed on to the follow and edit screens,
     * and compared with the stored id to decide whether to show the menu.
     */
    String UserId;

    /**
     * Set to the response body on every reply, before the success check. onClick reads it to find
     * the full-size image URL.
     */
    ViewProfileModel viewProfileModel;

    /**
     * Set in setValues from the reply; stays null until the first successful load.
     */
    private ArrayList<InterestModel> interestModelList;

    /**
     * Shows the letter avatar in place of mProfileImage when the profile has no image URL.
     */
    @Bind(R.id.user_image)
    ImageView user_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The same trace helper records onStart and onResume times under this class name.
        com.google.firebase.perf.metrics.AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.activity.SuggestMeProfileActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestme_activity_profile);
        // Binding has to follow setContentView because the binder looks ids up in the inflated
        // layout; until it runs, every @Bind field is null.
        ButterKnife.bind(this);
        // getStringExtra returns null when the launching intent carries no "user_id" extra.
        UserId=getIntent().getStringExtra("user_id");

        setSupportActionBar(mToolbar);
        // The built-in title is hidden because toolbar_title shows the user's full name. The up
        // arrow arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The activity's own onClick handles this, and only opens the viewer once a non-empty
        // image URL has loaded.
        mProfileImage.setOnClickListener(this);

        // Shows the current mBio text in a dialog, or a fallback line when it is empty, for
        // example before the profile has loaded. Because touches outside do not cancel it, the
        // dialog closes only through OK or the back key.
        bio_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog=new Dialog(SuggestMeProfileActivity.this);
                dialog.setContentView(R.layout.profile_discription_dialog);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().getAttributes();
                Button ok_btn=(Button) dialog.findViewById(R.id.ok_btn);
                HomeCustomTextView description_text=(HomeCustomTextView)dialog.findViewById(R.id.description_text);
                TextView description_type=(TextView)dialog.findViewById(R.id.description_type);
                description_type.setText("Bio");
                if(mBio.getText().toString().equals("")){
                    description_text.setText("No bio available");
                }else {
                    description_text.setText(mBio.getText().toString());
                }
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full screen width, height fitted to
                // the text.
                dialog.getWindow().setLayout(-1,-2);
                ok_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        mInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // interestModelList is null until setValues runs, so a tap before the first reply
                // passes a null list.
                Intent interestIntent=new Intent(SuggestMeProfileActivity.this, UserInterestDetailActivity.class);
                interestIntent.putParcelableArrayListExtra("interestList",interestModelList);
                startActivity(interestIntent);
            }
        });

        // Same dialog as the bio one, but labelled "Description" and filled from mDescription.
        description_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Dialog dialog=new Dialog(SuggestMeProfileActivity.this);
                dialog.setContentView(R.layout.profile_discription_dialog);
                dialog.setCanceledOnTouchOutside(false);
                dialog.getWindow().getAttributes();
                Button ok_btn=(Button) dialog.findViewById(R.id.ok_btn);
                HomeCustomTextView description_text=(HomeCustomTextView)dialog.findViewById(R.id.description_text);
                TextView description_type=(TextView)dialog.findViewById(R.id.description_type);
                description_type.setText("Description");
                if(mDescription.getText().toString().equals("")){
                    description_text.setText("No description available");
                }else {
                    description_text.setText(mDescription.getText().toString());
                }
                dialog.getWindow().setLayout(-1,-2);
                ok_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        followUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follow screen gets the same id this profile was opened with.
                Intent followUserIntent=new Intent(SuggestMeProfileActivity.this,SuggestMeFollowActivity.class);
                followUserIntent.putExtra("user_id",UserId);
                startActivity(followUserIntent);
            }
        });
    }

    @Override
    protected void onResume() {
        com.google.firebase.perf.metrics.AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.activity.SuggestMeProfileActivity");
        super.onResume();
        // Running in onResume refetches the profile whenever the screen returns to the front, for
        // example after the edit screen. Without connectivity nothing is fetched and the previous
        // values stay on screen.
        if (Utility.CheckConnectivity(SuggestMeProfileActivity.this)) {
            getData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        SharedPreferenceManager manager=new SharedPreferenceManager(SuggestMeProfileActivity.this);
        String id=manager.getUserId();

        // Only the viewer's own profile gets the edit and settings menu. Returning true still
        // shows an empty menu for other users.
        if(UserId.equals(id)){
            getMenuInflater().inflate(R.menu.menu_main, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The three ids are checked independently, and every item still reaches the superclass
        // handler.
        if (item.getItemId() == R.id.action_edit) {
            Intent it = new Intent(SuggestMeProfileActivity.this, SuggestMeProfileEditActivity.class);
            it.putExtra("user_id",UserId);
            startActivity(it);
        }

        if (item.getItemId() == R.id.action_setting) {
            startActivity(new Intent(SuggestMeProfileActivity.this, SuggestMeSettingActivity.class));
        }

        if (item.getItemId() == android.R.id.home) {
            finish();
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getData(Object object) {
        ViewProfileModel viewProfileModel = (ViewProfileModel) object;
        //JSON string to Object convert
        Gson gson = new Gson();
        JsonReader reader = new JsonReader(new StringReader(object.toString()));
        ViewProfileModel searchModel = gson.fromJson(reader, ViewProfileModel.class);

    }

    /**
     * Shows the progress bar and posts apikey and user_id as a form map. The call is queued
     * asynchronously, so this method returns before any data arrives. Both callbacks hide the
     * progress bar, so it is cleared on every outcome.
     */
    public void getData() {
        progressBar.setVisibility(View.VISIBLE);
        ProfileInterface profileInterface = UrlConstants.mRETROFIT.create(ProfileInterface.class);
        Map<String, String> data = new HashMap<String, String>();
        data.put("apikey", "YOUR_API_KEY");
        data.put("user_id", UserId);

        Call<ViewProfileModel> call = profileInterface.getViewProfile(data);
        call.enqueue(new Callback<ViewProfileModel>() {
            @Override
            public void onResponse(Call<ViewProfileModel> call, Response<ViewProfileModel> response) {
                progressBar.setVisibility(View.GONE);
                viewProfileModel = response.body();
                // Both the HTTP success and a Status of "1" are required; any other reply shows
                // the server-error alert, while a transport failure only shows a short toast.
                if (response.isSuccess() && viewProfileModel.Status.equals("1")) {
                    setValues(viewProfileModel);

                } else {
                    Utils.showAlertMessage(SuggestMeProfileActivity.this, getString(R.string.server_error), getString(R.string.app_name), true);
                }
            }

            @Override
            public void onFailure(Call<ViewProfileModel> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(SuggestMeProfileActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies the reply's data block into the views. mBio and mDescription must be set here because
     * the dialogs read their text later.
     */
    public void setValues(ViewProfileModel profileModel) {
        toolbar_title.setText(profileModel.data.fullname);
        mEmail.setText(profileModel.data.email);
        mBio.setText(profileModel.data.bio);
        mDescription.setText(profileModel.data.description);
        mEducation.setText(profileModel.data.education);
        mWorkPlace.setText(profileModel.data.work_place);

        // An empty or missing userimage selects the letter avatar below.
        String ImagePath = profileModel.data.userimage;
        if (ImagePath != null && !ImagePath.equals("")) {
            mProfileImage.setVisibility(View.VISIBLE);
            user_image.setVisibility(View.GONE);
            // Picasso shows the placeholder while the image loads. fit with centerCrop scales the
            // image to the view's measured size and crops the overflow.
            Picasso.with(this).load(ImagePath)
                    .placeholder(R.drawable.ic_loder)
                    .fit()
                    .centerCrop()
                    .into(mProfileImage);
        }else {
            ColorGenerator generator = ColorGenerator.MATERIAL; // or use DEFAULT
            // A new random color is picked on each call, so the letter avatar can change color on
            // every resume.
            int color = generator.getRandomColor();
            String fullName = profileModel.data.fullname;
            // Only the first character is kept and uppercased, so a full name of "sam lee" gives
            // "S".
            String letter = fullName.substring(0, 1).toUpperCase();

            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(letter, color);
            mProfileImage.setVisibility(View.GONE);
            user_image.setVisibility(View.VISIBLE);
            user_image.setImageDrawable(drawable);
        }

        // The followers count decides the case. For any other count, the names in the follower
        // list are joined with ", ", so ["A", "B", "C"] becomes "A, B, C". An empty list with a
        // non-zero count leaves the text empty.
        if(profileModel.data.followers.equals("0")){
            followUser.setText("No followers");
        }else {

            String followerValue="";
            for(int i=0;i<profileModel.data.follower.size();i++){
                if(i==0){
                    followerValue=followerValue+profileModel.data.follower.get(i).fullname;
                }else {
                    followerValue=followerValue+", "+profileModel.data.follower.get(i).fullname;
                }
            }
            followUser.setText(""+followerValue);
        }

        String LocationValue="";
        String InterestValue="";

        // The interest screen receives this list, also when it is empty.
        interestModelList= profileModel.data.user_interest;
        // Interest names are joined the same way, so ["Music", "Art"] becomes "Music, Art". An
        // empty list leaves mInterest blank.
        for(int i=0;i<profileModel.data.user_interest.size();i++){
            if(i==0){
                InterestValue=InterestValue + profileModel.data.user_interest.get(i).name;
            }else {
                InterestValue=InterestValue + ", "+profileModel.data.user_interest.get(i).name;
            }
        }

        // Only the first location's address is shown; an empty location list leaves mLocation
        // blank.
        if(profileModel.data.user_location.size()!=0){
            LocationValue=profileModel.data.user_location.get(0).address;
        }

        mInterest.setText(InterestValue);
        mLocation.setText(LocationValue);

        // Only response_time goes through DateUtilsFormat.convertTime; the three counters are
        // shown as the raw strings from the reply.
        mResponseTime.setText(DateUtilsFormat.convertTime(profileModel.data.response_time));
        mHelpfullVote.setText(profileModel.data.helpful);
        mNeedSuggest.setText(profileModel.data.need_suggested);
        mFollowers.setText(profileModel.data.followers);
    }

    @Override
    public void onClick(View view) {
        // Acts only for mProfileImage, and only after a reply has stored a model with a non-empty
        // image URL. Otherwise the tap does nothing.
        if(view==mProfileImage && viewProfileModel!=null && viewProfileModel.data.userimage!=null && !viewProfileModel.data.userimage.equals("")){
            Intent mProfile=new Intent(SuggestMeProfileActivity.this,SuggestMeProfileImageView.class);
            mProfile.putExtra("url", "" + viewProfileModel.data.userimage);
            startActivity(mProfile);
        }
    }

    @Override
    protected void onStart() {
        // Records the start time under this class name, like onCreate and onResume.
        com.google.firebase.perf.metrics.AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.activity.SuggestMeProfileActivity");
        super.onStart();
    }
}
