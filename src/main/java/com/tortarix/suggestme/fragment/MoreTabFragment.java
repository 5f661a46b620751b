/*
 * Builds a menu screen of labelled rows, each with a round initials badge, plus a profile header
 * showing the stored user name and picture. onCreateView inflates the layout, gets the shared
 * Volley image loader, lets Butter Knife fill the annotated fields, then initLayout derives each
 * badge from its row label and makes this fragment the click listener of every row and the header.
 * onResume reloads the profile picture from the URL kept in SharedPreferenceManager, relying on
 * profile_image having been found in initLayout. onClick dispatches on the tapped view to open an
 * activity, the store page, a share chooser or a logout confirmation dialog.
 */
package com.tortarix.suggestme.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.android.volley.toolbox.ImageLoader;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.tortarix.suggestme.AppController;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.activity.ContactUsActivity;
import com.tortarix.suggestme.activity.SuggestMeAddLocationNew;
import com.tortarix.suggestme.activity.SuggestMeFollowPeopleActivity;
import com.tortarix.suggestme.activity.SuggestMeHistoryActivity;
import com.tortarix.suggestme.activity.SuggestMeInterestCollectionActivity;
import com.tortarix.suggestme.activity.SuggestMeLoginActivity;
import com.tortarix.suggestme.activity.SuggestMeProfileActivity;
import com.tortarix.suggestme.activity.SuggestMeSettingActivity;
import com.tortarix.suggestme.chat.activity.ChatUserListActivity;
import com.tortarix.suggestme.helper.CustomCircleImageView;
import com.tortarix.suggestme.helper.VolleyImageLoader;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;

/**
 * Implements View.OnClickListener itself so one onClick method serves all eleven clickable views,
 * telling them apart by reference.
 */
public class MoreTabFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.more_toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView toolbar_title;
    @Bind(R.id.more_people_image)
    ImageView peopleImageView;
    @Bind(R.id.more_chat_image)
    ImageView chatImageView;
    @Bind(R.id.more_history_image)
    ImageView historyImageView;
    @Bind(R.id.more_invite_image)
    ImageView inviteImageView;
    @Bind(R.id.more_logout_image)
    ImageView logoutImageView;
    @Bind(R.id.more_setting_image)
    ImageView settingImageView;
    @Bind(R.id.more_interest_image)
    ImageView interestImage;
    @Bind(R.id.aboutUs_image)
    ImageView aboutImageView;
    @Bind(R.id.contactUs_image)
    ImageView contactusImageView;
    @Bind(R.id.more_location_image)
    ImageView locationImage;

    @Bind(R.id.people_layout)
    LinearLayout peopleLayout;
    @Bind(R.id.history_layout)
    LinearLayout historyLayout;
    @Bind(R.id.chat_layout)
    LinearLayout chatLayout;
    @Bind(R.id.setting_layout)
    LinearLayout settingLayout;
    @Bind(R.id.invite_layout)
    LinearLayout inviteLayout;
    @Bind(R.id.logout_layout)
    LinearLayout logoutLayout;
    @Bind(R.id.aboutus_layout)
    LinearLayout aboutusLayout;
    @Bind(R.id.contactus_layout)
    LinearLayout contactusLayout;
    @Bind(R.id.interest_layout)
    LinearLayout interestLayout;
    @Bind(R.id.location_layout)
    LinearLayout locationLayout;
    /**
     * The fields below are not bound by Butter Knife; initLayout fills them with findViewById, and
     * they stay null until onCreateView has run.
     */
    private CustomCircleImageView profile_image;
    private LinearLayout profile_view;
    private TextView userName;
    private TextView people;
    private TextView history_tv;
    private TextView chat_tv;
    private TextView setting_tv;
    private TextView interest_tv;
    private TextView inviteFirnds_tv;
    private TextView logout_tv;
    private TextView aboutUs_tv;
    private TextView contactUs_tv;
    private TextView location_tv;
    /**
     * Scratch values reused for every row in initLayout: each row overwrites them before building
     * its own badge, so they hold only the last row's result afterwards.
     */
    private String letter;
    private TextDrawable drawable;
    /**
     * Obtained in onCreateView and used by onResume to fetch the profile picture.
     */
    private ImageLoader mImageLoader;

    /**
     * Attaches an empty argument Bundle, so getArguments() returns a Bundle rather than null,
     * though nothing shown reads it.
     */
    public static MoreTabFragment newInstance() {

        Bundle args = new Bundle();

        MoreTabFragment fragment = new MoreTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.suggestme_more_layout, container, false);

        // Uses the application context so the singleton loader does not hold on to the hosting
        // activity.
        mImageLoader = VolleyImageLoader.getInstance(getActivity().getApplicationContext()).getImageLoader();
        // Must come before initLayout, which calls setOnClickListener on the bound layouts and
        // would meet null fields otherwise.
        ButterKnife.bind(this, rootView);
        initLayout(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skips the network load when the stored image URL is empty, leaving whatever picture the
        // layout supplies.
        if (!new SharedPreferenceManager(getActivity()).getUserProfileImage().equals("")) {
            // Requests the image with a listener that shows ic_loder while loading and usericon if
            // the request fails.
            mImageLoader.get(new SharedPreferenceManager(getActivity()).getUserProfileImage(), ImageLoader.getImageListener(profile_image,
                    R.drawable.ic_loder, R.mipmap.usericon));
            // Also hands the same URL and loader to the circular view itself, so the picture is
            // set through both this call and the listener above.
            profile_image.setImageUrl(new SharedPreferenceManager(getActivity()).getUserProfileImage(), mImageLoader);
        }
    }

    /**
     * Runs each row through one recipe: read the label TextView, register this fragment on the row
     * layout, turn the label into initials and show them as a round TextDrawable in the given
     * color on the row's image.
     */
    private void initLayout(View rootView) {
        interest_tv = (TextView) rootView.findViewById(R.id.more_interest);
        interestLayout.setOnClickListener(this);
        // With a space, the badge is the first letter of the first two words, e.g. "Contact Us"
        // gives "CU"; without one, it is the first two characters, e.g. "Logout" gives "Lo". A
        // label needs at least two characters, and a space may not come first, or substring
        // throws.
        if (interest_tv.getText().toString().contains(" ")) {
            letter = interest_tv.getText().toString().split(" ")[0].substring(0, 1) + interest_tv.getText().toString().split(" ")[1].substring(0, 1);
        } else {
            letter = interest_tv.getText().toString().substring(0, 2);
        }
        // Colors are resource colors picked per row; several rows share one, e.g. color3 for both
        // the about and people rows.
        drawable = TextDrawable.builder()
                .buildRound(letter, ContextCompat.getColor(getActivity(), R.color.color1));
        interestImage.setImageDrawable(drawable);

        location_tv = (TextView) rootView.findViewById(R.id.more_location);
        locationLayout.setOnClickListener(this);
        if (location_tv.getText().toString().contains(" ")) {
            letter = location_tv.getText().toString().split(" ")[0].substring(0, 1) + location_tv.getText().toString().split(" ")[1].substring(0, 1);
        } else {
            letter = location_tv.getText().toString().substring(0, 2);
        }
        drawable = TextDrawable.builder()
                .buildRound(letter, ContextCompat.getColor(getActivity(), R.color.color2));
        locationImage.setImageDrawable(drawable);

        aboutUs_tv = (TextView) rootView.findViewById(R.id.aboutUs);
        aboutusLayout.setOnClickListener(this);
        if (aboutUs_tv.getText().toString().contains(" ")) {
            letter = aboutUs_tv.getText().toString().split(" ")[0].substring(0, 1) + aboutUs_tv.getText().toString().split(" ")[1].substring(0, 1);
        } else {
            letter = aboutUs_tv.getText().toString().substring(0, 2);
        }
        drawable = TextDrawable.builder()
                .buildRound(letter, ContextCompat.getColor(getActivity(), R.color.color3));
        aboutImageView.setImageDrawable(drawable);

        people = (TextView) rootView.findViewById(R.id.more_people);
        peopleLayout.setOnClickListener(this);
        if (people.getText().toString().contains(" ")) {
            letter = people.getText().toString().split(" ")[0].substring(0, 1) + people.getText().toString().split(" ")[1].substring(0, 1);
        } else {
            letter = people.getText().toString().substring(0, 2);
        }
        drawable = TextDrawable.builder()
                .buildRound(letter, ContextCompat.getColor(getActivity(), R.color.color3));
        peopleImageView.setImageDrawable(drawable);

        contactUs_tv = (TextView) rootView.findViewById(R.id.contactUs);
        contactusLayout.setOnClickListener(this);
        if (contactUs_tv.getText().toString().contains(" ")) {
            letter = contactUs_tv.getText().toString().split(" ")[0].substring(0, 1) + contactUs_tv.getText().toString().split(" ")[1].substring(0, 1);
        } else {
            letter = contactUs_tv.getText().toString().substring(0, 2);
        }
        drawable = TextDrawable.builder()
                .buildRound(letter, ContextCompat.getColor(getActivity(), R.color.color2));
        contactusImageView.setImageDrawable(drawable);

        setting_tv = (TextView) rootView.findViewById(R.id.more_setting);
        settingLayout.setOnClickListener(this);
        if (setting_tv.getText().toString().contains(" ")) {
            letter = setting_tv.getText().toString().split(" ")[0].substring(0, 1) + setting_tv.getText().toString().split(" ")[1].substring(0, 1);
        } else {
            letter = setting_tv.getText().toString().substring(0, 2);
        }
        drawable = TextDrawable.builder()
                .buildRound(letter, ContextCompat.getColor(getActivity(), R.color.color4));
        settingImageView.setImageDrawable(drawable);

        inviteFirnds_tv = (TextView) rootView.findViewById(R.id.more_invite);
        inviteLayout.setOnClickListener(this);
        if (inviteFirnds_tv.getText().toString().contains(" ")) {
            letter = inviteFirnds_tv.getText().toString().split(" ")[0].substring(0, 1) + inviteFirnds_tv.getText().toString().split(" ")[1].substring(0, 1);
        } else {
            letter = inviteFirnds_tv.getText().toString().substring(0, 2);
        }
        drawable = TextDrawable.builder()
                .buildRound(letter, ContextCompat.getColor(getActivity(), R.color.color6));
        inviteImageView.setImageDrawable(drawable);

        chat_tv = (TextView) rootView.findViewById(R.id.more_chat);
        chatLayout.setOnClickListener(this);
        if (chat_tv.getText().toString().contains(" ")) {
            letter = chat_tv.getText().toString().split(" ")[0].substring(0, 1) + chat_tv.getText().toString().split(" ")[1].substring(0, 1);
        } else {
            letter = chat_tv.getText().toString().substring(0, 2);
        }
        drawable = TextDrawable.builder()
                .buildRound(letter, ContextCompat.getColor(getActivity(), R.color.color5));
        chatImageView.setImageDrawable(drawable);

        history_tv = (TextView) rootView.findViewById(R.id.more_history);
        historyLayout.setOnClickListener(this);
        if (history_tv.getText().toString().contains(" ")) {
            letter = history_tv.getText().toString().split(" ")[0].substring(0, 1) + history_tv.getText().toString().split(" ")[1].substring(0, 1);
        } else {
            letter = history_tv.getText().toString().substring(0, 2);
        }
        drawable = TextDrawable.builder()
                .buildRound(letter, ContextCompat.getColor(getActivity(), R.color.color4));
        historyImageView.setImageDrawable(drawable);

        logout_tv = (TextView) rootView.findViewById(R.id.more_logout);
        logoutLayout.setOnClickListener(this);
        if (logout_tv.getText().toString().contains(" ")) {
            letter = logout_tv.getText().toString().split(" ")[0].substring(0, 1) + logout_tv.getText().toString().split(" ")[1].substring(0, 1);
        } else {
            letter = logout_tv.getText().toString().substring(0, 2);
        }
        drawable = TextDrawable.builder()
                .buildRound(letter, ContextCompat.getColor(getActivity(), R.color.color1));
        logoutImageView.setImageDrawable(drawable);

        // The user name and picture views are looked up inside the header view rather than the
        // whole root, so ids are resolved within that header.
        profile_view = (LinearLayout) rootView.findViewById(R.id.profile_view);
        userName = (TextView) profile_view.findViewById(R.id.user);
        // Shows the name stored in preferences at creation time; unlike the picture, it is not
        // refreshed in onResume.
        userName.setText(new SharedPreferenceManager(getActivity()).getUserName());
        profile_image = (CustomCircleImageView) profile_view.findViewById(R.id.profile_image);
        profile_view.setOnClickListener(this);

        // Overrides the toolbar that Butter Knife bound from more_toolbar with the view under
        // notification_toolbar.
        mToolbar = (Toolbar) rootView.findViewById(R.id.notification_toolbar);
        toolbar_title = (TextView) rootView.findViewById(R.id.toolbar_title);
        // The title is a fixed string rather than a string resource.
        toolbar_title.setText("Suggest Me");
    }

    @Override
    public void onClick(View v) {
        // Compares by reference against the fields set up earlier, so only the exact views given
        // this listener match; any other view falls through every branch and nothing happens.
        if (v == aboutusLayout) {
            // Opens this package's store listing through a market: URI, or its store web page
            // where no installed app handles that scheme.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + AppController.getInstance().getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + AppController.getInstance().getPackageName())));
            }
        } else if (v == contactusLayout) {
            startActivity(new Intent(getActivity(), ContactUsActivity.class));
        } else if (v == settingLayout) {
            Intent settingIntent = new Intent(getActivity(), SuggestMeSettingActivity.class);
            startActivity(settingIntent);
        } else if (v == inviteLayout) {
            // Sends plain text with a subject and the invite message followed by a fixed store
            // link, through a chooser so the user picks the target app.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Suggest ME");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_test) + "\n " + "https://play.google.com/store/apps/details?id=com.tortarix.suggestme&hl=en");
            getActivity().startActivity(Intent.createChooser(shareIntent, "Share"));
        } else if (v == chatLayout) {
            Intent chatIntent = new Intent(getActivity(), ChatUserListActivity.class);
            startActivity(chatIntent);
        } else if (v == historyLayout) {
            Intent historyIntent = new Intent(getActivity(), SuggestMeHistoryActivity.class);
            startActivity(historyIntent);
        } else if (v == peopleLayout) {
            Intent peopleIntent = new Intent(getActivity(), SuggestMeFollowPeopleActivity.class);
            // Passes string values in extras that the target activities read; each key and value
            // must match what that activity expects.
            peopleIntent.putExtra("flag", "0");
            startActivity(peopleIntent);
        } else if (v == locationLayout) {
            Intent locationIntent = new Intent(getActivity(), SuggestMeAddLocationNew.class);
            locationIntent.putExtra("user_flag", "0");
            startActivity(locationIntent);
        } else if (v == interestLayout) {
            Intent interestIntent = new Intent(getActivity(), SuggestMeInterestCollectionActivity.class);
            interestIntent.putExtra("user_flag", "user_interest");
            startActivity(interestIntent);
        } else if (v == logoutLayout) {
            // Cancelable set to false, so the back key cannot close the dialog and only its yes or
            // no button dismisses it.
            final Dialog dialog = new Dialog(getActivity());
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_dialog);
            TextView txt = (TextView) dialog.findViewById(R.id.txt_dia);
            txt.setText(R.string.confirm_message_for_logout);
            Button noButton = (Button) dialog.findViewById(R.id.btn_no);
            Button yesButton = (Button) dialog.findViewById(R.id.btn_yes);
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The logout handler initialises the Facebook SDK before calling LoginManager,
                    // then signs out, opens the login screen with FLAG_ACTIVITY_CLEAR_TOP, closes
                    // the dialog and finishes the host activity.
                    Toast.makeText(getActivity(), "Successfully Logout", Toast.LENGTH_LONG).show();
                    FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
                    LoginManager.getInstance().logOut();
                    Intent intent = new Intent(getActivity(), SuggestMeLoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    dialog.dismiss();
                    getActivity().finish();
                    // Clear preferences
                    new SharedPreferenceManager(getActivity()).clearall();
                }
            });
            // Declining only closes the dialog and leaves the session and stored preferences
            // unchanged.
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if (v == profile_view) {
            Intent profileIntent = new Intent(getActivity(), SuggestMeProfileActivity.class);
            // Sends the stored user id so the profile activity opens for the signed-in user.
            profileIntent.putExtra("user_id", new SharedPreferenceManager(getActivity()).getUserId());
            startActivity(profileIntent);
        }
    }
}
