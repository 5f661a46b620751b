/*
 * Lets the user write a question, attach a gallery image, pick a location and choose interests,
 * then posts everything as one multipart request and opens the need screen with the new question
 * id. Interests move between two CollectionPicker views backed by the static lists mAll_LIST
 * (offered) and mREMAINING_LIST (chosen), which every instance shares and which outlive the
 * activity, so the restore step and a successful post clear the chosen list. The offered list is
 * filled by paged loads in getInterestData or by text search in getEditedInterest, both
 * asynchronous Retrofit calls. Location comes from the last known fix at start or from the place
 * picker.
 */
package com.tortarix.suggestme.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.anton46.collectionitempicker.CollectionPicker;
import com.anton46.collectionitempicker.Item;
import com.anton46.collectionitempicker.OnItemClickListener;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.adapter.SuggestMeDialogInterestAdapter;
import com.tortarix.suggestme.apiinterface.PostQuestionApi;
import com.tortarix.suggestme.helper.CompressedImageHelper;
import com.tortarix.suggestme.helper.HomeCustomTextView;
import com.tortarix.suggestme.model.GetInterestModel;
import com.tortarix.suggestme.model.profilemodel.EditResponseModel;
import com.tortarix.suggestme.model.profilemodel.comon.InterestModel;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.suggestme_interface.AppUserListDataListener;
import com.tortarix.suggestme.utils.UrlConstants;
import com.tortarix.suggestme.utils.Utility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Screen for posting a question, optionally anonymous,
 * with interests selected from the list returned by the interest api request.
 */
public class SuggestMePostQuestionActivity extends AppCompatActivity implements View.OnClickListener, AppUserListDataListener {
    @Bind(R.id.toolbar_top)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView title_toolbar;
    @Bind(R.id.txtQUESTIONvw)
    EditText mQuestion;
    @Bind(R.id.edtDESvw)
    EditText mDescription;
    @Bind(R.id.txtAddImagevw)
    TextView mSelectedImage;
    @Bind(R.id.image_layout)
    LinearLayout mAddImage;
    @Bind(R.id.imgIMAGEvw)
    ImageView mQuestionImage;
    @Bind(R.id.txtinterestvw)
    EditText mInterest;
    @Bind(R.id.more_interest)
    TextView mMoreInterest;
    @Bind(R.id.collection_selected_item_picker)
    CollectionPicker mSelectedCollectionPicker;
    @Bind(R.id.collection_all_item_picker)
    CollectionPicker mAllCollectionPicker;
    @Bind(R.id.llADDEDINTERESTvw)
    LinearLayout mSelectedInterestLayout;
    @Bind(R.id.txtLocationvw)
    TextView mLocation;
    @Bind(R.id.cbvw)
    CheckBox mAnonymous;
    @Bind(R.id.no_record)
    HomeCustomTextView no_record;
    @Bind(R.id.btnsubmitvw)
    Button mSubmit;
    /**
     * Request codes that let onActivityResult tell a gallery pick apart from a place-picker
     * result; they only need to differ from each other.
     */
    private final int RESULT_LOAD_IMG = 112;
    private final int PLACE_AUTOCOMPLETE_REQUEST_CODE = 125;
    /**
     * Original file path of the last gallery pick; the compressed copy is what gets previewed and
     * uploaded.
     */
    String imgDecodableString = "";
    SuggestMeDialogInterestAdapter suggestMeDialogInterestAdapter;
    /**
     * Ids of interests ticked through setAppUserDataPostion, seeded from the mInterestValue extra;
     * the submitted interests are read from mREMAINING_LIST instead.
     */
    ArrayList<String> mInterestIdList = new ArrayList<>();
    private LocationManager locationManager;
    /**
     * Coordinates are kept as strings because they go straight into text/plain request parts;
     * getLocation, the restored extras and the place picker each set them, and whichever ran last
     * wins.
     */
    String mLatitude = "";
    String mLongitude = "";
    /**
     * Next page to request in getInterestData; it advances only after a successful load, so the
     * first load asks for page 1 and leaves the value at 2.
     */
    int page = 1;
    /**
     * Static, so the chosen and offered interests survive the activity being recreated and every
     * instance works on the same two lists.
     */
    static List<Item> mREMAINING_LIST = new ArrayList<>();
    static List<Item> mAll_LIST = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Start-trace timing is recorded before super.onCreate, as onStart and onResume do for
        // their steps.
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.activity.SuggestMePostQuestionActivity");
        // Zero animation resources suppress the enter transition for this screen.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestme_activity_question_post);
        // Must follow setContentView, since binding looks the ids up in the inflated layout; the
        // toolbar and title calls below rely on the bound fields.
        ButterKnife.bind(this);
        title_toolbar.setText(R.string.post_question);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);

        mQuestion.setText(getIntent().getStringExtra("question"));
        // Starts the first page load asynchronously; its result redraws the offered picker
        // whenever it arrives, independent of the steps below.
        getInterestData();
        // Called directly with the launching intent rather than by the framework; it sets the
        // question text again from the same extra and may replace the coordinates with the extras'
        // values.
        onRestoreInstanceState(getIntent());
        // Runs after the restore so that a current fix with a known address replaces the restored
        // location text and coordinates.
        getLocation();
        readyCollectionPicker();
        mAddImage.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        mLocation.setOnClickListener(this);
        mMoreInterest.setOnClickListener(this);
        mInterest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence editedtxt, int i, int i1, int i2) {
                // Any typed text runs a server search, while clearing the box steps page back one
                // and reloads, so the last loaded page is fetched again. Example: after one load
                // page is 2, clearing sets it to 1, page 1 is fetched and success moves it back to
                // 2.
                if (editedtxt.length() > 0) {
                    getEditedInterest(editedtxt.toString());
                } else {
                    page = page - 1;
                    getInterestData();
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.activity.SuggestMePostQuestionActivity");
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // current location
    public void getLocation() {
        // Only when the GPS provider is enabled does this read the network provider's last known
        // fix; with GPS off it only shows a toast.
        if (this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            LocationManager locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // Without a last known fix the location is left to the place picker.
            if (location == null) {
                return;
            }
            // Coordinates are stored before geocoding, so they stay set even when no address is
            // found or the geocoder throws.
            mLatitude = String.valueOf(location.getLatitude());
            mLongitude = String.valueOf(location.getLongitude());
            Geocoder geocoder = new Geocoder(SuggestMePostQuestionActivity.this, Locale.getDefault());
            List<Address> addresses;
            try {
                addresses = geocoder.getFromLocation(Double.parseDouble(mLatitude), Double.parseDouble(mLongitude), 1);
                // Without an address for the fix the location is left to the place picker.
                if (addresses == null || addresses.isEmpty()) {
                    return;
                }

                // Uses only the first of the at most one requested addresses, preferring the
                // sub-locality and falling back to the sub-admin area.
                if (addresses.get(0).getSubLocality() != null) {
                    mLocation.setText(addresses.get(0).getSubLocality());
                } else {
                    mLocation.setText(addresses.get(0).getSubAdminArea());
                }

            } catch (IOException e) {

                e.printStackTrace();

            }


        } else {
            Toast.makeText(this, "Please turn on your gps setting", Toast.LENGTH_SHORT).show();
        }
    }

    public void getInterestData() {
        // The progress dialog is hidden in both callbacks, so each request ends with it dismissed
        // whether or not the body is usable.
        Utility.showProgressDialog(this, "Suggest Me", "Processing..");
        Map<String, String> params = new HashMap<>();
        params.put("apikey", "YOUR_API_KEY");
        params.put("page", "" + page);
        PostQuestionApi postQuestionApi = UrlConstants.mRETROFIT.create(PostQuestionApi.class);
        Call<GetInterestModel> call = postQuestionApi.getAllInterest(params);
        call.enqueue(new retrofit2.Callback<GetInterestModel>() {
            @Override
            public void onResponse(Call<GetInterestModel> call, Response<GetInterestModel> response) {
                Utility.hideProgressDialog();
                GetInterestModel getInterestModel = response.body();
                // isSuccess is checked first so the body, which can be null on an error response,
                // is only read on success; Status "1" marks a usable result.
                if (response.isSuccess() && getInterestModel.Status.equals("1")) {
                    // Each page replaces the offered list instead of appending to it, so the
                    // picker shows one page at a time.
                    mAll_LIST.clear();
                    for (int i = 0; i < response.body().data.size(); i++) {
                        InterestModel mInterestModel = response.body().data.get(i);
                        mAll_LIST.add(new Item(mInterestModel.getId(), mInterestModel.getName()));
                    }
                    readyAllCollectionPicker(mAll_LIST);
                    page++;
                }

            }

            @Override
            public void onFailure(Call<GetInterestModel> call, Throwable t) {
                Utility.hideProgressDialog();
            }
        });


    }

    /**
     * Wires the chosen-interest picker: tapping a chip takes it out of mREMAINING_LIST, puts a
     * copy with the same id and text back into mAll_LIST, then redraws both pickers.
     */
    public void readyCollectionPicker() {
        mSelectedCollectionPicker.setItems(mREMAINING_LIST);
        mSelectedCollectionPicker.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(Item item, int position) {
                mREMAINING_LIST.remove(item);
                mAll_LIST.add(new Item(item.id, item.text));
                mSelectedCollectionPicker.drawItemView();
                mAllCollectionPicker.drawItemView();
            }
        });
    }


    /**
     * Shows mAll_LIST in the offered picker and sets its tap handler, which moves a tapped
     * interest into mREMAINING_LIST unless one with the same text is already chosen.
     */
    public void readyAllCollectionPicker(List<Item> mList) {
        mAllCollectionPicker.setItems(mAll_LIST);
        mAllCollectionPicker.drawItemView();

        mAllCollectionPicker.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(Item item, int position) {
                mSelectedInterestLayout.setVisibility(View.VISIBLE);
                mInterest.setError(null);
                boolean alreadySelected = false;
                // Duplicates are found by display text, not by id, so two interests with equal
                // names count as the same.
                for (int i = 0; i < mREMAINING_LIST.size(); i++) {
                    if (mREMAINING_LIST.get(i).text.equals(item.text)) {
                        alreadySelected = true;
                    }
                }
                if (!alreadySelected) {
                    // The tapped item object itself moves between lists, then both pickers get
                    // their lists set again and are redrawn so neither shows a stale chip.
                    mAll_LIST.remove(item);
                    mREMAINING_LIST.add(item);
                    mSelectedCollectionPicker.setItems(mREMAINING_LIST);
                    mSelectedCollectionPicker.drawItemView();
                    mAllCollectionPicker.setItems(mAll_LIST);
                    mAllCollectionPicker.drawItemView();
                } else {
                    Toast.makeText(SuggestMePostQuestionActivity.this, "Interest already selected", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    // Restores the previous state from the intent extras

    protected void onRestoreInstanceState(Intent intent) {
        // A missing description extra is treated as a fresh start, so the static chosen list left
        // by an earlier instance is emptied; with a description present the earlier choice is
        // kept.
        if (intent.getStringExtra("description") == null) {
            mREMAINING_LIST.clear();
        }
        mQuestion.setText(intent.getStringExtra("question"));
        mDescription.setText(intent.getStringExtra("description"));
        mSelectedImage.setText(intent.getStringExtra("imagepath"));
        mLocation.setText(intent.getStringExtra("location"));
        mLatitude = intent.getStringExtra("latitude");
        mLongitude = intent.getStringExtra("longitude");

        // A non-empty stored path is previewed again; the text view holding that path is also what
        // later decides whether an image is uploaded.
        if (!mSelectedImage.getText().toString().equals("")) {
            setImage(mSelectedImage.getText().toString());
        }

        if (intent.getStringArrayListExtra("mInterestValue") != null) {
            mInterestIdList = intent.getStringArrayListExtra("mInterestValue");
        }

        // The extra key is read as spelled here, and this method only ever checks the box, never
        // clears it.
        if (intent.getBooleanExtra("anoymous", false)) {
            mAnonymous.setChecked(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that returned data is handled; a cancelled pick falls through
        // untouched.
        if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK
                && null != data) {
            // Get the Image data from Gallery
            Uri selectedImage = data.getData();
            // Asks the media store for the file-system path of the picked image, read from the
            // first row of the cursor.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Move to first row
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            imgDecodableString = cursor.getString(columnIndex);
            cursor.close();
            // The compressed file is previewed while the original path is stored in the text view;
            // submit compresses from that path again to build the upload.
            setImage(new CompressedImageHelper(this).compressedImageHelper(imgDecodableString));
            mSelectedImage.setText(imgDecodableString);
        }
        if (requestCode == PLACE_AUTOCOMPLETE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Place place = PlaceAutocomplete.getPlace(this, data);
                // The place's coordinates are kept first and then replaced by the reverse-geocoded
                // address's own coordinates when an address is found.
                mLatitude = "" + place.getLatLng().latitude;
                mLongitude = "" + place.getLatLng().longitude;
                Geocoder geocoder = new Geocoder(SuggestMePostQuestionActivity.this, Locale.getDefault());
                List<Address> addressList = null;

                try {
                    addressList = geocoder.getFromLocation(
                            place.getLatLng().latitude, place.getLatLng().longitude, 1);
                    if (addressList != null && addressList.size() > 0) {
                        Address address = addressList.get(0);
                        if (address.getSubLocality() == null) {
                            // Shown as the area followed by the locality, using the sub-admin area
                            // when there is no sub-locality.
                            mLocation.setText(address.getSubAdminArea() + ", " + address.getLocality());
                        } else {
                            mLocation.setText(address.getSubLocality() + ", " + address.getLocality());
                        }
                        mLatitude = String.valueOf(address.getLatitude());
                        mLongitude = String.valueOf(address.getLongitude());
                    }


                } catch (IOException e) {
                    // A geocoder failure keeps the place's coordinates but leaves the location
                    // text unchanged.
                    Log.e("Locality Service", "Unable connect to Geocoder", e);
                }


            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                PlaceAutocomplete.getStatus(this, data);

            }

        }

    }


    public void setImage(String imgDecodableString) {
        Bitmap resizedBitmap = null;
        Bitmap bit = BitmapFactory.decodeFile(imgDecodableString);
        // A file that cannot be read as a picture leaves the preview empty.
        if (bit == null) {
            return;
        }
        // Scales to a fixed 1024 px width keeping the aspect ratio: a 4000x3000 image gives nh =
        // (int)(3000 * 0.256) = 768, so 1024x768. Narrower images are scaled up the same way.
        int nh = (int) (bit.getHeight() * (1024.0 / bit.getWidth()));
        resizedBitmap = Bitmap.createScaledBitmap(bit, 1024, nh, true);
        mQuestionImage.setImageBitmap(resizedBitmap);
    }

    @Override
    public void onClick(View view) {

        // Clicks are told apart by comparing the view with the bound fields; the four views
        // registered in onCreate are handled here.
        if (view == mAddImage) {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
        } else if (view == mMoreInterest) {
            // Loads the next page, because page was already advanced by the previous successful
            // load.
            getInterestData();
        } else if (view == mLocation) {
            mLocation.setError(null);
            try {
                // Limits the place search to regions; the chosen place arrives in onActivityResult
                // under PLACE_AUTOCOMPLETE_REQUEST_CODE.
                AutocompleteFilter typeFilter = new AutocompleteFilter.Builder()
                        .setTypeFilter(AutocompleteFilter.TYPE_FILTER_REGIONS).build();
                Intent intent =
                        new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                                .setFilter(typeFilter)
                                .build(this);

                startActivityForResult(intent, PLACE_AUTOCOMPLETE_REQUEST_CODE);
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            }
        } else if (view == mSubmit) {
            // validation runs first, and connectivity is checked only when every field passes.
            if (validation() && Utility.CheckConnectivity(SuggestMePostQuestionActivity.this)) {
                File file = null;
                if (!mSelectedImage.getText().toString().equals("")) {
                    String path = new CompressedImageHelper(SuggestMePostQuestionActivity.this)
                            .compressedImageHelper(mSelectedImage.getText().toString());
                    file = new File(path);
                    System.out.println("file not null " + file.getName());
                }

                String Interest = "";
                // Joins the chosen ids with commas in list order, e.g. ids 3 and 7 give "3,7"; the
                // list is not empty here because validation requires an interest.
                for (int i = 0; i < mREMAINING_LIST.size(); i++) {
                    if (i == 0) {
                        Interest = mREMAINING_LIST.get(i).id;
                    } else {
                        Interest = Interest + "," + mREMAINING_LIST.get(i).id;
                    }
                }
                String mAnonymousValue;
                // Sent as the text "1" or "0" rather than a boolean.
                if (mAnonymous.isChecked()) {
                    mAnonymousValue = "1";
                } else {
                    mAnonymousValue = "0";
                }

                // Every field goes as a text/plain multipart part keyed by its server field name.
                Map<String, RequestBody> map = new HashMap<>();
                map.put("apikey", RequestBody.create(MediaType.parse("text/plain"), "YOUR_API_KEY"));
                map.put("user_id", RequestBody.create(MediaType.parse("text/plain"), new SharedPreferenceManager(SuggestMePostQuestionActivity.this).getUserId()));
                map.put("short_desc", RequestBody.create(MediaType.parse("text/plain"), mQuestion.getText().toString()));
                map.put("long_desc", RequestBody.create(MediaType.parse("text/plain"), mDescription.getText().toString()));
                map.put("location", RequestBody.create(MediaType.parse("text/plain"), mLocation.getText().toString()));
                map.put("question_interest", RequestBody.create(MediaType.parse("text/plain"), Interest));
                map.put("longitude", RequestBody.create(MediaType.parse("text/plain"), mLongitude));
                map.put("latitude", RequestBody.create(MediaType.parse("text/plain"), mLatitude));
                map.put("anonymous", RequestBody.create(MediaType.parse("text/plain"), mAnonymousValue));
                if (file != null) {
                    // The key carries the part name followed by a filename attribute, so the image
                    // part is sent as question_image with the compressed file's name.
                    map.put("question_image\"; filename=\"" + file.getName() + "\" " ,
                            RequestBody.create(MediaType.parse("image/*"), file));
                }
                postQuestion(map);
            }
        }

    }


    // Validation For the Question Submit
    public boolean validation() {
        // Every check runs without an early return, so each empty field shows its own error in one
        // pass.
        boolean valid = true;
        if (mQuestion.getText().toString().equals("")) {
            mQuestion.setError("Please Enter Question");
            valid = false;
        }
        // Location is required only as text; the coordinates are not checked.
        if (mLocation.getText().toString().equals("")) {
            mLocation.setError("Please Enter Location");
            valid = false;
        }
        if (mREMAINING_LIST.size() == 0) {
            mInterest.setError("Select Interest");
            valid = false;
        }
        return valid;
    }

    // Make Post request from PostQuestionApi
    public void postQuestion(Map<String, RequestBody> map) {
        // Sends the multipart map built in onClick; the progress dialog is hidden in both
        // callbacks.
        Utility.showProgressDialog(this, "Suggest Me", "Processing..");
        final PostQuestionApi postQuestionApi = UrlConstants.mRETROFIT.create(PostQuestionApi.class);
        Call<EditResponseModel> call = postQuestionApi.postQuestion(map);
        call.enqueue(new retrofit2.Callback<EditResponseModel>() {
            @Override
            public void onResponse(Call<EditResponseModel> call, Response<EditResponseModel> response) {
                Utility.hideProgressDialog();
                // Only a successful response with Status "1" counts as posted; any other outcome,
                // including a failed call, keeps the screen and its input for another try.
                if (response.isSuccess() && response.body().Status.equals("1")) {
                    // The selection is cleared only once the need is posted, so a failed post
                    // can be sent again.
                    mREMAINING_LIST.clear();
                    Intent needIntent = new Intent(SuggestMePostQuestionActivity.this, SuggestMeNeedActivity.class);
                    // The question id from the response is passed as a string extra, and finish
                    // removes this screen from the back stack.
                    needIntent.putExtra("mQuestionId", "" + response.body().question_id);

                    startActivity(needIntent);
                    finish();
                } else {
                    Toast.makeText(SuggestMePostQuestionActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<EditResponseModel> call, Throwable t) {
                Utility.hideProgressDialog();
                Toast.makeText(SuggestMePostQuestionActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Callback from the interest dialog adapter: followingStatus "1" adds the interest to both the
     * chosen list and the id list, any other value removes it; the adapter row at postion is
     * refreshed either way.
     */
    @Override
    public void setAppUserDataPostion(int postion, Object userModel, String followingStatus) {
        InterestModel interestModel = (InterestModel) userModel;
        Item item = new Item(interestModel.id, interestModel.name);
        if (!followingStatus.equals("1")) {
            // Removes only the first chosen item with a matching id, compared by id because the
            // Item built above is a new object.
            for (int i = 0; i < mREMAINING_LIST.size(); i++) {
                if (mREMAINING_LIST.get(i).id.equals(item.id)) {
                    mREMAINING_LIST.remove(i);
                    break;
                }
            }
            mInterestIdList.remove(interestModel.id);
            suggestMeDialogInterestAdapter.notifyItemChanged(postion);
        } else {
            mREMAINING_LIST.add(item);
            mInterestIdList.add(interestModel.id);
            suggestMeDialogInterestAdapter.notifyItemChanged(postion);
        }
    }

    /**
     * Searches interests by the typed text for the current user with flag "que"; unlike
     * getInterestData it shows no progress dialog and leaves page untouched.
     */
    public void getEditedInterest(String mchar) {
        Map<String, String> params = new HashMap<>();
        params.put("apikey", "YOUR_API_KEY");
        params.put("id", new SharedPreferenceManager(this).getUserId());
        params.put("search", mchar);
        params.put("flag", "que");

        Call<GetInterestModel> call = UrlConstants.mRETROFIT.create(PostQuestionApi.class).getFilteredInterest(params);
        call.enqueue(new retrofit2.Callback<GetInterestModel>() {
            @Override
            public void onResponse(Call<GetInterestModel> call, Response<GetInterestModel> response) {
                GetInterestModel getInterestModel = response.body();
                // A match replaces the offered list and hides the empty-state label; any other
                // response empties the offered picker and shows the label.
                if (response.isSuccess() && getInterestModel.Status.equals("1")) {
                    mAll_LIST.clear();
                    no_record.setVisibility(View.GONE);
                    for (int i = 0; i < response.body().data.size(); i++) {
                        InterestModel mInterestModel = response.body().data.get(i);
                        mAll_LIST.add(new Item(mInterestModel.getId(), mInterestModel.getName()));
                    }
                    readyAllCollectionPicker(mAll_LIST);
                } else {
                    mAll_LIST.clear();
                    readyAllCollectionPicker(mAll_LIST);
                    no_record.setVisibility(View.VISIBLE);
                    no_record.answerTextView();
                }
            }

            // A failed search leaves the offered list as it was.
            @Override
            public void onFailure(Call<GetInterestModel> call, Throwable t) {

            }
        });

    }

    @Override
    protected void onStart() {
        // Records the start time before super.onStart, as onCreate and onResume do for their
        // steps.
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.activity.SuggestMePostQuestionActivity");
        super.onStart();
    }
}
