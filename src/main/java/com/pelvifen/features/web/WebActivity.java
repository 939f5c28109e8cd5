/*
 * Activity that shows a web page for the URL passed in the intent extra "URL". It hosts a
 * WebFragment under a full-length action bar whose back button finishes the activity. Slide
 * animations are applied on resume and on pause. The shared DatabaseAccess taken in onCreate is
 * released in onDestroy.
 */
package com.pelvifen.features.web;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.features.actionbar.bar.FullLenghtActionBar;
import com.pelvifen.features.base.feature.BaseActivity;

public class WebActivity extends BaseActivity {

    private DatabaseAccess dba;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        dba = PelvifenStatics.databaseAccess;
        // A missing extra gives null, which is passed to the fragment unchanged.
        String url = getIntent().getStringExtra("URL");

        FullLenghtActionBar fullLenghtActionBar = findViewById(R.id.actionbar_activity_web);
        fullLenghtActionBar.onClickBackButtonListener(v -> finish());

        replaceFragment(WebFragment.newInstance(url), false, R.id.lt_web_activity_sv_fragment);

    }

    @Override
    protected void onResume() {
        super.onResume();

        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);

    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);

    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, and the field is nulled so the released reference is
        // not reused.
        dba.releaseAccess();
        dba = null;

        super.onDestroy();
    }


    /**
     * When not adding to the back stack, every existing back-stack entry is popped first, so back
     * leaves the activity instead of returning to an earlier fragment.
     */
    private void replaceFragment(
            Fragment fragment,
            boolean addToBackStack,
            int fragmentContain) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(fragmentContain, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        } else {
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commit();

    }
}
