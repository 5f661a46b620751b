/*
 * Shows a one-to-one chat with the user whose mobile number, photo URL and name arrive as intent
 * extras. onCreate binds the views, fills the toolbar and builds the message list, which getData
 * then replaces with the server history. Sending a text or a gallery image appends a local entry
 * at once and swaps in the server's copy when the send succeeds. While the screen is resumed, a
 * local broadcast receiver plays a sound and appends each incoming message, and a preference
 * records the open conversation's number. The adapter, incoming messages and send callbacks all
 * work on the mDataList field.
 */
package com.tortarix.suggestme.chat.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.android.volley.toolbox.ImageLoader;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.chat.adapter.ChatAdapter;
import com.tortarix.suggestme.chat.api.ChatApi;
import com.tortarix.suggestme.chat.chatmodel.Data;
import com.tortarix.suggestme.chat.chatmodel.GetMessageModel;
import com.tortarix.suggestme.chat.notification.NormalNotification;
import com.tortarix.suggestme.chat.sharedpreference.ChatSharedPreference;
import com.tortarix.suggestme.helper.CompressedImageHelper;
import com.tortarix.suggestme.helper.VolleyImageLoader;
import com.tortarix.suggestme.model.profilemodel.comon.UserModel;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.utils.CircleImageView;
import com.tortarix.suggestme.utils.UrlConstants;
import com.tortarix.suggestme.utils.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ChatActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayoutManager mLayoutManager;
    String mMessageValue;
    UUID mUU_Message_id;
    /**
     * Kept between broadcasts so the previous player can be released before a new one is created.
     */
    MediaPlayer mp;
    @Bind(R.id.toolbar_chat)
    Toolbar mToolbar;
    @Bind(R.id.user_title)
    TextView mTextView;
    @Bind(R.id.user_image)
    ImageView user_image;
    @Bind(R.id.imgvw)
    CircleImageView mProfileImage;
    @Bind(R.id.recvw)
    RecyclerView mRecyclerView;
    @Bind(R.id.edtvw)
    EditText mMessage;
    @Bind(R.id.btnvw)
    ImageView mSend;
    @Bind(R.id.imgSELECTvw)
    ImageView mChooseImage;
    NotificationManager notificationManager;
    ChatAdapter mChatAdapter;
    String mMessageId;
    private UserModel userModel;
    /**
     * Starts empty and is replaced, not refilled, when getData succeeds; addItem and the send
     * callback read the field, so they act on whichever list is current.
     */
    List<Data> mDataList = new ArrayList<>();
    private BroadcastReceiver mMessageReceiver;
    private ImageLoader imageLoader;
    private String user_image_value = "";
    private String user_name = "";

    String mobileNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.tortarix.suggestme.chat.activity.ChatActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        // mobile_no identifies the other party in every request and in the open-conversation
        // preference.
        mobileNo = getIntent().getStringExtra("mobile_no");
        user_image_value = getIntent().getStringExtra("user_image");
        user_name = getIntent().getStringExtra("user_name");
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels any notification shown with ID 0 and empties NormalNotification.stringList when
        // the chat opens.
        notificationManager.cancel(0);
        imageLoader = VolleyImageLoader.getInstance(getApplicationContext()).getImageLoader();
        NormalNotification.stringList.clear();
        setSupportActionBar(mToolbar);
        // getSupportActionBar returns the toolbar set on the previous line; the up arrow it shows
        // is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTextView.setText(user_name);
        // The literal No_IMAGE marks a user without a photo. In that case the circular photo view
        // is hidden and a round badge is shown instead, with the name's first letter upper-cased
        // on a random material color; for example, the name "sam" gives "S".
        if (!user_image_value.equals(("No_IMAGE"))) {
            // Volley loads the photo URL into the circular view and shows R.mipmap.usericon while
            // loading and if the load fails.
            imageLoader.get(user_image_value,
                    ImageLoader.getImageListener(mProfileImage, R.mipmap.usericon, R.mipmap.usericon));
        } else {
            ColorGenerator generator = ColorGenerator.MATERIAL;
            int color1 = generator.getRandomColor();
            String str_ch = user_name.substring(0, 1).toUpperCase();
            TextDrawable drawable = TextDrawable.builder()
                    .buildRound(str_ch, color1);
            mProfileImage.setVisibility(View.GONE);
            user_image.setVisibility(View.VISIBLE);
            user_image.setImageDrawable(drawable);
        }

        // Sets up the list before the click listeners are attached; this step also starts the
        // history request.
        readyRecyclerView();
        mSend.setOnClickListener(this);
        mChooseImage.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.tortarix.suggestme.chat.activity.ChatActivity");
        super.onResume();
        // Records the open conversation's mobile number while the screen is in front; onPause
        // resets it to an empty string.
        new ChatSharedPreference(this).setOpenedUser_mob(mobileNo);
        // A new receiver for this action is registered on the local broadcast bus at every resume
        // and unregistered in the matching onPause.
        IntentFilter intentFilter = new IntentFilter("com.tekshapers.suggestme");
        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each broadcast carries one Data message under the extra key data, and that
                // message is appended to the list.
                Data mData = intent.getParcelableExtra("data");
                // Releasing the previous player before creating another means mp holds at most one
                // MediaPlayer.
                if (mp != null) {
                    mp.release();
                }
                mp = MediaPlayer.create(ChatActivity.this, R.raw.msg_noitfy);
                mp.start();
                addItem(mData);
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors the registration in onResume, so broadcasts stop reaching the activity while it
        // is paused.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        new ChatSharedPreference(this).setOpenedUser_mob("");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow simply closes the chat.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When an Image is picked
        if (requestCode == 123 && resultCode == RESULT_OK
                && null != data) {
            // Get the Image from data
            Uri selectedImage = data.getData();
            // Reads the file-system path of the picked image from the media store's DATA column.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Move to first row
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String imgDecodableString = cursor.getString(columnIndex);
            cursor.close();

            // The compressed copy is used only to build the thumbnail; the message itself is sent
            // with the original path.
            CompressedImageHelper compressedImageHelper = new CompressedImageHelper(this);
            String filePath = compressedImageHelper.compressedImageHelper(imgDecodableString);

            // Decodes the compressed file and crops and scales it to a 96 by 96 thumbnail, which
            // is sent as a string with the type 1 image message.
            Bitmap thumBitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(new File(filePath).getAbsolutePath()), 96, 96);
            String thumbnail = Utility.BitMapToString(thumBitmap);
            sendMessage(imgDecodableString, "1", thumbnail);
        }
    }

    /**
     * Appends the message, refreshes the whole list and scrolls to the new last index; for
     * example, after adding to a list of 5, position 5 is shown.
     */
    public void addItem(Data mData) {
        mDataList.add(mData);
        mChatAdapter.notifyDataSetChanged();
        mLayoutManager.scrollToPosition(mDataList.size() - 1);
    }

    /**
     * Stacking from the end keeps the newest messages at the bottom. The adapter starts on the
     * current list, and getData later swaps in the server history.
     */
    public void readyRecyclerView() {
        mChatAdapter = null;
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mChatAdapter = new ChatAdapter(this, mDataList, mLayoutManager);
        mRecyclerView.setAdapter(mChatAdapter);
        getData();
    }

    public void getData() {
        // Without connectivity nothing is requested, and the list keeps whatever it already holds.
        if (Utility.CheckConnectivity(this)) {
            // The dialog is hidden in both callbacks, so every enqueued request clears it.
            Utility.showProgressDialog(this, "Suggest Me", "Wait...", false);
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();

            // Builds a separate client with full body logging for each history request.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(UrlConstants.SUGGEST_ME_RELEASE_URL)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            Map<String, String> map = new HashMap<>();
            map.put("apikey", "YOUR_API_KEY");
            map.put("user_mobile_no", new SharedPreferenceManager(this).getUserPhone());
            map.put("other_mobile_no", mobileNo);

            ChatApi chatApi = retrofit.create(ChatApi.class);
            Call<GetMessageModel> call = chatApi.getMessageSinglePerson(map);
            call.enqueue(new Callback<GetMessageModel>() {
                @Override
                public void onResponse(Call<GetMessageModel> call, Response<GetMessageModel> response) {
                    Utility.hideProgressDialog();
                    // errorCode "1" marks success. The server's result list then replaces
                    // mDataList, and a new adapter is attached instead of notifying the old one.
                    if (response.isSuccess() && response.body().errorCode.equals("1")) {
                        GetMessageModel getMessageModel = response.body();
                        mDataList = getMessageModel.result;
                        mChatAdapter = new ChatAdapter(ChatActivity.this, mDataList, mLayoutManager);
                        mRecyclerView.setAdapter(mChatAdapter);
                    }
                }

                @Override
                public void onFailure(Call<GetMessageModel> call, Throwable t) {
                    Utility.hideProgressDialog();
                }
            });
        }
    }

    public void sendMessage(String message, String MessageType, String mThumbnail) {
        // A random UUID gives the message an ID before the server has replied.
        mUU_Message_id = UUID.randomUUID();
        String currentDateTimeString = new Date().toString();
        Map<String, RequestBody> fieldsmap = new HashMap<>();

        String MessageId = String.valueOf(mUU_Message_id);
        String sender_id = new SharedPreferenceManager(this).getUserPhone();
        String receiver_id = mobileNo;
        String message_date_time = currentDateTimeString;

        Data mData = new Data();
        mData.setSender_mobile_no(sender_id);
        mData.setReceiver_mobile_no(receiver_id);
        mData.setMessage_id(MessageId);
        mData.setMessage(message);
        mData.setImage_thumbnail(mThumbnail);
        mData.setMessage_date_time(currentDateTimeString);
        mData.setMessage_type(MessageType);
        // The local copy is marked unsynced ("0"), while the request sends "1"; the server's
        // record replaces the local copy on success.
        mData.setMessage_synced("0");

        // Captures the index the new message will occupy, for example 5 when 5 messages are shown,
        // so the reply can overwrite that slot.
        int listPosition = mDataList.size();

        addItem(mData);

        // Every field is sent as a separate multipart part, and text values use text/plain.
        fieldsmap.put("apikey", RequestBody.create(MediaType.parse("text/plain"), "YOUR_API_KEY"));
        fieldsmap.put("receiver_mobile_no", RequestBody.create(MediaType.parse("text/plain"), receiver_id));
        fieldsmap.put("sender_mobile_no", RequestBody.create(MediaType.parse("text/plain"), sender_id));
        // Type "0" sends the text itself; type "1" treats message as a file path and uploads that
        // file.
        if (MessageType.equals("0")) {
            fieldsmap.put("message", RequestBody.create(MediaType.parse("text/plain"), message));
        } else if (MessageType.equals("1")) {
            File file = new File(message);
            // The quotes in the key close the part name and append a filename attribute, for
            // example message"; filename="pic.jpg", so the image part carries the file's name.
            fieldsmap.put("message" + "\"; filename=\"" + file.getName() + "\" ", RequestBody.create(MediaType.parse("image/*"), new File(message)));
        }

        // Text messages send an empty thumbnail; image messages send the string built in
        // onActivityResult.
        fieldsmap.put("image_thumbnail", RequestBody.create(MediaType.parse("text/plain"), mThumbnail));
        fieldsmap.put("message_id", RequestBody.create(MediaType.parse("text/plain"), MessageId));
        fieldsmap.put("message_date_time", RequestBody.create(MediaType.parse("text/plain"), message_date_time));
        fieldsmap.put("message_type", RequestBody.create(MediaType.parse("text/plain"), MessageType));
        fieldsmap.put("message_synced", RequestBody.create(MediaType.parse("text/plain"), "1"));

        // Sending goes through the shared Retrofit instance in UrlConstants, whereas getData
        // builds its own.
        ChatApi chatApi = UrlConstants.mCHAT_RETROFIT.create(ChatApi.class);
        Call<GetMessageModel> call = chatApi.sendMessage(fieldsmap);
        call.enqueue(new Callback<GetMessageModel>() {
            @Override
            public void onResponse(Call<GetMessageModel> call, Response<GetMessageModel> response) {
                GetMessageModel mGetMessageModel = response.body();
                // On errorCode "1", the server's first result replaces the local entry at the
                // captured index and only that row is redrawn. On failure, the unsynced local
                // entry stays in the list.
                if (response.isSuccess() && mGetMessageModel.errorCode.equals("1")) {
                    System.out.println("Message Send successfully");
                    mDataList.set(listPosition, mGetMessageModel.result.get(0));
                    mChatAdapter.notifyItemChanged(listPosition);
                }
            }

            @Override
            public void onFailure(Call<GetMessageModel> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity, because both buttons share this listener.
        if (v == mSend) {
            mMessageValue = mMessage.getText().toString().trim();
            // Input that is only whitespace is ignored, and the box is cleared before the send so
            // it is empty when the message appears.
            if (!mMessageValue.equals("")) {
                mMessage.setText("");
                sendMessage(mMessageValue, "0", "");
            }
        } else if (v == mChooseImage) {
            Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // onActivityResult checks for request code 123 to handle the picked image.
            startActivityForResult(galleryIntent, 123);
        }
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.tortarix.suggestme.chat.activity.ChatActivity");
        super.onStart();
    }
}
