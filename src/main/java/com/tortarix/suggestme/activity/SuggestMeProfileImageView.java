package com.tortarix.suggestme.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.tortarix.suggestme.R;

/**
 * Shows one image full screen: a profile picture, a question image, an answer image or a chat
 * image. The absolute image URL arrives in the "url" extra. Up or back closes it.
 */
public class SuggestMeProfileImageView extends AppCompatActivity {

    private Toolbar mToolbar;
    private ImageView mImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestme_activity_image_view);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_top);
        mImage = (ImageView) findViewById(R.id.imgIMAGEvw);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Picasso.with(this).load(getIntent().getStringExtra("url"))
                .placeholder(R.drawable.ic_loder)
                .into(mImage);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
