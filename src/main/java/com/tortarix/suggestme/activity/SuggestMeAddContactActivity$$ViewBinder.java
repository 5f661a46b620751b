/*
 * Binds the two toolbar views of SuggestMeAddContactActivity. bind finds each required view by id
 * in source, casts it and stores it in the target's package-visible field, and unbind sets both
 * fields back to null so the target stops holding the views.
 */
package com.tortarix.suggestme.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortarix.suggestme.R;

public class SuggestMeAddContactActivity$$ViewBinder<T extends SuggestMeAddContactActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar_top, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar_top, "field 'mToolbar'");

        view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'");
        target.toolbar_title = finder.castView(view, R.id.toolbar_title, "field 'toolbar_title'");
    }

    @Override
    public void unbind(T target){
        target.mToolbar=null;
        target.toolbar_title=null;
    }
}
