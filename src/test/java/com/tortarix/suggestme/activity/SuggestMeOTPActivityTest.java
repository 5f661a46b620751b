/*
 * Signs up through the registration screen to reach the OTP screen and keeps its controller so the
 * test can close it later. One test refuses an empty code and a wrong typed code. The other
 * broadcasts an SMS_RECEIVED Intent whose PDU comes from smsDeliverPdu and septets, expects the
 * code to be filled in and verified, then closes the screen and checks that the same SMS no longer
 * changes the field.
 */
package com.tortarix.suggestme.activity;

import static com.tortarix.suggestme.activity.SuggestMeLoginActivityTest.assertOpens;
import static com.tortarix.suggestme.activity.SuggestMeLoginActivityTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.widget.EditText;

import com.tortarix.suggestme.BackendTest;
import com.tortarix.suggestme.R;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The OTP screen as sign-up opens it: typed code, and the code read from the backend's SMS. */
public class SuggestMeOTPActivityTest extends BackendTest {

    private String mobile;
    private Activity otp;
    /**
     * The controller is kept, not just the activity, so the lifecycle can be driven to destroy.
     */
    private ActivityController<SuggestMeOTPActivity> otpScreen;

    private void signUp() {
        mobile = newMobile();
        Activity register = Robolectric.buildActivity(SuggestMeRegistrationActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.register_name_et)).setText("Om Prakash");
        ((EditText) register.findViewById(R.id.register_password_et)).setText(PASSWORD);
        ((EditText) register.findViewById(R.id.register_mobile_et)).setText(mobile);
        register.findViewById(R.id.register_bt).performClick();
        otpScreen = Robolectric.buildActivity(SuggestMeOTPActivity.class, nextStarted(register)).setup();
        otp = otpScreen.get();
    }

    private EditText code() {
        return otp.findViewById(R.id.suggest_me_otp);
    }

    @Test
    public void emptyOrWrongCodeIsRefused() {
        signUp();
        otp.findViewById(R.id.verify_otp).performClick();
        assertEquals("Please enter the OTP", ShadowToast.getTextOfLatestToast());
        // Picks whichever of two codes differs from the one the server sent, so the typed code is
        // always wrong.
        code().setText(server.lastOtp(mobile).equals("1111") ? "2222" : "1111");
        otp.findViewById(R.id.verify_otp).performClick();
        assertTrue(idleUntil(() -> "OTP does not match".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(otp).getNextStartedActivity());
    }

    @Test
    public void codeFromTheSmsIsFilledInAndVerified() {
        signUp();
        // The pdus extra holds one PDU and the format is 3gpp, the GSM encoding built below; the
        // text ends in the code after a hyphen.
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{smsDeliverPdu("VM-LETMED", "Your SuggestMe OTP is -" + server.lastOtp(mobile))})
                .putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        assertOpens(SuggestMeAddLocationNew.class, nextStarted(otp));
        assertEquals(server.lastOtp(mobile), code().getText().toString());
        otpScreen.pause().stop().destroy(); // a later SMS no longer reaches the closed screen
        code().setText("");
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // Runs pending main-looper work, so any delivery of the broadcast would have happened
        // before the field is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", code().getText().toString());
    }

    /** A GSM SMS-DELIVER PDU in the 7-bit alphabet from an alphanumeric sender. */
    private static byte[] smsDeliverPdu(String sender, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no service centre address
        pdu.write(0x04); // SMS-DELIVER
        // For a 9-character sender: 63 bits, and (63 + 3) / 4 rounds up to 16 semi-octets.
        pdu.write((sender.length() * 7 + 3) / 4); // address length in semi-octets
        pdu.write(0xD0); // alphanumeric address
        byte[] address = septets(sender);
        pdu.write(address, 0, address.length);
        pdu.write(0x00); // protocol id
        pdu.write(0x00); // 7-bit default alphabet
        pdu.write(new byte[]{0x42, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00}, 0, 7); // time stamp
        // The user data length counts characters (septets), not packed bytes.
        pdu.write(text.length());
        byte[] body = septets(text);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }

    private static byte[] septets(String text) {
        // Sized to round up length × 7 / 8; 9 characters fill 63 bits, so 8 bytes.
        byte[] packed = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            int bit = i * 7, c = text.charAt(i) & 0x7f;
            // Characters are packed low bit first, each as its code masked to 7 bits; the compound
            // assignment narrows to byte, dropping the high bits that the next step carries over.
            packed[bit / 8] |= c << (bit % 8);
            // At bit offsets 0 and 1 all 7 bits fit in one byte; from offset 2 the top bits spill
            // into the next byte. For i = 1 the offset is 7, so bit 0 of the character lands in
            // bit 7 of byte 0 and c >> 1 fills byte 1.
            if (bit % 8 > 1) {
                packed[bit / 8 + 1] |= c >> (8 - bit % 8);
            }
        }
        return packed;
    }
}
