/*
 * Wires the profile screen's views into the activity's fields and clears them again. bind looks up
 * each layout id in the given source through the Finder, casts the found view to the field's
 * declared type and assigns it directly, which works because the fields are package-visible and
 * this class sits in the same package. unbind sets the same nineteen fields back to null. bind has
 * to run after the layout is inflated and before the activity touches any of these fields, which
 * is why the activity binds right after setContentView.
 */
package com.tortarix.suggestme.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.utils.CircleImageView;

public class SuggestMeProfileActivity$$ViewBinder<T extends SuggestMeProfileActivity> implements  ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines works the same way: findRequiredView fails with an error quoting the
   * description string when the id is missing from the source, and castView converts the found
   * view to the field's type. The description strings only feed those error messages. Adding a
   * bound field means adding one pair here and one null assignment in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The activity later hands this toolbar to setSupportActionBar, so it must exist before
    // onCreate reaches that call.
    view = finder.findRequiredView(source, R.id.toolbar_top, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar_top, "field 'mToolbar'");
    // mProfileImage and user_image are both bound; setValues makes exactly one of the two visible,
    // depending on whether the profile has an image URL.
    view = finder.findRequiredView(source, R.id.imgvw, "field 'mProfileImage'");
    target.mProfileImage = finder.castView(view, R.id.imgvw, "field 'mProfileImage'");
    view = finder.findRequiredView(source, R.id.txtresponcetimevw, "field 'mResponseTime'");
    target.mResponseTime = finder.castView(view, R.id.txtresponcetimevw, "field 'mResponseTime'");
    view = finder.findRequiredView(source, R.id.txthelpvotvw, "field 'mHelpfullVote'");
    target.mHelpfullVote = finder.castView(view, R.id.txthelpvotvw, "field 'mHelpfullVote'");
    view = finder.findRequiredView(source, R.id.txtneedsugvw, "field 'mNeedSuggest'");
    target.mNeedSuggest = finder.castView(view, R.id.txtneedsugvw, "field 'mNeedSuggest'");
    view = finder.findRequiredView(source, R.id.txtfollowersvw, "field 'mFollowers'");
    target.mFollowers = finder.castView(view, R.id.txtfollowersvw, "field 'mFollowers'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
    target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    view = finder.findRequiredView(source, R.id.txtemailvw, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.txtemailvw, "field 'mEmail'");
    view = finder.findRequiredView(source, R.id.txtbiovw, "field 'mBio'");
    target.mBio = finder.castView(view, R.id.txtbiovw, "field 'mBio'");
    view = finder.findRequiredView(source, R.id.txtdescvw, "field 'mDescription'");
    target.mDescription = finder.castView(view, R.id.txtdescvw, "field 'mDescription'");
    view = finder.findRequiredView(source, R.id.txtinterestvw, "field 'mInterest'");
    target.mInterest = finder.castView(view, R.id.txtinterestvw, "field 'mInterest'");
    view = finder.findRequiredView(source, R.id.txtlocationvw, "field 'mLocation'");
    target.mLocation = finder.castView(view, R.id.txtlocationvw, "field 'mLocation'");
    view = finder.findRequiredView(source, R.id.txteducationvw, "field 'mEducation'");
    target.mEducation = finder.castView(view, R.id.txteducationvw, "field 'mEducation'");
    view = finder.findRequiredView(source, R.id.txtworkvw, "field 'mWorkPlace'");
    target.mWorkPlace = finder.castView(view, R.id.txtworkvw, "field 'mWorkPlace'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    // The activity attaches the bio dialog's click handler to this layout, not to the mBio text
    // view itself.
    view = finder.findRequiredView(source, R.id.bio_layout, "field 'bio_dialog'");
    target.bio_dialog = finder.castView(view, R.id.bio_layout, "field 'bio_dialog'");
    view = finder.findRequiredView(source, R.id.description_layout, "field 'description_layout'");
    target.description_layout = finder.castView(view, R.id.description_layout, "field 'description_layout'");
    view = finder.findRequiredView(source, R.id.follow_user, "field 'followUser'");
    target.followUser = finder.castView(view, R.id.follow_user, "field 'followUser'");
    view = finder.findRequiredView(source, R.id.user_image, "field 'user_image'");
    target.user_image = finder.castView(view, R.id.user_image, "field 'user_image'");
  }

  /**
   * Dropping these references releases the views. Any handler that reads one of these fields
   * afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mProfileImage = null;
    target.mResponseTime = null;
    target.mHelpfullVote = null;
    target.mNeedSuggest = null;
    target.mFollowers = null;
    target.toolbar_title = null;
    target.mEmail = null;
    target.mBio = null;
    target.mDescription = null;
    target.mInterest = null;
    target.mLocation = null;
    target.mEducation = null;
    target.mWorkPlace = null;
    target.progressBar = null;
    target.bio_dialog = null;
    target.description_layout = null;
    target.followUser = null;
    target.user_image = null;
  }
}
