package com.tortarix.suggestme.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.tortarix.suggestme.R;
import com.tortarix.suggestme.adapter.SuggestMeInterestDetailAdapter;
import com.tortarix.suggestme.model.profilemodel.comon.InterestModel;

import java.util.ArrayList;

/**
 * Lists the interests of the profile that opened it. The profile screen sends them in the
 * "interestList" extra, which is empty when the user has no interest (absent before the profile
 * has loaded).
 */
public class UserInterestDetailActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private TextView title_toolbar;
    private RecyclerView mRecyclerView;
    private TextView no_record;
    private ArrayList<InterestModel> interestModelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggestme_activity_interest_detail);
        mToolbar = (Toolbar) findViewById(R.id.toolbar_top);
        title_toolbar = (TextView) findViewById(R.id.toolbar_title);
        mRecyclerView = (RecyclerView) findViewById(R.id.recvw);
        no_record = (TextView) findViewById(R.id.no_record);
        title_toolbar.setText("Interests");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        interestModelList = getIntent().getParcelableArrayListExtra("interestList");
        if (interestModelList == null || interestModelList.size() == 0) {
            no_record.setVisibility(View.VISIBLE);
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shows no row for a null list.
        mRecyclerView.setAdapter(new SuggestMeInterestDetailAdapter(this, interestModelList));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
