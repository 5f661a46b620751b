/*
 * Builds the notification feed. Each notification's type, user name, count and message become an
 * HTML-styled sentence, shown with a formatted date, and taps are forwarded to a listener. The
 * text is chosen by comparing the type string with five known values. The listener receives the
 * position, the model and the type. A notification whose question id is "0" shows an information
 * dialog instead. Binding reads the constructor's list directly, so that list is the one
 * displayed.
 */
package com.tortarix.suggestme.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.model.SuggestMeNotificationModel;
import com.tortarix.suggestme.suggestme_interface.AppUserListDataListener;
import com.tortarix.suggestme.utils.DateUtilsFormat;

import java.util.List;

public class SuggestMeNotificationAdapter extends RecyclerView.Adapter<SuggestMeNotificationAdapter.MyViewHolder>{


    private Context mContext;
    private List<SuggestMeNotificationModel> notificationModelsList;
    /**
     * Receives position, notification and type for each tap on a notification whose question id is
     * not "0".
     */
    private AppUserListDataListener dataListener;


    public class MyViewHolder extends RecyclerView.ViewHolder{

        private TextView notification_text;
        private LinearLayout notification_layout;
        private TextView notification_date;


        public MyViewHolder(View itemView) {
            super(itemView);

            notification_text = (TextView) itemView.findViewById(R.id.notification_text);
            notification_date = (TextView) itemView.findViewById(R.id.notification_date);
            notification_layout = (LinearLayout) itemView.findViewById(R.id.notification_layout);

        }
    }

    public SuggestMeNotificationAdapter(Context mContext, List<SuggestMeNotificationModel> notificationModelList,AppUserListDataListener dataListener) {
        this.mContext = mContext;
        this.notificationModelsList = notificationModelList;
        this.dataListener = dataListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.suggestme_notification_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final SuggestMeNotificationModel notificationModel = notificationModelsList.get(position);

        // Types are matched by exact, case-sensitive string comparison; a type equal to none of
        // the five leaves the text view's current text in place.
        if(notificationModel.getNotification_type().equals("question")){
            // A count below 2 names a single user. Otherwise the others are counted: a count of 4
            // reads as the bold name followed by "and 3 other answered to your followed question".
            if(notificationModel.getCount()<2) {
                holder.notification_text.setText(
                        Html.fromHtml("<b>" + notificationModel.getUser_name() + "</b>" +
                                " answered to your followed question " +
                                "<font color='blue'>" + notificationModel.getMessage()
                        )
                );
            }else{
                // The parentheses make the subtraction numeric before concatenation; without them
                // the expression would subtract from a String and not compile.
                holder.notification_text.setText(
                        Html.fromHtml("<b>" + notificationModel.getUser_name() + "</b>" +
                                " and " + (notificationModel.getCount()-1)+
                                " other answered to your followed question " +
                                "<font color='blue'>" + notificationModel.getMessage()
                        )
                );
            }
        }else if (notificationModel.getNotification_type().equals("Ask_to_suggest")){
            holder.notification_text.setText(
                    Html.fromHtml("<b>" + notificationModel.getUser_name() + "</b>"+
                            " posted a question on your wall "
                    )
            );
        }else if (notificationModel.getNotification_type().equals("follow-user")){
            // Here both the user name and the message are shown in bold, the message standing for
            // the followed party.
            holder.notification_text.setText(
                    Html.fromHtml("<b>" + notificationModel.getUser_name() + "</b>"+
                            " Starts following <b>" + notificationModel.getMessage() + "</b>"
                    )
            );
        }else if (notificationModel.getNotification_type().equals("user_follower_answer")){
            holder.notification_text.setText(
                    Html.fromHtml("Your followed user " + "<b>" + notificationModel.getUser_name() + "</b>"+
                            " wrote answer to "
                                    + notificationModel.getMessage()
                    )
            );
        }else if (notificationModel.getNotification_type().equals("question_follower_user")){

            holder.notification_text.setText(
                    Html.fromHtml("<b>" + notificationModel.getUser_name() + "</b>"+
                            " answered to your followed question "
                                    + notificationModel.getMessage()
                    )
            );
        }

        holder.notification_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an id other than "0" reaches the listener. An id of "0" shows a dialog with
                // one OK button whose handler does nothing, so closing it is its only effect.
                if (!notificationModel.getQuestion_id().equals("0")) {
                    dataListener.setAppUserDataPostion(position, notificationModel, notificationModel.getNotification_type());
                } else {
                    new AlertDialog.Builder(mContext).setTitle(R.string.app_name)
                            .setMessage(R.string.notification_can_it_be_shown)
                            .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create().show();
                }

            }
        });

        // The raw time goes through DateUtilsFormat.notificationDate on every bind, so recycled
        // rows always show their own date.
        holder.notification_date.setText(DateUtilsFormat.notificationDate(notificationModel.getTime()));

    }


    @Override
    public int getItemCount() {
        // The count is the list's size at the time it is asked, with no separate copy kept.
        return notificationModelsList.size();
    }


}
