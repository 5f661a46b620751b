/*
 * Shows one question followed by all of its answers in a RecyclerView: adapter position 0 is the
 * question header (ViewHolder1), and each later position p shows answer p - 1 (ViewHolder2). The
 * question, its interests and its answers all come from a single QuestionAllAnswerModel that is
 * read live on every bind. Some taps change that shared model and then call notifyItemChanged so
 * the row is redrawn (follow, helpful). Other taps send a report or helpful request through
 * ComonRetroFit, or start an activity. The rest pass a tag string, an index and a model object to
 * MyClickInterface.
 */
package com.tortarix.suggestme.adapter;

import android.app.Activity;
import android.content.Intent;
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

import com.squareup.picasso.Picasso;
import com.tortarix.suggestme.R;
import com.tortarix.suggestme.activity.SuggestMePostAnswerActivity;
import com.tortarix.suggestme.activity.SuggestMeProfileImageView;
import com.tortarix.suggestme.fragment.HomeFragment;
import com.tortarix.suggestme.model.QuestionAllAnswerModel;
import com.tortarix.suggestme.model.profilemodel.comon.AnswerUserModel;
import com.tortarix.suggestme.model.profilemodel.comon.InterestModel;
import com.tortarix.suggestme.model.profilemodel.comon.QuestionModel;
import com.tortarix.suggestme.preferenceManager.SharedPreferenceManager;
import com.tortarix.suggestme.retrofit.ComonRetroFit;
import com.tortarix.suggestme.suggestme_interface.MyClickInterface;
import com.tortarix.suggestme.utils.CircleImageView;
import com.tortarix.suggestme.utils.UrlConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NeeddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mContext;
    /**
     * Both getItemCount and onBindViewHolder read this model directly, so any change to
     * data.answer must be followed by a notify call before the list is drawn again.
     */
    private QuestionAllAnswerModel mQuestionAllAnswerModel;
    /**
     * This is built once in the constructor, and its last entry is always the "Edit Topics" item.
     */
    List<InterestModel> interestModelList = new ArrayList<InterestModel>();
    /**
     * Holds each InterestModel only until it has been added to the list; the constructor is the
     * only place that writes it.
     */
    InterestModel interestModel;
    private MyClickInterface myClickInterface;

    /**
     * Copies the id and name of each data.interest entry into new InterestModel objects, then
     * appends the "Edit Topics" entry. With two interests, for example, the list ends with three
     * entries.
     */
    public NeeddAdapter(Activity mContext, QuestionAllAnswerModel mQuestionAllAnswerModel, MyClickInterface myClickInterface) {
        this.mContext = mContext;
        this.mQuestionAllAnswerModel = mQuestionAllAnswerModel;
        this.myClickInterface = myClickInterface;

        for (int i = 0; i < mQuestionAllAnswerModel.data.interest.size(); i++) {
            interestModel = new InterestModel();
            interestModel.id = mQuestionAllAnswerModel.data.interest.get(i).id;
            interestModel.name = mQuestionAllAnswerModel.data.interest.get(i).name;
            interestModelList.add(interestModel);
        }
        // Because this entry is always added, the list never has fewer than one entry, and the
        // header tests for a size of 1 or less to mean there are no real topics.
        interestModel = new InterestModel();
        interestModel.id = "0";
        interestModel.name = "Edit Topics";
        interestModelList.add(interestModel);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // getItemViewType returns 0 only for position 0, so only the header uses the
        // suggestme_adapter_need1 layout.
        if (viewType == 0) {
            View viewONE = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggestme_adapter_need1, parent, false);
            holder = new ViewHolder1(viewONE);
        } else {
            View viewTWO = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggestme_adapter_need, parent, false);
            holder = new ViewHolder2(viewTWO);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The question is read for both row types, since answer rows also use it to decide whether
        // chat is shown and as the item they share.
        final QuestionModel questionModel = mQuestionAllAnswerModel.data.question;
        if (position == 0) {
            // The passed holder supplies only its itemView; a new ViewHolder1 is built over it,
            // and ButterKnife binds its fields again on every bind.
            final ViewHolder1 holder = new ViewHolder1(viewHolder.itemView);
            holder.mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // A size of 1 or less means only "Edit Topics" is present. With one real interest the
            // size is 2 and the strip is shown.
            if (interestModelList.size() <= 1) {
                holder.mRecyclerView.setVisibility(View.GONE);
            } else {
                holder.mRecyclerView.setVisibility(View.VISIBLE);
                // The question id is passed along so the topics adapter knows which question its
                // entries belong to.
                holder.mRecyclerView.setAdapter(new SuggestMeInterestAdapter(mContext, interestModelList, questionModel.id));
            }

            holder.mTimeDetail.setText("Posted at " + questionModel.location + " on " + questionModel.question_time);
            holder.mQuestion.setText(questionModel.short_desc);
            holder.mQuestionDetail.setText(questionModel.long_desc);
            // The count is the size of the answer list. With 4 answers this reads "Answers 4", and
            // getItemCount returns 5.
            holder.mAnswerCount.setText("Answers " + mQuestionAllAnswerModel.data.answer.size());

            System.out.println("questionModel flag************** " + questionModel.is_follow);
            // The value "1" means the user already follows the question, shown in grey as
            // UnFollow; any other value shows the blue Follow.
            if (questionModel.is_follow.equals("1")) {
                holder.mFollow.setTextColor(mContext.getResources().getColor(R.color.color_grey_dark));
                holder.mFollow.setText("UnFollow");
            } else {
                holder.mFollow.setTextColor(mContext.getResources().getColor(R.color.blue));
                holder.mFollow.setText("Follow");
            }


            // A null or empty name hides the image block.
            if (questionModel.question_image == null || questionModel.question_image.equals("")) {
                holder.QuestionImageLayout.setVisibility(View.GONE);
            } else {
                holder.QuestionImageLayout.setVisibility(View.VISIBLE);
                // The stored value is only a name, so the base question-image path is put in front
                // of it to form the address that Picasso loads.
                Picasso.with(mContext)
                        .load(UrlConstants.SUGGEST_ME_QUESTION_IMAGE_PATH + questionModel.question_image)
                        .placeholder(R.drawable.ic_loder)
                        .fit()
                        .centerCrop()
                        .into(holder.mImageQuestin);
                holder.mImageQuestin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the image opens a full-image screen, passing the same built
                        // address under the extra "url".
                        Intent intent = new Intent(mContext, SuggestMeProfileImageView.class);
                        intent.putExtra("url", UrlConstants.SUGGEST_ME_QUESTION_IMAGE_PATH + questionModel.question_image);
                        mContext.startActivity(intent);
                    }
                });
            }
            holder.mNotHelpful.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A not-helpful report on the question sends flag_id "2" with question_id;
                    // answer reports further down use the same flag_id with ans_id instead.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("apikey", "YOUR_API_KEY");
                    map.put("user_id", new SharedPreferenceManager(mContext).getUserId());
                    map.put("question_id", questionModel.id);
                    map.put("flag_id", "2");
                    ComonRetroFit.sendQuestionReportFlag(map, mContext);
                }
            });
            holder.mFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // questionModel is the same object as data.question, so the flip here shows up
                    // in questionModel too. notifyItemChanged then redraws the new label and
                    // colour, and myClick receives the value that has already been flipped.
                    if (questionModel.is_follow.equals("1")) {
                        mQuestionAllAnswerModel.data.question.is_follow = "0";
                    } else {
                        mQuestionAllAnswerModel.data.question.is_follow = "1";
                    }
                    notifyItemChanged(position);
                    myClickInterface.myClick("question_follow", position, questionModel);
                }
            });
            holder.mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The header's share, report and follow taps all pass position, which is
                    // always 0 for this row.
                    myClickInterface.myClick("question_share", position, questionModel);
                }
            });
            holder.mSuggest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The answer screen receives the question id and its short text as extras.
                    Intent intent = new Intent(mContext, SuggestMePostAnswerActivity.class);
                    intent.putExtra("question_id", questionModel.id);
                    intent.putExtra("question_detail", questionModel.short_desc);
                    mContext.startActivity(intent);
                }
            });
            holder.mMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myClickInterface.myClick("question_report", position, questionModel);
                }
            });

        } else {
            ViewHolder2 holder = new ViewHolder2(viewHolder.itemView);
            // Position 1 maps to answer 0, and so on. The listeners below capture answerIndex, so
            // the index they report is an answer index and not an adapter position.
            final int answerIndex = position - 1;
            final AnswerUserModel answerUserModel = mQuestionAllAnswerModel.data.answer.get(answerIndex);

            // For anonymous answers the default avatar and the name "Anonymous" are shown, the
            // description is hidden, and the click listener is cleared so that a recycled row
            // cannot keep a profile click from a named answer.
            if (answerUserModel.anonymous.equals("1")) {
                Picasso.with(mContext).load(R.mipmap.profile).fit().into(holder.mProfleImage);
                holder.mName.setText("Anonymous");
                holder.mDescription.setVisibility(View.GONE);
                holder.UserDetailLayout.setOnClickListener(null);
            } else {
                holder.mName.setText(answerUserModel.fullname);
                // The description and bio are joined on two lines; a null part appears as the text
                // "null".
                holder.mDescription.setText(answerUserModel.description + "\n" + answerUserModel.bio);
                holder.mDescription.setVisibility(View.VISIBLE);


                // A null, empty or "null" image name falls back to the default profile picture.
                if (("" + answerUserModel.userimage).equals("null") || answerUserModel.userimage.equals("")) {
                    Picasso.with(mContext).load(R.mipmap.profile).fit().into(holder.mProfleImage);
                } else if (!answerUserModel.userimage.equals("")) {
                    // Unlike answer images, userimage is loaded as a complete address with no path
                    // in front, and error() shows the default avatar if loading fails.
                    Picasso.with(mContext).load(answerUserModel.userimage).error(R.mipmap.profile).fit().into(holder.mProfleImage);
                }

                holder.UserDetailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // user_profile reports answerIndex together with the answer model.
                        myClickInterface.myClick("user_profile", answerIndex, answerUserModel);
                    }
                });
            }

            holder.mAnswer.setText(answerUserModel.answer_desc);

            // The label is shown only when is_accepted is "1"; otherwise it is hidden and its text
            // is cleared.
            if (answerUserModel.is_accepted.equals("1")) {
                holder.mAccepted.setVisibility(View.VISIBLE);
                holder.mAccepted.setText("ACCEPTED");
            } else {
                holder.mAccepted.setVisibility(View.GONE);
                holder.mAccepted.setText("");
            }
            // Chat is offered only when the current user owns the question and the answer was
            // written by someone else, that is, when user_id differs from the stored user id.
            if (questionModel.is_your_question.equals("1") && !(answerUserModel.user_id.equals(new SharedPreferenceManager(mContext).getUserId()))) {
                holder.mChat.setVisibility(View.VISIBLE);
            } else {
                holder.mChat.setVisibility(View.GONE);
            }
            // An answer image name that is not empty is loaded under the answer-image base path;
            // an empty name hides the whole image block.
            if (!answerUserModel.answerimage.equals("")) {
                holder.mImageLayout.setVisibility(View.VISIBLE);
                Picasso.with(mContext)
                        .load(UrlConstants.SUGGEST_ME_ANSWER_IMAGE_PATH + answerUserModel.answerimage)
                        .placeholder(R.drawable.ic_loder)
                        .fit()
                        .centerCrop()
                        .into(holder.mAnswerImage);
                holder.mAnswerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myClickInterface.myClick("image", answerIndex, answerUserModel);
                    }
                });
            } else {
                holder.mImageLayout.setVisibility(View.GONE);
            }

            // Joining with "" turns a null FLAG into "null", so a null value counts as not marked.
            // "1" means the current user marked the answer helpful, shown in blue.
            if (("" + answerUserModel.FLAG).equals("1")) {
                holder.mHelpFull.setTextColor(mContext.getResources().getColor(R.color.blue));
            } else {
                holder.mHelpFull.setTextColor(mContext.getResources().getColor(R.color.color_grey_dark));
            }
            // The label shows the stored count as text, for example "HelpFul 3".
            holder.mHelpFull.setText("HelpFul " + answerUserModel.helpful);

            holder.mHelpFull.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The static flag on HomeFragment is set before anything else is done, for
                    // both helpful and not-helpful taps.
                    HomeFragment.CHANGE_FLAG = "a_delete";
                    System.out.println("getAdapterPosition    ++++ " + answerIndex);
                    // The answer is read again from the list by index, so the toggle acts on
                    // whatever object is at that index when the tap happens.
                    AnswerUserModel answerUserModel = mQuestionAllAnswerModel.data.answer.get(answerIndex);
                    // The count is stored as a string and changed by one: marking turns "3" into
                    // "4" and sets FLAG to "1", and unmarking turns "4" back into "3" and clears
                    // FLAG. Integer.parseInt throws if helpful is not a number.
                    if (("" + answerUserModel.FLAG).equals("1")) {
                        answerUserModel.FLAG = "";
                        answerUserModel.helpful = "" + (Integer.parseInt(answerUserModel.helpful) - 1);
                    } else {
                        answerUserModel.FLAG = "1";
                        answerUserModel.helpful = "" + (Integer.parseInt(answerUserModel.helpful) + 1);
                    }
                    // Adding 1 turns the answer index back into its adapter position, so only this
                    // answer's row is redrawn.
                    notifyItemChanged(answerIndex + 1);
                    // The row is redrawn before the request is sent. flag_id "1" together with
                    // ans_id marks this request as the helpful one.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("apikey", "YOUR_API_KEY");
                    map.put("user_id", new SharedPreferenceManager(mContext).getUserId());
                    map.put("ans_id", answerUserModel.id);
                    map.put("flag_id", "1");
                    ComonRetroFit.sendHelpFul(map);
                }
            });

            holder.mChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myClickInterface.myClick("user_chat", answerIndex, answerUserModel);
                }
            });
            holder.mNotHepFul.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This only sends the report with flag_id "2"; nothing in the model changes,
                    // so the row is not redrawn.
                    HomeFragment.CHANGE_FLAG = "a_delete";
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("apikey", "YOUR_API_KEY");
                    map.put("user_id", new SharedPreferenceManager(mContext).getUserId());
                    map.put("ans_id", answerUserModel.id);
                    map.put("flag_id", "2");
                    ComonRetroFit.sendAnswerReportFlag(map, mContext);
                }
            });
            holder.mShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sharing from an answer uses the same tag as the header and passes the
                    // question model, but with the answer index instead of 0.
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

    @Override
    public int getItemCount() {
        // One header row plus one row per answer; with no answers only the header is shown.
        return mQuestionAllAnswerModel.data.answer.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the header gets type 0; every other position gets 1 and is bound as an answer.
        if (position == 0) {
            return 0;
        }
        return 1;
    }


    /**
     * Holds the header row's views, filled in by ButterKnife.bind in the constructor from the ids
     * listed on each field.
     */
    class ViewHolder1 extends RecyclerView.ViewHolder {
        @Bind(R.id.llQueIIMvw)
        LinearLayout QuestionImageLayout;
        @Bind(R.id.txtTIMEvw)
        TextView mTimeDetail;
        @Bind(R.id.txtBUTTONvw)
        TextView mFoodButton;
        @Bind(R.id.txtQUESTIONvw)
        TextView mQuestion;
        @Bind(R.id.txtQUESTIONDetailvw)
        TextView mQuestionDetail;
        @Bind(R.id.imgIMAGEvw)
        ImageView mImageQuestin;
        @Bind(R.id.txtAnswerCountvw)
        TextView mAnswerCount;
        @Bind(R.id.txtNOTHEALPFULvw)
        TextView mNotHelpful;
        @Bind(R.id.txtFollowvw)
        TextView mFollow;
        @Bind(R.id.txtSharevw)
        TextView mShare;
        @Bind(R.id.txtSuggestvw)
        TextView mSuggest;
        @Bind(R.id.imgMOREvw)
        ImageView mMore;
        @Bind(R.id.recvw)
        RecyclerView mRecyclerView;

        /**
         * Once ButterKnife.bind returns, every annotated field points to its view, because a
         * missing view makes the bind fail instead.
         */
        public ViewHolder1(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds one answer row's views. Several ids (imgMOREvw, imgIMAGEvw, txtNOTHEALPFULvw) are the
     * same as in the header holder but are looked up in the answer layout.
     */
    class ViewHolder2 extends RecyclerView.ViewHolder {
        @Bind(R.id.llAnswerImgvw)
        LinearLayout mImageLayout;
        @Bind(R.id.llUserDetailvw)
        LinearLayout UserDetailLayout;
        @Bind(R.id.txtnamevw)
        TextView mName;
        @Bind(R.id.txtdescvw)
        TextView mDescription;
        @Bind(R.id.txtANSWERvw)
        TextView mAnswer;
        @Bind(R.id.txtHEALPFULvw)
        TextView mHelpFull;
        @Bind(R.id.txtNOTHEALPFULvw)
        TextView mNotHepFul;
        @Bind(R.id.txtSHAREvw)
        TextView mShare;
        @Bind(R.id.txtacceptedvw)
        TextView mAccepted;
        /**
         * CircleImageView is the view that receives the answerer's avatar from Picasso.
         */
        @Bind(R.id.imgvw)
        CircleImageView mProfleImage;
        @Bind(R.id.imgMOREvw)
        ImageView mMore;
        @Bind(R.id.imgchatvw)
        ImageView mChat;
        @Bind(R.id.imgIMAGEvw)
        ImageView mAnswerImage;

        public ViewHolder2(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
