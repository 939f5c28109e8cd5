/*
 * Builds a swipeable pager of description cards, one page per Descriptions entry, each with a
 * remotely loaded background image, a title and body text. The constructor keeps the activity and
 * database access as weak references and installs the inner adapter. The adapter reads the list,
 * the activity and the database through the outer instance each time a page is built. Each page
 * view is also its own page key, so instantiateItem, isViewFromObject and destroyItem must stay
 * consistent.
 */
package com.pelvifen.features.androidsupportv4view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.controls.Language;
import com.pelvifen.core.entities.ColorManipulate;
import com.pelvifen.core.entities.UrlBuilder;
import com.pelvifen.core.fonts.FontFactory;
import com.pelvifen.lanlelor.domain.DescriptionTranslations;
import com.pelvifen.lanlelor.domain.Descriptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.List;

public class ViewPagerAbout extends ViewPager {

    /**
     * Weak references keep the pager from holding the activity and database alive; both must still
     * be reachable whenever a page is instantiated, since they are dereferenced then.
     */
    private WeakReference<Activity> weak;
    private WeakReference<DatabaseAccess> weakDba;
    /**
     * Held as passed in, so getCount follows the caller's list size; PagerAdapter needs
     * notifyDataSetChanged before the pager sees changes to it.
     */
    private List<Descriptions> descriptions;

    public ViewPagerAbout (Activity context, List<Descriptions> descriptions, DatabaseAccess dba) {
        super (context);
        this.weakDba = new WeakReference<>(dba);
        this.descriptions = descriptions;
        this.weak = new WeakReference<>(context);

        ViewPagerAbout.AboutAdapter adapter = new ViewPagerAbout.AboutAdapter();
        this.setAdapter (adapter);
    }

    private class AboutAdapter extends PagerAdapter {

        DisplayImageOptions dio;

        public AboutAdapter () {
            // One set of options shared by every page: images are cached in memory and on disk,
            // and the ImageView is cleared before loading so it never shows a previous image
            // meanwhile.
            dio = new DisplayImageOptions.Builder()
                    .cacheInMemory (true)
                    .cacheOnDisk (true)
                    .resetViewBeforeLoading (true)
                    .build();
        }

        @Override
        public int getCount () {
            return ViewPagerAbout.this.descriptions.size();
        }

        @Override
        public boolean isViewFromObject (View view, Object o) {
            // instantiateItem returns the page view itself as the key, so a page matches only its
            // own view by identity.
            return view == o;
        }

        @Override
        public void destroyItem (ViewGroup container, int position, Object object) {
            container.removeView ((View) object);
        }

        @Override
        public Object instantiateItem (final ViewGroup container, final int position) {
            // Inflated with no parent, so the root's XML layout params are not applied; the view
            // is attached explicitly before returning.
            View view = ViewPagerAbout.this.weak.get().getLayoutInflater().inflate (R.layout.view_about, null);
            view.setTag ("BoasVindas");

            LinearLayout lt = view.findViewById (R.id.lt_about_bv_box);
            lt.setBackgroundResource (R.drawable.back_box_view_about);

            ImageView iv = view.findViewById (R.id.iv_about_bv_bg);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

            TextView tvTitle = view.findViewById (R.id.tv_about_bv_title);
            TextView tvDescription = view.findViewById (R.id.tv_about_bv_desc);

            ImageLoader il = ImageLoader.getInstance();
            // The URL is built from the database access, the fixed "Description" type and this
            // entry's id; the loader fetches asynchronously into iv.
            il.displayImage (
                    UrlBuilder.buildUrl (
                            ViewPagerAbout.this.weakDba.get(),
                            "Description",
                            ViewPagerAbout.this.descriptions.get (position).getId().intValue()
                    ),
                    iv,
                    dio
            );

            // The title color is derived from the first configured color, while the body uses a
            // fixed gray resource.
            tvTitle.setTextColor (
                    ColorManipulate.INSTANCE.getTextColor (
                            ColorManager.INSTANCE.getColor1 (ViewPagerAbout.this.getContext ()),
                            ViewPagerAbout.this.getContext ()
                    )
            );
            tvTitle.setTypeface (
                    FontFactory.getInstance ().getFont (
                            ViewPagerAbout.this.getContext (),
                            Configs.getMainFont (
                                    ViewPagerAbout.this.weakDba.get()
                            )
                    )
            );
            tvDescription.setTextColor (
                    ContextCompat.getColor (
                            ViewPagerAbout.this.getContext (),
                            R.color.text_gray
                    )
            );
            tvDescription.setTypeface (
                    FontFactory.getInstance ().getFont (
                            ViewPagerAbout.this.getContext (),
                            Configs.getSecondFont (
                                    ViewPagerAbout.this.weakDba.get()
                            )
                    )
            );

            // Stays null when no usable translation is found, which hides the text box below.
            DescriptionTranslations description = null;

            // Use the translation for the current language, falling back to the first one
            if (ViewPagerAbout.this.descriptions.get (position).getTranslations().size() >= Language.getLang()) {
                // Language.getLang() is used as a 1-based index: with language 2 and three
                // translations, index 1 is used if non-null, otherwise index 0; with language 4
                // and three translations the outer check fails and index 0 is used.
                if (ViewPagerAbout.this.descriptions.get (position).getTranslations().get (Language.getLang() - 1) != null) {
                    description = ViewPagerAbout.this.descriptions.get (position).getTranslations().get(Language.getLang() - 1);
                } else if (ViewPagerAbout.this.descriptions.get (position).getTranslations().get (0) != null) {
                    description = ViewPagerAbout.this.descriptions.get (position).getTranslations().get (0);
                }
            } else if (ViewPagerAbout.this.descriptions.get (position).getTranslations().get (0) != null) {
                description = ViewPagerAbout.this.descriptions.get (position).getTranslations().get (0);
            }

            // A missing or empty title hides the box with INVISIBLE, which keeps its space so the
            // image still fills the page; text is only set when the box is shown.
            if (description == null || description.getName() == null || description.getName().length() <= 0) {
                lt.setVisibility (View.INVISIBLE);
            } else {
                tvTitle.setText (description.getName());
                tvDescription.setText (description.getContent());
                lt.setVisibility (View.VISIBLE);
            }

            container.addView (view);
            return view;
        }

    }

}
