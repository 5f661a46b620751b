package com.tortarix.suggestme.notificationService;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tortarix.suggestme.chat.chatmodel.Data;
import com.tortarix.suggestme.chat.notification.ImageNotification;
import com.tortarix.suggestme.chat.notification.NormalNotification;
import com.tortarix.suggestme.chat.sharedpreference.ChatSharedPreference;

/**
 * Receives pushes. A chat message (its fields are those of Data) goes to the open ChatActivity as
 * the broadcast "com.tekshapers.suggestme" when the chat with its sender is open, and is shown as
 * a notification otherwise.
 */
public class PushListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        if (data.getString("sender_mobile_no") == null) {
            return;
        }
        JsonObject message = new JsonObject();
        for (String key : data.keySet()) {
            message.addProperty(key, data.getString(key));
        }
        Data mData = new Gson().fromJson(message, Data.class);

        if (mData.getSender_mobile_no().equals(new ChatSharedPreference(this).getOpenedUser_mob())) {
            Intent intent = new Intent("com.tekshapers.suggestme");
            intent.putExtra("data", mData);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } else if ("1".equals(mData.getMessage_type())) {
            ImageNotification.sendNotification(this, mData.getMessage(), mData);
        } else {
            NormalNotification.sendNotification(this, mData.getMessage(), mData);
        }
    }
}
