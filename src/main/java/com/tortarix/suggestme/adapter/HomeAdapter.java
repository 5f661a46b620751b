/*
 * Feeds a RecyclerView with one card for each MyData entry. Each card shows the question with an
 * optional image, and then either the answer with its author and helpful/not-helpful controls, or
 * a prompt to give the first suggestion. Most taps are passed back to the caller through
 * MyClickInterface.myClick as a tag string, a position and a model. The profile screen, the report
 * dialog and sharing are handled here instead. The inner ViewHolder reads the adapter's list,
 * context and listener, and previousposition carries state from one bind to the next to choose the
 * animation direction.
 */
package com.tortarix.suggestme.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.squareup.picasso.Picasso;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.activity.SuggestMeProfileActivity;
import com.tortarix.suggestme.activity.SuggestMeReportSuggestionActivity;
import com.tortarix.suggestme.helper.HomeCustomTextView;
import com.tortarix.suggestme.model.profilemodel.MyData;
import com.tortarix.suggestme.model.profilemodel.comon.AnswerModel;
import com.tortarix.suggestme.model.profilemodel.comon.QuestionModel;
import com.tortarix.suggestme.model.profilemodel.comon.UserModel;
import com.tortarix.suggestme.suggestme_interface.MyClickInterface;
import com.tortarix.suggestme.utils.AnimationUtility;
import com.tortarix.suggestme.utils.CircleImageView;
import com.tortarix.suggestme.utils.DateUtilsFormat;
import com.tortarix.suggestme.utils.Utility;
import com.tortarix.suggestme.utils.UrlConstants;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {

    /**
     * The list is kept as passed in rather than copied, so getItemCount and every bind read
     * whatever the caller's list holds at that moment.
     */
    List<MyData> myData;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Receives the tags "Helpful", "NotHelpful", "question_detail" and "Answer" from the click
     * handlers below.
     */
    private MyClickInterface myClickInterface;

    public HomeAdapter(Context mContext, List<MyData> myData, MyClickInterface myClickInterface) {
        this.mContext = mContext;
        this.myData = myData;
        this.myClickInterface = myClickInterface;
        inflater = LayoutInflater.from(mContext);
    }
    /**
     * Position of the last row bound. Because it starts at 0, the first bind of row 0 fails the
     * greater-than test and animates as an upward scroll.
     */
    private int previousposition= 0;
    @Override
    public HomeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the root view the parent's layout params.
        View view = inflater.inflate(R.layout.suggestme_adapter_need_suggested, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Every bind reads question fields without a null check, so question must be present;
        // answer and userinfo may each be null and get their own branches.
        final QuestionModel questionModel = myData.get(position).question;
        final AnswerModel answerModel = myData.get(position).answer;
        final UserModel userModel = myData.get(position).userinfo;

        holder.mTimeDetail.setText("Posted at " + questionModel.location + " on " + DateUtilsFormat.postedDate(questionModel.question_time));
        holder.mTimeDetail.userTextView();
        // freeze "2" appends a marker, for example "Best laptop?" becomes "Best laptop? (Freeze
        // !)". The equals call needs freeze to be non-null.
        if (questionModel.freeze.equals("2"))
            holder.mQuestion.setText(questionModel.short_desc + " (Freeze !)");
        else
            holder.mQuestion.setText(questionModel.short_desc);

        // for question image set

        if (questionModel.question_image == null || questionModel.question_image.equals("")) {
            // Views are recycled, so the image area has to be hidden explicitly here; otherwise a
            // row without an image would show a previous row's image.
            holder.QuestionImageLayout.setVisibility(View.GONE);
        } else {
            holder.QuestionImageLayout.setVisibility(View.VISIBLE);
            // The URL is the image path constant followed by the stored file name. The placeholder
            // shows while loading, and fit().centerCrop() scales the picture to fill the view's
            // measured size.
            Picasso.with(mContext).load(UrlConstants.SUGGEST_ME_QUESTION_IMAGE_PATH + questionModel.question_image).placeholder(R.drawable.ic_loder).fit().centerCrop().into(holder.mImageQuestin);
        }


        // answer, answerer and rating views

        final String mAnswerValue;
        // With no answer, only the prompt to give the first suggestion is shown, the helpful
        // count reads zero in grey, and the vote and More views get the holder's own listener
        // back in place of a previous row's.
        if (answerModel == null) {
            holder.mAnswerBottomLayout.setVisibility(View.GONE);
            holder.UserDetailLayout.setVisibility(View.GONE);
            holder.mAnswer.setVisibility(View.GONE);
            holder.mHelpFull.setText("Helpful 0");
            holder.mHelpFull.setTextColor(ContextCompat.getColor(mContext, R.color.color_grey_dark));
            holder.mNotHepFul.setTextColor(ContextCompat.getColor(mContext, R.color.primary_text));
            holder.mHelpFull.setOnClickListener(holder);
            holder.mNotHepFul.setOnClickListener(holder);
            holder.mMore.setOnClickListener(holder);
            holder.giverLayout.setVisibility(View.VISIBLE);
            holder.first_giver_tv.setText("Click to become the first suggestion giver");
        } else if (answerModel != null) {
            holder.mAnswerBottomLayout.setVisibility(View.VISIBLE);
            holder.UserDetailLayout.setVisibility(View.VISIBLE);
            holder.mAnswer.setVisibility(View.VISIBLE);
            holder.giverLayout.setVisibility(View.GONE);
            // Assigned only in this branch, which is why the final local has no value in the
            // no-answer branch.
            mAnswerValue = answerModel.answer_desc;
            holder.mAnswer.setText(mAnswerValue);
            holder.mAnswer.answerTextView();
            if (userModel == null) {
                holder.UserDetailLayout.setVisibility(View.GONE);
            } else {
                holder.UserDetailLayout.setVisibility(View.VISIBLE);
                // Anonymity is tested first, so an anonymous answer shows the generic icon and the
                // name "Anonymous" even if its author is also inactive.
                if (answerModel.anonymous.equals("1")) {
                    holder.user_image.setVisibility(View.GONE);
                    holder.mProfleImage.setVisibility(View.VISIBLE);
                    Picasso.with(mContext).load(R.mipmap.usericon).fit().into(holder.mProfleImage);
                    holder.mName.setText("Anonymous");
                    holder.mDescription.setVisibility(View.GONE);
                } else if (userModel.is_deactive.equals("2")) {

                    // is_deactive "2" gets a round drawable with the letter "I". The colour is
                    // picked at random on every bind, so it can change as the row scrolls back
                    // into view.
                    ColorGenerator generator = ColorGenerator.MATERIAL;
                    int color1 = generator.getRandomColor();
                    TextDrawable drawable = TextDrawable.builder()
                            .buildRound("I", color1);

                    holder.mProfleImage.setVisibility(View.GONE);
                    holder.user_image.setVisibility(View.VISIBLE);
                    holder.user_image.setImageDrawable(drawable);

                    holder.mName.setText("Inactive User");
                    holder.mDescription.setVisibility(View.GONE);
                } else {

                    String mUserImage = userModel.userimage;
                    // A non-empty image URL loads in the circular view, with usericon shown if
                    // loading fails. The other view is hidden so that only one avatar is visible.
                    if (mUserImage != null && !mUserImage.equals("")) {
                        holder.user_image.setVisibility(View.GONE);
                        holder.mProfleImage.setVisibility(View.VISIBLE);
                        Picasso.with(mContext).
                                load(mUserImage).
                                error(R.mipmap.usericon)
                                .fit().into(holder.mProfleImage);
                    } else {

                        ColorGenerator generator = ColorGenerator.MATERIAL;
                        int color1 = generator.getRandomColor();
                        // Uses the first character of fullname in upper case, for example "alex"
                        // gives "A". This needs fullname to hold at least one character.
                        String letter = userModel.fullname.substring(0, 1).toUpperCase();
                        TextDrawable drawable = TextDrawable.builder()
                                .buildRound(letter, color1);

                        holder.mProfleImage.setVisibility(View.GONE);
                        holder.user_image.setVisibility(View.VISIBLE);
                        holder.user_image.setImageDrawable(drawable);
                    }
                    holder.mName.setText(userModel.fullname);
                    holder.mDescription.setText(userModel.bio);
                    holder.mDescription.userTextView();
                    holder.mDescription.setVisibility(View.VISIBLE);
                }

                // Opens the profile only when the answer is not anonymous and the user is not
                // deactivated, passing the userinfo id of the position captured when this row was
                // bound.
                holder.UserDetailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!answerModel.anonymous.equals("1")) {
                            if (!userModel.is_deactive.equals("2")) {
                                Intent intent = new Intent(mContext, SuggestMeProfileActivity.class);
                                intent.putExtra("user_id", myData.get(position).userinfo.id);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
            }
            // A flag of "1" colours Helpful with the accent colour, "2" colours Not Helpful, and
            // any other value leaves both in primary text colour. Both colours are set in every
            // case, so nothing carries over from a recycled row.
            if (myData.get(position).answer!=null){
                if (myData.get(position).answer.getFlag().equals("1")) {
                    holder.mHelpFull.setTextColor(ContextCompat.getColor(mContext, R.color.accent));
                    holder.mNotHepFul.setTextColor(ContextCompat.getColor(mContext, R.color.primary_text));
                } else if (myData.get(position).answer.getFlag().equals("2")) {
                    holder.mNotHepFul.setTextColor(ContextCompat.getColor(mContext, R.color.accent));
                    holder.mHelpFull.setTextColor(ContextCompat.getColor(mContext, R.color.primary_text));
                } else {
                    holder.mHelpFull.setTextColor(ContextCompat.getColor(mContext, R.color.primary_text));
                    holder.mNotHepFul.setTextColor(ContextCompat.getColor(mContext, R.color.primary_text));
                }
                // helpful must parse as an integer: "3" shows "Helpful (3)", "0" shows just
                // "Helpful", and text that is not a number throws NumberFormatException.
                if (Integer.parseInt(answerModel.helpful) > 0) {
                    holder.mHelpFull.setText("Helpful (" + answerModel.helpful + ")");
                } else
                    holder.mHelpFull.setText("Helpful");

                // These listeners replace the holder's own listener set in its constructor, so on
                // answered rows the vote taps go straight to myClick with the answer model instead
                // of through ViewHolder.onClick.
                holder.mNotHepFul.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myClickInterface.myClick("NotHelpful", position, answerModel);
                    }
                });

                holder.mHelpFull.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myClickInterface.myClick("Helpful", position, answerModel);
                    }
                });
                // Checks the answer again at tap time; if it is present, the report dialog opens
                // for that answer id, otherwise an alert is shown.
                holder.mMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(myData.get(position).answer != null)
                        {
                            readyDialog(myData.get(position).answer.id);
                        }
                        else
                            Utility.showAlertDialog(mContext,"Suggest Me","This Question haven't any Answer \n First give Answer.");

                    }
                });
            }

        }
        // Compares the new position with the last one bound: binding 5 after 4 passes true
        // (scrolling down), and binding 3 after 4 passes false.
        if (position > previousposition) {
            //If user scrolled down the list view
            AnimationUtility.animateHolder(holder, true);
        } else {
            //If user scrolled up the listview
            AnimationUtility.animateHolder(holder, false);
        }
        previousposition = position;
    }

    @Override
    public int getItemCount() {
        return myData.size();
    }

    /**
     * Builds a slide-themed dialog without a title, with a transparent background and full screen
     * width. The window attributes are copied, widened and applied after show(). A tap outside
     * closes it.
     */
    public void readyDialog(final String answer_Id) {
        final Dialog dialog = new Dialog(new ContextThemeWrapper(mContext, R.style.DialogSlideAnim));


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_report);

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.show();
        dialog.getWindow().setAttributes(lp);


        // The single action opens the report screen with the answer id and then dismisses the
        // dialog, so returning from that screen does not show the dialog again.
        final TextView textView = (TextView) dialog.findViewById(R.id.txtvw);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, SuggestMeReportSuggestionActivity.class);
                intent.putExtra("answer_id",answer_Id);
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });
    }

    /**
     * An inner, non-static class, because its click handling reads the adapter's list, context and
     * listener. It registers itself as the click listener for its tappable views, though
     * onBindViewHolder may replace some of those listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.txtTIMEvw)
        HomeCustomTextView mTimeDetail;
        @Bind(R.id.txtBUTTONvw)
        TextView mFoodButton;
        @Bind(R.id.txtQUESTIONvw)
        HomeCustomTextView mQuestion;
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
        int x, y;
        @Bind(R.id.llQueIIMvw)
        LinearLayout QuestionImageLayout;
        @Bind(R.id.llUserDetailvw)
        LinearLayout UserDetailLayout;
        @Bind(R.id.llanswbotombarvw)
        LinearLayout mAnswerBottomLayout;
        @Bind(R.id.home_layout)
        CardView homeLayout;
        @Bind(R.id.user_image)
        ImageView user_image;
        @Bind(R.id.first_giver)
        LinearLayout giverLayout;
        @Bind(R.id.first_giver_tv)
        TextView first_giver_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must run before the listener calls below, since the @Bind fields are null until it
            // fills them.
            ButterKnife.bind(this, itemView);

            mHelpFull.setOnClickListener(this);
            mNotHepFul.setOnClickListener(this);
            mQuestion.setOnClickListener(this);
            mShare.setOnClickListener(this);
            mMore.setOnClickListener(this);
            mAnswer.setOnClickListener(this);
            mFoodButton.setOnClickListener(this);
            QuestionImageLayout.setOnClickListener(this);
            giverLayout.setOnClickListener(this);
            // Both branches make the card's own background see-through: older platforms get the
            // background drawable's alpha set to zero, newer ones a transparent background colour.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                homeLayout.getBackground().setAlpha(0);
            } else {
                homeLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
            }
        }

        @Override
        public void onClick(View v) {
            if (v == mFoodButton) {
            } else if (v == mQuestion || v == QuestionImageLayout) {
                // Uses getAdapterPosition at tap time, not a position captured at bind, and passes
                // the whole MyData entry along with the tag.
                myClickInterface.myClick("question_detail", getAdapterPosition(), myData.get(getAdapterPosition()));
            } else if (v == mAnswer) {
                // Raises the line limit to the number of lines in the answer's current layout,
                // which expands a truncated answer in place.
                mAnswer.setMaxLines(mAnswer.getLayout().getLineCount());
            } else if (v == mShare) {
                // Shares plain text: the subject is the question's short description plus "-
                // Suggest Me", and the body repeats the question followed by the store link. It is
                // sent through a chooser titled "Share".
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, myData.get(getAdapterPosition()).question.getShort_desc() + "- Suggest Me");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\n\n" + myData.get(getAdapterPosition()).question.getShort_desc() + "\n\n" + "Check answers at :\n https://play.google.com/store/apps/details?id=com.tortarix.suggestme&hl=en");
                mContext.startActivity(Intent.createChooser(shareIntent, "Share"));
            } else if (v == giverLayout) {
                // The first-giver prompt reports the tag "Answer" with the whole entry, so the
                // caller can start answering that question.
                myClickInterface.myClick("Answer", getAdapterPosition(), myData.get(getAdapterPosition()));
            }
        }
    }
}
