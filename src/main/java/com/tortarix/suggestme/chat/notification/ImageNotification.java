/*
 * Shows a received chat image as a system notification. sendNotification treats the message as an
 * image path and fetches that file by name from the chat image endpoint in the background. It
 * decodes the download into a Bitmap and hands it to sendNotify. sendNotify builds a big-picture
 * notification whose tap opens ChatActivity for the sender. Nothing is shown when the request
 * fails or the server answers with an error.
 */
package com.tortarix.suggestme.chat.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.chat.activity.ChatActivity;
import com.tortarix.suggestme.chat.api.ChatApi;
import com.tortarix.suggestme.chat.chatmodel.Data;
import com.tortarix.suggestme.utils.UrlConstants;

import java.io.File;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageNotification {

    public static void sendNotification(final Context mContext, final String Message, final Data mData) {

        // Only the last path component is sent: a message of "/upload/chatimages/a.jpg" gives the
        // name "a.jpg", requested as /upload/chatimages/a.jpg.
        final File file = new File(Message);

        System.out.println("********************** " + ChatApi.class);

        ChatApi service = UrlConstants.mCHAT_RETROFIT.create(ChatApi.class);
        Call<ResponseBody> call = service.getImage(file.getName());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Error responses and network failures both end silently, with no notification
                // posted.
                if (response.isSuccess()) {
                    InputStream input = response.body().byteStream();
                    // decodeStream returns null when the bytes are not an image, and that null
                    // bitmap is passed on unchanged.
                    Bitmap bitmap = BitmapFactory.decodeStream(input);

                    sendNotify(mContext, Message, mData.getSender_mobile_no(), bitmap, mData);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void sendNotify(Context mContext, String Message, String MobNo, Bitmap bitmap, Data mData) {
        Notification.Builder notif = new Notification.Builder(mContext)

                .setContentTitle("Suggest Me")
                .setContentText("Image")
                .setSmallIcon(R.mipmap.launchericon)
                .setLargeIcon(bitmap)
                .setStyle(new Notification.BigPictureStyle().bigPicture(bitmap));

        Uri sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + mContext.getPackageName() + "/" + R.raw.msg_noitfy);
        notif.setSound(sound);

        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("mobile_no", MobNo);
        // Prefixing "" turns a null image into the text "null", so null, the literal "null" and ""
        // all give "No_IMAGE". Short-circuiting keeps equals("") from running on null.
        if (!("" + mData.getUser_image()).equals("null") && !mData.getUser_image().equals("")) {
            intent.putExtra("user_image", mData.getUser_image());
        } else {
            intent.putExtra("user_image", "No_IMAGE");
        }
        intent.putExtra("user_name", mData.getFullname());

        // A request code taken from the clock makes each PendingIntent distinct, so with flags 0
        // an earlier one carrying another sender's extras is not reused.
        PendingIntent pIntent = PendingIntent.getActivity(mContext, (int) System.currentTimeMillis(), intent, 0);
        notif.setContentIntent(pIntent);

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // NormalNotification also uses id 0, so each post replaces whichever chat notification is
        // showing.
        notificationManager.notify(0, notif.build());

    }
}
