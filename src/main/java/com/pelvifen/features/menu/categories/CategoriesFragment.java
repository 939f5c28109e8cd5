/*
 * Fragment that shows the category list. onCreate builds a CategoriesViewFragment from the stored
 * parameters and forwards its choice callback to an outside PositionSelectedListener. onCreateView
 * wraps the built view in a plain LinearLayout, so rebuild can later swap its content. rebuild
 * only redraws once onCreateView has run, and updateCategorySelected needs onCreate to have run
 * first.
 */
package com.pelvifen.features.menu.categories;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.pelvifen.R;
import com.pelvifen.features.menu.PositionSelectedListener;
import com.pelvifen.features.menu.categories.view.CategoriesViewFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class CategoriesFragment extends Fragment {


    private CategoriesViewFragment categoriesViewFragment;
    private CategoriesFragmentParameters parameters;
    private PositionSelectedListener listener;
    private View view;
    private LinearLayout llFragment;
    private LayoutInflater inflater;

    public CategoriesFragment() {

    }

    /**
     * Parameters are held in a field, not the arguments Bundle. A fragment the system recreates
     * through the empty constructor therefore starts with parameters null and shows nothing until
     * rebuild gives it parameters.
     */
    public static CategoriesFragment getInstance(
            CategoriesFragmentParameters parameters) {
        CategoriesFragment fragment = new CategoriesFragment();
        fragment.parameters = parameters;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Handler() binds to the looper of the calling thread, which is the main thread during
        // onCreate; the handler is passed to the view builder.
        Handler handler = new Handler();
        categoriesViewFragment = new CategoriesViewFragment(parameters,
                getActivity(), handler);
        categoriesViewFragment
                .setCallback(new CategoriesFragmentViewCallback() {
                    // The listener is read at the moment of each choice, so it may be set after
                    // onCreate; while none is set, choices are dropped.
                    @Override
                    public void onCategoriesChoose(int position) {
                        if (null != listener) {
                            listener.onPositionSelected(position);
                        }
                    }
                });

        // UNIVERSAL IMAGE LOADER SETUP
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getActivity()).threadPoolSize(1).writeDebugLogs().build();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated layout is handed to buildView rather than returned; the returned llFragment
        // is the container that rebuild clears and refills.
        view = inflater.inflate(R.layout.fragment_categories, null);
        this.inflater = inflater;
        llFragment = new LinearLayout(getContext());
        if (parameters != null) {
            llFragment.addView(categoriesViewFragment.buildView(view, inflater));
        }
        return llFragment;
    }

    /**
     * Stores the new parameters. When the container and view builder exist, it replaces the
     * container's content with a freshly inflated and built view, using the inflater kept from
     * onCreateView. Any exception is printed and swallowed, leaving the container as far as the
     * steps got.
     */
    public void rebuild(CategoriesFragmentParameters parameters) {
        this.parameters = parameters;
        try {
            if(llFragment != null && categoriesViewFragment != null) {
                llFragment.removeAllViews();

                categoriesViewFragment.setParameters(parameters);

                view = inflater.inflate(R.layout.fragment_categories, null);

                View viewReturned = categoriesViewFragment.buildView(view, inflater);

                llFragment.addView(viewReturned);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateCategorySelected(int position) {
        categoriesViewFragment.updateCategorySelected(position);
    }

    public void setPositionSelectedListener(PositionSelectedListener listener) {
        this.listener = listener;
    }
}
