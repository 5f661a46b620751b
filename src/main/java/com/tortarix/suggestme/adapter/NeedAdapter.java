/*
 * Shows one question followed by its answers in a RecyclerView. Adapter position 0 is the question
 * row and positions 1..n map to answer indices 0..n-1. Clicks that only need local state toggle
 * flags on the shared QuestionAllAnswerModel, call notifyItemChanged so the row redraws from the
 * model, and then post the change through ComonRetroFit. Other clicks are passed to the
 * MyClickInterface callback with an action string, or start an activity directly. The interest
 * chips shown in the question row come from a list copied once in the constructor.
 */
package com.tortarix.suggestme.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.squareup.picasso.Picasso;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.activity.SuggestMePostAnswerActivity;
import com.tortarix.suggestme.activity.SuggestMeProfileImageView;
import com.tortarix.suggestme.fragment.HomeFragment;
import com.tortarix.suggestme.helper.HomeCustomTextView;
import com.tortarix.suggestme.model.QuestionAllAnswerModel;
import com.tortarix.suggestme.model.profilemodel.comon.AnswerUserModel;
import com.tortarix.suggestme.model.profilemodel.comon.InterestModel;
import com.tortarix.suggestme.model.profilemodel.comon.QuestionModel;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.retrofit.ComonRetroFit;
import com.tortarix.suggestme.suggestme_interface.MyClickInterface;
import com.tortarix.suggestme.utils.CircleImageView;
import com.tortarix.suggestme.utils.DateUtilsFormat;
import com.tortarix.suggestme.utils.UrlConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The mutable models inside mQuestionAllAnswerModel are the single source of truth. Click handlers
 * change them and then rebind the row instead of editing views directly.
 */
public class NeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private QuestionAllAnswerModel mQuestionAllAnswerModel;
    private MyClickInterface myClickInterface;
    /**
     * Built once in the constructor: the question's interests plus a final edit entry. Interests
     * added to the model later do not appear here.
     */
    List<InterestModel> interestModelList = new ArrayList<>();
    InterestModel interestModel;

    /**
     * Copies the id and name of each interest into new InterestModel objects, then appends the
     * edit entry. pQuestionAllAnswerModel.data.interest must be non-null, or the loop throws.
     */
    public NeedAdapter(Activity pContext, QuestionAllAnswerModel pQuestionAllAnswerModel, MyClickInterface mMyClickInterface) {
        this.mContext = pContext;
        this.mQuestionAllAnswerModel = pQuestionAllAnswerModel;
        this.myClickInterface = mMyClickInterface;

        for (int i = 0; i < pQuestionAllAnswerModel.data.interest.size(); i++) {
            InterestModel interestModel = new InterestModel();
            interestModel.id = pQuestionAllAnswerModel.data.interest.get(i).id;
            interestModel.name = pQuestionAllAnswerModel.data.interest.get(i).name;

            interestModelList.add(interestModel);
        }
        // Trailing entry that lets the user edit the interests
        interestModel = new InterestModel();
        interestModel.id = "0";
        interestModel.name = "Edit Interest";
        interestModelList.add(interestModel);


    }

    /**
     * viewType 0 comes only from position 0 (see getItemViewType). That position gets the question
     * layout and every other position gets the answer layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View viewONE = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggestme_adapter_need1, parent, false);
            holder = new ViewHolder1(viewONE);
        } else {
            View viewTWO = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggestme_adapter_need, parent, false);
            holder = new ViewHolder2(viewTWO);
        }
        return holder;
    }

    /**
     * Both branches wrap holderChil.itemView in a fresh holder to reach the bound fields. The
     * listeners they attach capture position, answerIndex and the model objects, so a later click
     * acts on the item bound here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderChil, final int position) {

        // The same question object serves both row types. The question row shows it, and the
        // answer rows use it for the share action and the chat visibility check.
        final QuestionModel questionModel = mQuestionAllAnswerModel.data.question;
        if (position == 0) {
            final ViewHolder1 holder = new ViewHolder1(holderChil.itemView);

            holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

            // The list always holds at least the trailing edit entry. A size of 1 therefore means
            // the question has no interests, and the chip strip is hidden.
            if (interestModelList.size() <= 1) {
                holder.mRecyclerView.setVisibility(View.GONE);
            } else {
                holder.mRecyclerView.setVisibility(View.VISIBLE);
                holder.mRecyclerView.setAdapter(new SuggestMeInterestAdapter(mContext, interestModelList, questionModel.id));
            }

            // question_time is formatted by DateUtilsFormat.postedDate, and location is inserted
            // as is.
            holder.mTimeDetail.setText("Posted at " + questionModel.location + " on " + DateUtilsFormat.postedDate(questionModel.question_time));
            holder.mTimeDetail.userTextView();
            // freeze "2" marks a frozen question, for example "Best pizza?" becomes "Best pizza?
            // (Freeze !)". freeze must be non-null, as must is_follow below.
            if (questionModel.freeze.equals("2")) {
                holder.mQuestion.setText(questionModel.short_desc + " (Freeze !)");
            } else {
                holder.mQuestion.setText(questionModel.short_desc);
            }
            holder.mQuestionDetail.setText(questionModel.long_desc);

            holder.mQuestionDetail.userTextView();

            // With 4 answers the label reads "Suggestions 4". Only an empty list makes the count
            // clickable, opening the post answer screen with the question id and short text.
            if (mQuestionAllAnswerModel.data.answer.size() > 0) {
                holder.mAnswerCount.setText("Suggestions " + mQuestionAllAnswerModel.data.answer.size());
            } else {
                holder.mAnswerCount.setText("Click to become the first suggestion giver");
                holder.mAnswerCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent post_answer = new Intent(mContext, SuggestMePostAnswerActivity.class);
                        post_answer.putExtra("question_id", questionModel.id);
                        post_answer.putExtra("question_detail", questionModel.short_desc);
                        mContext.startActivity(post_answer);


                    }
                });
            }

            // is_follow "1" means the user already follows, so the button offers "Unfollow" in the
            // accent colour. Any other value offers "Follow".
            if (questionModel.is_follow.equals("1")) {
                holder.mFollow.setTextColor(ContextCompat.getColor(mContext, R.color.accent));
                holder.mFollow.setText("Unfollow");
            } else {
                holder.mFollow.setTextColor(ContextCompat.getColor(mContext, R.color.primary_text));
                holder.mFollow.setText("Follow");
            }

            // A null or empty name hides the image block.
            if (questionModel.question_image == null || questionModel.question_image.equals("")) {
                holder.QuestionImageLayout.setVisibility(View.GONE);
            } else {
                holder.QuestionImageLayout.setVisibility(View.VISIBLE);
                // The stored image name is appended to the question image base path. The same full
                // URL is passed as "url" to the full screen viewer on tap.
                Picasso.with(mContext).load(UrlConstants.SUGGEST_ME_QUESTION_IMAGE_PATH + questionModel.question_image)
                        .placeholder(R.drawable.ic_loder).fit().centerCrop().into(holder.mImageQuestin);
                holder.mImageQuestin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent mIntent = new Intent(mContext, SuggestMeProfileImageView.class);
                        mIntent.putExtra("url", UrlConstants.SUGGEST_ME_QUESTION_IMAGE_PATH + questionModel.question_image);
                        mContext.startActivity(mIntent);
                    }
                });
            }


            // Flag "2" means the user marked the question not helpful, and the label is drawn in
            // the accent colour.
            if (questionModel.getFlag().equals("2")) {
                holder.mNotHelpful.setTextColor(ContextCompat.getColor(mContext, R.color.accent));
            } else {
                holder.mNotHelpful.setTextColor(ContextCompat.getColor(mContext, R.color.primary_text));
            }

            // Toggles the question's not helpful mark. The request always sends flag_id "2",
            // whether the mark is being set or cleared.
            holder.mNotHelpful.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> data = new HashMap<>();

                    data.put("apikey", "YOUR_API_KEY");
                    data.put("user_id", new SharedPreferenceManager(mContext).getUserId());
                    data.put("question_id", questionModel.id);
                    data.put("flag_id", "2");
                    data.put("hn", "hn");
                    // Flips the model flag between "2" and "" and recolours the label right away.
                    // The rebind below then recolours it again from the flag.
                    if (questionModel.getFlag().equals("2")) {
                        questionModel.setFlag("");
                        holder.mNotHelpful.setTextColor(ContextCompat.getColor(mContext, R.color.color_grey_dark));
                    } else {
                        questionModel.setFlag("2");
                        holder.mNotHelpful.setTextColor(ContextCompat.getColor(mContext, R.color.accent));
                    }
                    // Rebinds row 0 from the updated model before the request is sent.
                    notifyItemChanged(position);
                    ComonRetroFit.sendQuestionReportFlag(data, mContext);

                }
            });

            // Toggles is_follow on the shared question model, rebinds the row so the label flips,
            // and then hands the question to the callback as "question_follow" with position 0.
            holder.mFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (questionModel.is_follow.equals("1")) {
                        mQuestionAllAnswerModel.data.question.is_follow = "0";
                    } else {
                        mQuestionAllAnswerModel.data.question.is_follow = "1";
                    }

                    notifyItemChanged(position);
                    myClickInterface.myClick("question_follow", position, questionModel);
                }
            });
            // Sharing is left entirely to the callback. The question row passes position 0.
            holder.mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myClickInterface.myClick("question_share", position, questionModel);


                }
            });
            holder.mSuggest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent post_answer = new Intent(mContext, SuggestMePostAnswerActivity.class);
                    post_answer.putExtra("question_id", questionModel.id);
                    post_answer.putExtra("question_detail", questionModel.short_desc);
                    mContext.startActivity(post_answer);

                }
            });
            // The overflow icon reports the question through the "question_report" callback.
            holder.mMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myClickInterface.myClick("question_report", position, questionModel);

                }
            });


        } else {

            // Answer rows start here, so position is at least 1.
            final ViewHolder2 holder = new ViewHolder2(holderChil.itemView);
            // Row 0 is the question, so answers are shifted by one
            final int answerIndex = position - 1;
            // Throws if position exceeds the answer count, which getItemCount prevents by
            // returning answers + 1.
            final AnswerUserModel answerUserModel = mQuestionAllAnswerModel.data.answer.get(answerIndex);
            holder.mAnswer.setText(answerUserModel.answer_desc);
            holder.mAnswer.answerTextView();
            // anonymous "1" hides the real identity with a round "A" badge and the name
            // "Anonymous". The badge colour is picked at random on every bind, so it can change
            // when the row redraws.
            if (answerUserModel.anonymous.equals("1")) {
                ColorGenerator generator = ColorGenerator.MATERIAL;
                int color1 = generator.getRandomColor();
                TextDrawable drawable1 = TextDrawable.builder()
                        .buildRound("A", color1);

                holder.mProfleImage.setVisibility(View.GONE);
                holder.user_image.setVisibility(View.VISIBLE);

                holder.user_image.setImageDrawable(drawable1);
                holder.mName.setText("Anonymous");
                holder.mDescription.setVisibility(View.GONE);
            } else {

                // is_deactive "2" marks an inactive user, who gets an "I" badge and no bio.
                if (answerUserModel.is_deactive.equals("2")) {
                    holder.mName.setText("Inactive user");
                    holder.mDescription.setVisibility(View.GONE);
                    ColorGenerator generator = ColorGenerator.MATERIAL;
                    int color1 = generator.getRandomColor();
                    TextDrawable drawable1 = TextDrawable.builder()
                            .buildRound("I", color1);

                    holder.mProfleImage.setVisibility(View.GONE);
                    holder.user_image.setVisibility(View.VISIBLE);

                    holder.user_image.setImageDrawable(drawable1);


                } else {

                    holder.mName.setText(answerUserModel.fullname);
                    holder.mDescription.setText(answerUserModel.bio);
                    holder.mDescription.userTextView();
                    holder.mDescription.setVisibility(View.VISIBLE);


                    // This branch is taken when userimage is null, the text "null" or empty. A
                    // non-empty fullname is required, because substring(0, 1) throws on "".
                    if ((answerUserModel.userimage + "").equals("null") || answerUserModel.userimage.equals("")) {
                        ColorGenerator generator = ColorGenerator.MATERIAL;
                        int color1 = generator.getRandomColor();
                        // For fullname "maria", the badge letter is "M".
                        String letter = answerUserModel.fullname.substring(0, 1).toUpperCase();
                        TextDrawable drawable1 = TextDrawable.builder()
                                .buildRound(letter, color1);

                        holder.mProfleImage.setVisibility(View.GONE);
                        holder.user_image.setVisibility(View.VISIBLE);
                        holder.user_image.setImageDrawable(drawable1);
                    } else {
                        if (!answerUserModel.userimage.equals("")) {
                            holder.mProfleImage.setVisibility(View.VISIBLE);
                            holder.user_image.setVisibility(View.GONE);
                            // userimage is loaded as a complete URL, with no base path added.
                            // R.mipmap.usericon is shown if loading fails.
                            Picasso.with(mContext).load(answerUserModel.userimage).error(R.mipmap.usericon).fit().into(holder.mProfleImage);

                        }


                    }
                }

            }
            // This listener is attached for every answer, as rows are reused. The check inside it
            // keeps anonymous and inactive users' profiles from opening.
            holder.UserDetailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!answerUserModel.anonymous.equals("1") && !answerUserModel.is_deactive.equals("2")) {
                        myClickInterface.myClick("user_profile", answerIndex, answerUserModel);
                    }
                }
            });

            // is_accepted "1" shows the ACCEPTED label. Otherwise the label is hidden and its text
            // cleared, so a reused row does not keep a stale label.
            if (answerUserModel.is_accepted.equals("1")) {
                holder.mAccepted.setVisibility(View.VISIBLE);
                holder.mAccepted.setText("ACCEPTED");
            } else {
                holder.mAccepted.setVisibility(View.GONE);
                holder.mAccepted.setText("");
            }

            // The chat icon appears only when the viewer owns the question, the answer comes from
            // another user (compared with the stored user id), and the answer is not anonymous
            // (anonymous "0"). Every other case hides it.
            if (!questionModel.is_your_question.equals("1")) {
                holder.mChat.setVisibility(View.GONE);
            } else if (answerUserModel.user_id.equals(new SharedPreferenceManager(mContext).getUserId())) {
                holder.mChat.setVisibility(View.GONE);
            } else if (answerUserModel.anonymous.equals("0")) {
                holder.mChat.setVisibility(View.VISIBLE);
            } else {
                holder.mChat.setVisibility(View.GONE);
            }

            // answerimage must be non-null. An empty name hides the image block; otherwise the
            // image loads from the answer image base path and a tap sends "image" with the answer
            // index.
            if (!answerUserModel.answerimage.equals("")) {
                holder.mImageLayout.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(UrlConstants.SUGGEST_ME_ANSWER_IMAGE_PATH + answerUserModel.answerimage).placeholder(R.drawable.ic_loder).fit().centerCrop().into(holder.mAnswerImage);
                holder.mAnswerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myClickInterface.myClick("image", answerIndex, answerUserModel);
                    }
                });

            } else {
                holder.mImageLayout.setVisibility(View.GONE);
            }


            // FLAG + "" turns a null FLAG into "null", which matches neither "1" nor "2", so both
            // labels use the default colour. "1" means helpful and "2" means not helpful; each
            // highlights its own label.
            if ((answerUserModel.FLAG + "").equals("1")) {
                holder.mHelpFull.setTextColor(ContextCompat.getColor(mContext, R.color.accent));
            } else {
                holder.mHelpFull.setTextColor(ContextCompat.getColor(mContext, R.color.primary_text));
            }

            if ((answerUserModel.FLAG + "").equals("2")) {
                holder.mNotHepFul.setTextColor(ContextCompat.getColor(mContext, R.color.accent));
            } else {
                holder.mNotHepFul.setTextColor(ContextCompat.getColor(mContext, R.color.primary_text));
            }

            // helpful must parse as an integer, or parseInt throws. A count of 3 shows "HelpFul
            // (3)", and 0 shows just "HelpFul".
            if (Integer.parseInt(answerUserModel.helpful) > 0) {
                holder.mHelpFull.setText("HelpFul (" + answerUserModel.helpful + ")");
            } else {
                holder.mHelpFull.setText("HelpFul");
            }

            // Toggles the helpful vote on the model, updates the local count, rebinds, and then
            // posts flag_id "1" for this answer.
            holder.mHelpFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes "a_delete" into HomeFragment's static CHANGE_FLAG before each vote.
                    // This is shared state outside this adapter.
                    HomeFragment.CHANGE_FLAG = "a_delete";
                    if ((answerUserModel.FLAG + "").equals("1")) {
                        answerUserModel.FLAG = "";
                        // Removing a vote lowers the count, for example from "5" to "4". Adding
                        // one raises it from "5" to "6", including when the previous flag was "2".
                        answerUserModel.helpful = (Integer.parseInt(answerUserModel.helpful) - 1) + "";
                    } else {
                        answerUserModel.FLAG = "1";
                        answerUserModel.helpful = (Integer.parseInt(answerUserModel.helpful) + 1) + "";
                    }

                    // answerIndex + 1 converts back to the adapter position of this answer row.
                    notifyItemChanged(answerIndex + 1);
                    Map<String, String> data = new HashMap<>();

                    data.put("apikey", "YOUR_API_KEY");
                    data.put("user_id", new SharedPreferenceManager(mContext).getUserId());
                    data.put("ans_id", answerUserModel.id);
                    data.put("flag_id", "1");
                    ComonRetroFit.sendHelpFul(data);


                }
            });
            // Toggles the not helpful mark. Moving from "1" to "2" also takes back the helpful
            // vote, so the count drops by one. Clearing a "2" leaves the count unchanged.
            holder.mNotHepFul.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HomeFragment.CHANGE_FLAG = "a_delete";

                    Map<String, String> data = new HashMap<>();

                    data.put("apikey", "YOUR_API_KEY");
                    data.put("user_id", new SharedPreferenceManager(mContext).getUserId());
                    data.put("ans_id", answerUserModel.id);
                    data.put("flag_id", "2");
                    if ((answerUserModel.FLAG + "").equals("2")) {
                        answerUserModel.FLAG = "";

                    } else {
                        if ((answerUserModel.FLAG + "").equals("1")) {
                            answerUserModel.helpful = (Integer.parseInt(answerUserModel.helpful) - 1) + "";
                        }
                        answerUserModel.FLAG = "2";
                    }
                    notifyItemChanged(answerIndex + 1);
                    ComonRetroFit.sendHelpFul(data);

                }
            });

            // The chat, share and overflow callbacks below receive the answer index, not the
            // adapter position. Share passes the question model, and the others pass the answer
            // model.
            holder.mChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myClickInterface.myClick("user_chat", answerIndex, answerUserModel);

                }
            });
            holder.mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myClickInterface.myClick("question_share", answerIndex, questionModel);


                }
            });
            holder.mMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myClickInterface.myClick("answer_report", answerIndex, answerUserModel);

                }
            });


        }

    }

    /**
     * One row for the question plus one per answer, so 3 answers give positions 0 to 3.
     */
    @Override
    public int getItemCount() {
        return mQuestionAllAnswerModel.data.answer.size() + 1;
    }

    /**
     * Only the first row is the question. Every later position is an answer row.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0)
            return 0;
        else
            return 1;

    }

    /**
     * Holds the question row views. It is an inner class because its constructor reads the
     * adapter's mContext.
     */
    class ViewHolder1 extends RecyclerView.ViewHolder {
        @Bind(R.id.llQueIIMvw)
        LinearLayout QuestionImageLayout;

        @Bind(R.id.txtTIMEvw)
        HomeCustomTextView mTimeDetail;
        @Bind(R.id.card_view)
        CardView homeLayout;
        @Bind(R.id.txtBUTTONvw)
        TextView mFoodButton;
        @Bind(R.id.txtQUESTIONvw)
        HomeCustomTextView mQuestion;
        @Bind(R.id.txtQUESTIONDetailvw)
        HomeCustomTextView mQuestionDetail;
        @Bind(R.id.imgIMAGEvw)
        ImageView mImageQuestin;
        @Bind(R.id.txtAnswerCountvw)
        HomeCustomTextView mAnswerCount;
        @Bind(R.id.txtNOTHEALPFULvw)
        HomeCustomTextView mNotHelpful;
        @Bind(R.id.txtFollowvw)
        HomeCustomTextView mFollow;
        @Bind(R.id.txtSharevw)
        HomeCustomTextView mShare;
        @Bind(R.id.txtSuggestvw)
        HomeCustomTextView mSuggest;
        @Bind(R.id.imgMOREvw)
        ImageView mMore;
        @Bind(R.id.recvw)
        RecyclerView mRecyclerView;


        /**
         * ButterKnife.bind must run first because it fills homeLayout. Below Lollipop the card
         * background's alpha is set to 0; from Lollipop on the background colour is set to
         * transparent. Either way the card draws no background.
         */
        public ViewHolder1(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                homeLayout.getBackground().setAlpha(0);
            } else
                homeLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        }
    }

    /**
     * Holds the answer row views. Both the circular profile image and the plain user_image are
     * kept, and onBindViewHolder shows exactly one of them.
     */
    class ViewHolder2 extends RecyclerView.ViewHolder {


        @Bind(R.id.llAnswerImgvw)
        LinearLayout mImageLayout;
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
        @Bind(R.id.txtacceptedvw)
        TextView mAccepted;
        @Bind(R.id.imgvw)
        CircleImageView mProfleImage;
        @Bind(R.id.card_view)
        CardView homeLayout;
        @Bind(R.id.imgMOREvw)
        ImageView mMore;
        @Bind(R.id.imgIMAGEvw)
        ImageView mAnswerImage;
        @Bind(R.id.imgchatvw)
        ImageView mChat;

        @Bind(R.id.llUserDetailvw)
        LinearLayout UserDetailLayout;
        @Bind(R.id.user_image)
        ImageView user_image;


        /**
         * Binds the fields first, then makes the card background transparent, using the same API
         * level split as the question row holder.
         */
        public ViewHolder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                homeLayout.getBackground().setAlpha(0);
            } else
                homeLayout.setBackgroundColor(ContextCompat.getColor(mContext, android.R.color.transparent));
        }
    }
}
