/*
 * Fills a list of rows that each pair one question with one answer, all shown under the same
 * author profile. onCreateViewHolder inflates a row, and the holder's constructor binds its views
 * and makes the holder their click listener. onBindViewHolder fills text, avatar and question
 * image, and sends helpful and not-helpful taps to MyClickInterface with the row's first answer.
 * Other taps go to the holder's onClick, which opens a question, profile or share chooser, or
 * calls readyDialog for the report option. Every part reads the same mContext and
 * mNeedSuggestedModel.
 */
package com.tortarix.suggestme.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.squareup.picasso.Picasso;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.activity.SuggestMeNeedActivity;
import com.tortarix.suggestme.activity.SuggestMeProfileActivity;
import com.tortarix.suggestme.activity.SuggestMeReportNeedActivity;
import com.tortarix.suggestme.helper.HomeCustomTextView;
import com.tortarix.suggestme.model.historymodel.NeedSuggestedModel;
import com.tortarix.suggestme.model.profilemodel.comon.AnswerModel;
import com.tortarix.suggestme.suggestme_interface.MyClickInterface;
import com.tortarix.suggestme.utils.CircleImageView;
import com.tortarix.suggestme.utils.DateUtilsFormat;
import com.tortarix.suggestme.utils.UrlConstants;

public class NeedSuggestedAdapter extends RecyclerView.Adapter<NeedSuggestedAdapter.ViewHolder> {
    private int x;
    private int y;
    private Context mContext;
    /**
     * Each entry in data is read only through its first question and first answer;
     * userdetail.get(0) supplies the name, bio and picture shown on every row.
     */
    private NeedSuggestedModel mNeedSuggestedModel;
    /**
     * Only receives taps. The adapter never changes the flag or helpful count itself, so new
     * colours or counts appear only after the model changes and the row is bound again.
     */
    private MyClickInterface myClickInterface;

    public NeedSuggestedAdapter(Context mContext, NeedSuggestedModel mNeedSuggestedModel, MyClickInterface myClickInterface) {
        this.mContext = mContext;
        this.mNeedSuggestedModel = mNeedSuggestedModel;
        this.myClickInterface = myClickInterface;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachment is left false because RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.suggestme_adapter_need_suggested, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Uses only the first answer, so a row with an empty answer list cannot be bound.
        String mAnswerValue = mNeedSuggestedModel.data.get(position).answer.get(0).answer_desc;
        final AnswerModel answerModel = mNeedSuggestedModel.data.get(position).answer.get(0);
        SpannableString spannablecontent = new SpannableString("...Read More");
        // The span runs from index 1 to the end, so only the first dot keeps the default colour
        // and "..Read More" turns blue.
        spannablecontent.setSpan(new ForegroundColorSpan(Color.BLUE), 1, spannablecontent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A 75-character answer shows its first 60 characters followed by "...Read More". An
        // answer of 60 characters or fewer is shown in full.
        if (mAnswerValue.length() > 60) {
            holder.mAnswer.setText(TextUtils.concat(mAnswerValue.substring(0, 60), spannablecontent));
        } else {
            holder.mAnswer.setText(mAnswerValue);
        }
        holder.mAnswer.answerTextView();

        // Reads as "Posted at <location> on <date>", with the date formatted by
        // DateUtilsFormat.postedDate from the first question's time.
        holder.mTimeDetail.setText("Posted at " + mNeedSuggestedModel.data.get(position).question.get(0).location + " on " + DateUtilsFormat.postedDate(mNeedSuggestedModel.data.get(position).question.get(0).question_time));
        holder.mTimeDetail.userTextView();

        holder.mQuestion.setText(mNeedSuggestedModel.data.get(position).question.get(0).short_desc);

        holder.mName.setText(mNeedSuggestedModel.userdetail.get(0).fullname);

        holder.mDescription.setText(mNeedSuggestedModel.userdetail.get(0).bio + "\n" + mNeedSuggestedModel.userdetail.get(0).description);
        holder.mDescription.userTextView();

        // A helpful value of 3 shows "HelpFul 3".
        holder.mHelpFull.setText("HelpFul " + mNeedSuggestedModel.data.get(position).answer.get(0).helpful);

        holder.mNotHepFul.setText("Not HelpFul");

        final String mUserImage = mNeedSuggestedModel.userdetail.get(0).userimage;
        final ColorGenerator generator = ColorGenerator.MATERIAL;
        // Concatenating with "" turns a null into "null", so both a missing value and the text
        // "null" take the initials branch. Short-circuiting means equals("") never runs on null.
        if (("" + mUserImage).equals("null") || (mUserImage).equals("")) {
            // No profile picture: show a round drawable with the user's initial
            final int color = generator.getRandomColor();
            // Takes the first letter of fullname, upper-cased (for example "k..." gives "K"), so
            // fullname needs at least one character here. The colour is picked at random on every
            // bind.
            String mStringName = mNeedSuggestedModel.userdetail.get(0).fullname.substring(0, 1).toUpperCase();
            TextDrawable drawable = TextDrawable.builder().buildRound(mStringName, color);
            holder.mProfleImage.setVisibility(View.GONE);
            holder.user_image.setVisibility(View.VISIBLE);
            holder.user_image.setImageDrawable(drawable);
        } else if (!(mUserImage).equals("")) {
            holder.user_image.setVisibility(View.GONE);
            holder.mProfleImage.setVisibility(View.VISIBLE);
            Picasso.with(mContext).load(mUserImage).placeholder(R.drawable.ic_loder).fit().into(holder.mProfleImage);
        }

        // The field holds a file name that is appended to the upload folder path. An empty value
        // or the text "null" hides the image area.
        if (!"null".equals(mNeedSuggestedModel.data.get(position).question.get(0).question_image)) {
            if (mNeedSuggestedModel.data.get(position).question.get(0).question_image.equals("")) {
                holder.imageLayout.setVisibility(View.GONE);
            } else {
                // Set to visible explicitly since a recycled holder may still be GONE from a row
                // that had no image.
                holder.imageLayout.setVisibility(View.VISIBLE);
                String path = UrlConstants.SUGGEST_ME_QUESTION_IMAGE_PATH;
                Picasso.with(mContext).load(path + mNeedSuggestedModel.data.get(position).question.get(0).question_image).placeholder(R.drawable.ic_loder).fit().centerCrop().into(holder.mImageQuestin);
            }

        } else {
            holder.imageLayout.setVisibility(View.GONE);
        }
        // Flag "1" highlights Helpful and flag "2" highlights Not HelpFul. Any other value leaves
        // both in the primary text colour, so at most one is highlighted.
        if (answerModel.getFlag().equals("1")) {
            holder.mHelpFull.setTextColor(ContextCompat.getColor(mContext, R.color.accent));
        } else  {
            holder.mHelpFull.setTextColor(ContextCompat.getColor(mContext, R.color.primary_text));
        }

        if (answerModel.getFlag().equals("2")) {
            holder.mNotHepFul.setTextColor(ContextCompat.getColor(mContext, R.color.accent));
        } else {
            holder.mNotHepFul.setTextColor(ContextCompat.getColor(mContext, R.color.primary_text));
        }

        // These listeners replace the holder set for both views in the constructor, so taps on
        // them never reach the holder's onClick. They pass the position captured at bind time.
        holder.mNotHepFul.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myClickInterface.myClick("NotHelpful", position, answerModel);

            }
        });


        holder.mHelpFull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myClickInterface.myClick("Helpful", position, answerModel);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns zero when no model was given; otherwise one row per data entry.
        return mNeedSuggestedModel != null ? mNeedSuggestedModel.data.size() : 0;
    }

    /**
     * Inner, not static, so onClick and the constructor can read the adapter's mContext and model.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.txtTIMEvw)
        HomeCustomTextView mTimeDetail;
        @Bind(R.id.txtBUTTONvw)
        TextView mFoodButton;
        @Bind(R.id.txtQUESTIONvw)
        HomeCustomTextView mQuestion;
        @Bind(R.id.llQueIIMvw)
        LinearLayout imageLayout;
        @Bind(R.id.txtnamevw)
        HomeCustomTextView mName;
        @Bind(R.id.txtdescvw)
        HomeCustomTextView mDescription;
        @Bind(R.id.txtANSWERvw)
        HomeCustomTextView mAnswer;
        @Bind(R.id.txtHEALPFULvw)
        HomeCustomTextView mHelpFull;
        @Bind(R.id.txtNOTHEALPFULvw)
        HomeCustomTextView mNotHepFul;
        @Bind(R.id.txtSHAREvw)
        HomeCustomTextView mShare;
        @Bind(R.id.imgIMAGEvw)
        ImageView mImageQuestin;
        @Bind(R.id.imgvw)
        CircleImageView mProfleImage;
        @Bind(R.id.imgMOREvw)
        ImageView mMore;
        @Bind(R.id.home_layout)
        CardView homeLayout;
        @Bind(R.id.user_image)
        ImageView user_image;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run first: the view fields are null until binding fills them, and the listener
            // calls below dereference them.
            ButterKnife.bind(this, itemView);
            mHelpFull.setOnClickListener(this);
            mNotHepFul.setOnClickListener(this);
            mQuestion.setOnClickListener(this);
            mImageQuestin.setOnClickListener(this);
            mAnswer.setOnClickListener(this);
            mShare.setOnClickListener(this);
            mMore.setOnClickListener(this);
            mFoodButton.setOnClickListener(this);
            mName.setOnClickListener(this);
            mProfleImage.setOnClickListener(this);
            mDescription.setOnClickListener(this);

            // Before Lollipop, the card's background drawable is made fully transparent through
            // alpha 0. From Lollipop on, it is replaced with a transparent colour.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                homeLayout.getBackground().setAlpha(0);
            } else {
                homeLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
            }
        }

        @Override
        public void onClick(View v) {
            // Looks up the row from getAdapterPosition at tap time, unlike the bind-time
            // listeners, which use the position they captured.
            String id = mNeedSuggestedModel.data.get(getAdapterPosition()).answer.get(0).id;

            // Food button and answer taps only show a toast. Question text or image opens the
            // question screen. Share, more, and name, picture or description each have their own
            // branch. Views without a branch do nothing.
            if (v == mFoodButton) {
                Toast.makeText(mContext, "FoodButton Clicked", Toast.LENGTH_SHORT).show();
            } else if (v == mQuestion || v == mImageQuestin) {
                Intent mIntent = new Intent(mContext, SuggestMeNeedActivity.class);
                mIntent.putExtra("mQuestionId", mNeedSuggestedModel.data.get(getAdapterPosition()).question.get(0).id);
                mContext.startActivity(mIntent);
            } else if (v == mAnswer) {
                Toast.makeText(mContext, "Answer Clicked", Toast.LENGTH_SHORT).show();
            } else if (v == mShare) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The subject is the question id followed by "- Suggest Me", and the text is a
                // link carrying the same id as a query value. The chooser lets the user pick the
                // sending app.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, mNeedSuggestedModel.data.get(getAdapterPosition()).question.get(0).id + "- Suggest Me");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "https://www.appshare.example?questionId=" + mNeedSuggestedModel.data.get(getAdapterPosition()).question.get(0).id);
                mContext.startActivity(Intent.createChooser(shareIntent, "Share using"));

            } else if (v == mMore) {
                readyDialog(getAdapterPosition());
            } else if (v == mName || v == mProfleImage || v == mDescription) {
                Intent intent = new Intent(mContext, SuggestMeProfileActivity.class);
                // Always opens the profile of userdetail.get(0), the same person for every row.
                intent.putExtra("user_id", mNeedSuggestedModel.userdetail.get(0).id);
                mContext.startActivity(intent);
            }

        }
    }

    /**
     * Shows a full-width, title-less dialog with the DialogSlideAnim style that closes on an
     * outside tap. Its text option opens the report screen for the question at position.
     */
    public void readyDialog(final int position) {
        final Dialog dialog = new Dialog(new ContextThemeWrapper(mContext, R.style.DialogSlideAnim));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_report);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copies the window's current attributes so that only width and height differ from the
        // defaults.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        // The size is applied to the window only after show().
        dialog.getWindow().setAttributes(lp);
        TextView textView = (TextView) dialog.findViewById(R.id.txtvw);
        // Starts the report activity with the question's id under "question_id", then dismisses
        // the dialog so it is not left behind the new screen.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mContext, SuggestMeReportNeedActivity.class);
                mIntent.putExtra("question_id", mNeedSuggestedModel.data.get(position).question.get(0).id);
                mContext.startActivity(mIntent);
                dialog.dismiss();
            }
        });
    }
}
