package com.tortarix.suggestme.notificationService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;

import com.tortarix.suggestme.utils.UrlConstants;

/**
 * Reads the OTP out of the server's SMS (sender contains SMS_ORIGIN, code after OTP_DELIMITER) and
 * hands it to the OTP screen through the local broadcast "autoCompleteOTP".
 */
public class IncomingSmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        for (SmsMessage smsMessage : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
            String message = smsMessage.getDisplayMessageBody();
            int index = message.indexOf(UrlConstants.OTP_DELIMITER);
            if (smsMessage.getDisplayOriginatingAddress().contains(UrlConstants.SMS_ORIGIN) && index != -1) {
                String otp = message.substring(index + UrlConstants.OTP_DELIMITER.length()).trim().split("\\s+")[0];
                Intent otpIntent = new Intent("autoCompleteOTP");
                otpIntent.putExtra("otp", otp);
                LocalBroadcastManager.getInstance(context).sendBroadcast(otpIntent);
            }
        }
    }
}
