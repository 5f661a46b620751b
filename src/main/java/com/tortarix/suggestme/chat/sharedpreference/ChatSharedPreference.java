/*
 * Keeps the opened chat user's mobile number in private preferences "chastData" under key
 * "opened_mob". The other ChatSharedPreference class uses the same file and key, so both read and
 * write one value. Reads give "" when unset, and writes commit synchronously.
 */
package com.tortarix.suggestme.chat.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

public class ChatSharedPreference {

    Context mContext;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    private final String openedUser_mob = "opened_mob";

    public ChatSharedPreference(Context context) {
        this.mContext = context;
        sharedPreferences = mContext.getSharedPreferences("chastData", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public String getOpenedUser_mob() {

        return sharedPreferences.getString(openedUser_mob, "");
    }

    public void setOpenedUser_mob(String opened_user_mob) {

        editor.putString(openedUser_mob, opened_user_mob);
        editor.commit();
    }

}
