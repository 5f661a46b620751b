/*
 * Posts a text chat notification whose expanded inbox view lists the messages received so far, and
 * whose tap opens ChatActivity for the sender. Each call first appends its message to the shared
 * static list and then builds from the whole list.
 */
package com.tortarix.suggestme.chat.notification;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.chat.activity.ChatActivity;
import com.tortarix.suggestme.chat.chatmodel.Data;

import java.util.ArrayList;
import java.util.List;

public class NormalNotification {

    /**
     * Nothing here removes entries, so the list holds every message passed in since the class was
     * loaded.
     */
    public static List<String> stringList = new ArrayList<>();

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void sendNotification(Context mContext, String Meesage, Data mData) {

        stringList.add(Meesage);

        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        inboxStyle.setBigContentTitle("Suggest Me");

        // Each notification re-adds all stored lines. After messages "a" then "b", the expanded
        // view shows both lines and "b" is the collapsed text.
        for (int i = 0; i < stringList.size(); i++) {
            inboxStyle.addLine(stringList.get(i));

        }

        NotificationCompat.Builder notif = new NotificationCompat.Builder(mContext)
                .setContentTitle("Suggest Me")
                .setContentText(Meesage)
                .setStyle(inboxStyle)
                .setSmallIcon(R.mipmap.launchericon);

        Uri sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + mContext.getPackageName() + "/" + R.raw.msg_noitfy);
        notif.setSound(sound);

        Intent intent = new Intent(mContext, ChatActivity.class);
        intent.putExtra("mobile_no", mData.getSender_mobile_no());
        if (!("" + mData.getUser_image()).equals("null") && !mData.getUser_image().equals("")) {
            intent.putExtra("user_image", mData.getUser_image());
        } else {
            intent.putExtra("user_image", "No_IMAGE");
        }
        intent.putExtra("user_name", mData.getFullname());

        PendingIntent pIntent = PendingIntent.getActivity(mContext, (int) System.currentTimeMillis(), intent, 0);
        notif.setContentIntent(pIntent);

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // ImageNotification uses the same id 0, so this replaces the previous chat notification
        // instead of adding another.
        notificationManager.notify(0, notif.build());

    }
}
