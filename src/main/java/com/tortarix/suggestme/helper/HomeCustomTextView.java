/*
 * A TextView that, when built from XML, shows bold Source Sans Pro text in the primary text
 * colour, and can be switched to regular weight in the answer colour or the secondary colour.
 */
package com.tortarix.suggestme.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tortarix.suggestme.R;

public class HomeCustomTextView extends TextView {
    /**
     * Kept for the later restyling calls, which reload the font from assets.
     */
    private Context context;

    public HomeCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro_Regular.otf");
        setTypeface(type, Typeface.BOLD);
        setTextColor(ContextCompat.getColor(context, R.color.primary_text));
    }

    /**
     * Replacing the typeface without a style drops the bold set in the constructor.
     */
    public void answerTextView(){
        Typeface type = Typeface.createFromAsset(context.getAssets(),"fonts/SourceSansPro_Regular.otf");
        setTypeface(type);
        setTextColor(ContextCompat.getColor(context, R.color.answer_color_code));
    }

    public void userTextView(){
        Typeface type = Typeface.createFromAsset(context.getAssets(), "fonts/SourceSansPro_Regular.otf");
        setTypeface(type);
        setTextColor(ContextCompat.getColor(context, R.color.secondary_text));
    }
}
