/*
 * Shows the setup requests in a list and lets the user satisfy them one by one or in sequence.
 * "Enable all" resets the RequestInjection index and starts the walk. Each permission result or
 * activity result refreshes the list, rechecks completion and, in enable-all mode, continues with
 * the next request. When every required request is enabled, the Confirm button appears and closes
 * the screen.
 */
package com.pelvifen.features.setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvifen.R;
import com.pelvifen.features.base.feature.BaseActivity;
import com.pelvifen.features.setup.adapter.PermissionAdapter;

public class SetupActivity extends BaseActivity {

    private final String TAG = "SetupActivity";

    private LinearLayout mButtonEnableAll;
    private RelativeLayout mButtonConfirm;

    private RequestInjection requestInjection;
    private PermissionAdapter adapter;

    /**
     * Set only by the "Enable all" button; it makes each returning result continue the walk.
     */
    private boolean enableAll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setup);
        disableAppLock();
        mButtonEnableAll=(LinearLayout)findViewById(R.id.ll_enable_all);
        mButtonConfirm=(RelativeLayout)findViewById(R.id.ll_confirm);

        requestInjection = new RequestInjection(this);
        mButtonEnableAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableAll = true;
                requestInjection.resetIndex();
                requestInjection.startNextRequest();
            }
        });
        mButtonConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //Create the adapter for the permissions list
        adapter = new PermissionAdapter(getApplicationContext(), requestInjection.getRequestList());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        RecyclerView.ItemDecoration itemDecoration =
                new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecoration);

        verifyPermissions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        disableAppLock();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Refreshes the list and completion state whenever focus changes, for example when
        // returning from another screen.
        adapter.notifyDataSetChanged();
        verifyPermissions();
    }

    /**
     * The empty override blocks the back button, so Confirm is the only way out through this code.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Verify if all permissions are done
     */
    private void verifyPermissions() {
        // Only switches to Confirm once everything is done; nothing here hides Confirm again.
        if (requestInjection.isAllPermissionsDone()) {
            mButtonConfirm.setVisibility(View.VISIBLE);
            mButtonEnableAll.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        adapter.notifyDataSetChanged();
        verifyPermissions();
        // Without this, the walk would stop after the first request in enable-all mode.
        if (enableAll) {
            requestInjection.startNextRequest();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        adapter.notifyDataSetChanged();
        verifyPermissions();
        if (enableAll) {
            requestInjection.startNextRequest();
        }
    }
}
