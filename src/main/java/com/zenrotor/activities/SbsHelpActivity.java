/*
 * Shows help pages in a two-dimensional pager. Once the WatchViewStub has inflated the help
 * layout, it finds the GridViewPager and gives it an SbsHelpFragmentGridPagerAdapter built from
 * this activity and its fragment manager. Setup errors are passed to SxsErrorHelper.
 */
package com.zenrotor.activities;

import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.GridViewPager;
import android.support.wearable.view.WatchViewStub;

import com.zenrotor.R;
import com.zenrotor.adapters.SbsHelpFragmentGridPagerAdapter;
import sxs.activities.helpers.SxsErrorHelper;

public class SbsHelpActivity extends WearableActivity {

    /**
     * Null until the stub's inflate callback runs.
     */
    GridViewPager _gridViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAmbientEnabled();

        try {
            readyForContent();
        }
        catch (Throwable throwable) {
            SxsErrorHelper.handleError(throwable);
        }
    }

    private void readyForContent() throws Throwable {
        setContentView(R.layout.help_layout);
        final WatchViewStub stub = findViewById(R.id.stub);
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                _gridViewPager = findViewById(R.id.pager);
                _gridViewPager.setAdapter(new SbsHelpFragmentGridPagerAdapter(SbsHelpActivity.this, getFragmentManager()));
            }
        });
    }
}
