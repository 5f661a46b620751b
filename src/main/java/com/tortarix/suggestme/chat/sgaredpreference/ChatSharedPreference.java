/*
 * Stores the mobile number of the chat user currently opened, in private preferences "chastData"
 * under "opened_mob". The getter returns "" when nothing is stored. The setter reuses the one
 * editor made in the constructor and writes synchronously with commit.
 */
package com.tortarix.suggestme.chat.sgaredpreference;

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
