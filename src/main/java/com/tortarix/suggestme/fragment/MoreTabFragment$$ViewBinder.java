/*
 * Connects each annotated view field of a MoreTabFragment to the view with the matching resource
 * id, and releases those references again. bind follows one pattern for twenty-two fields:
 * findRequiredView looks the id up under source, then castView converts the result to the field's
 * declared type before it is assigned on target. unbind sets the same twenty-two fields back to
 * null. bind must run after the layout exists, and unbind when the views are no longer used, so
 * the fragment does not keep views past their lifetime.
 */
package com.tortarix.suggestme.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;

/**
 * Generic over T so one binder serves MoreTabFragment and any subclass; it writes the fields
 * directly, which works only because they are not private and this class shares their package.
 */
public class MoreTabFragment$$ViewBinder<T extends MoreTabFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single local slot is reused for every lookup; each found view is assigned to its field
        // before the slot is overwritten by the next lookup.
        View view;
        // findRequiredView throws when the id is absent under source, and the quoted text names
        // the field in that error, so a layout missing any of these ids fails here rather than
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.more_chat_image, "field 'chatImageView'");
        // castView converts to the field type inferred from the assignment, here ImageView; a view
        // of another type under this id fails at this point instead of at first use.
        target.chatImageView = finder.castView(view, R.id.more_chat_image, "field 'chatImageView'");
        view = finder.findRequiredView(source, R.id.more_history_image, "field 'historyImageView'");
        target.historyImageView = finder.castView(view, R.id.more_history_image, "field 'historyImageView'");
        view = finder.findRequiredView(source, R.id.more_invite_image, "field 'inviteImageView'");
        target.inviteImageView = finder.castView(view, R.id.more_invite_image, "field 'inviteImageView'");
        view = finder.findRequiredView(source, R.id.more_logout_image, "field 'logoutImageView'");
        target.logoutImageView = finder.castView(view, R.id.more_logout_image, "field 'logoutImageView'");
        view = finder.findRequiredView(source, R.id.more_setting_image, "field 'settingImageView'");
        target.settingImageView = finder.castView(view, R.id.more_setting_image, "field 'settingImageView'");
        view = finder.findRequiredView(source, R.id.more_people_image, "field 'peopleImageView'");
        target.peopleImageView = finder.castView(view, R.id.more_people_image, "field 'peopleImageView'");
        view = finder.findRequiredView(source, R.id.aboutUs_image, "field 'aboutImageView'");
        target.aboutImageView = finder.castView(view, R.id.aboutUs_image, "field 'aboutImageView'");
        view = finder.findRequiredView(source, R.id.contactUs_image, "field 'contactusImageView'");
        target.contactusImageView = finder.castView(view, R.id.contactUs_image, "field 'contactusImageView'");
        view = finder.findRequiredView(source, R.id.people_layout, "field 'peopleLayout'");
        target.peopleLayout = finder.castView(view, R.id.people_layout, "field 'peopleLayout'");
        view = finder.findRequiredView(source, R.id.history_layout, "field 'historyLayout'");
        target.historyLayout = finder.castView(view, R.id.history_layout, "field 'historyLayout'");
        view = finder.findRequiredView(source, R.id.chat_layout, "field 'chatLayout'");
        target.chatLayout = finder.castView(view, R.id.chat_layout, "field 'chatLayout'");
        view = finder.findRequiredView(source, R.id.setting_layout, "field 'settingLayout'");
        target.settingLayout = finder.castView(view, R.id.setting_layout, "field 'settingLayout'");
        view = finder.findRequiredView(source, R.id.aboutus_layout, "field 'aboutusLayout'");
        target.aboutusLayout = finder.castView(view, R.id.aboutus_layout, "field 'aboutusLayout'");
        view = finder.findRequiredView(source, R.id.contactus_layout, "field 'contactusLayout'");
        target.contactusLayout = finder.castView(view, R.id.contactus_layout, "field 'contactusLayout'");
        view = finder.findRequiredView(source, R.id.logout_layout, "field 'logoutLayout'");
        target.logoutLayout = finder.castView(view, R.id.logout_layout, "field 'logoutLayout'");
        view = finder.findRequiredView(source, R.id.invite_layout, "field 'inviteLayout'");
        target.inviteLayout = finder.castView(view, R.id.invite_layout, "field 'inviteLayout'");
        // mToolbar receives the view under more_toolbar here, though the fragment's initLayout
        // later assigns it again from a different id, so that later lookup is what the field
        // finally holds.
        view = finder.findRequiredView(source, R.id.more_toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.more_toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
        target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
        view = finder.findRequiredView(source, R.id.interest_layout, "field 'interestLayout'");
        target.interestLayout = finder.castView(view, R.id.interest_layout, "field 'interestLayout'");
        view = finder.findRequiredView(source, R.id.location_layout, "field 'locationLayout'");
        target.locationLayout = finder.castView(view, R.id.location_layout, "field 'locationLayout'");
        view = finder.findRequiredView(source, R.id.more_interest_image, "field 'interestImage'");
        target.interestImage = finder.castView(view, R.id.more_interest_image, "field 'interestImage'");
        view = finder.findRequiredView(source, R.id.more_location_image, "field 'locationImage'");
        target.locationImage = finder.castView(view, R.id.more_location_image, "field 'locationImage'");
    }

    /**
     * Nulls exactly the fields that bind sets, so any binding added to bind needs a matching line
     * here.
     */
    @Override
    public void unbind(T target) {
        target.chatImageView = null;
        target.historyImageView = null;
        target.inviteImageView = null;
        target.logoutImageView = null;
        target.settingImageView = null;
        target.peopleImageView = null;
        target.aboutImageView = null;
        target.contactusImageView = null;
        target.peopleLayout = null;
        target.historyLayout = null;
        target.chatLayout = null;
        target.settingLayout = null;
        target.aboutusLayout = null;
        target.contactusLayout = null;
        target.logoutLayout = null;
        target.inviteLayout = null;
        target.mToolbar = null;
        target.toolbar_title = null;
        target.interestLayout = null;
        target.locationLayout = null;
        target.interestImage = null;
        target.locationImage = null;
    }
}
