/*
 * Shows an About screen in which descriptions read from the shared database access are placed in a
 * swipeable pager. The pager simulates an endless loop by repeating the list and mapping each page
 * back to its real index for the dot selector. When the query returns an empty list, a single
 * fixed view is inflated instead. A local broadcast receiver, registered in onCreate and removed
 * in onDestroy, opens one of two sector dialogs, and onDestroy also releases the database access.
 */
package com.pelvifen.features.about;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.commons.DIPtoPixel;
import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.controls.Language;
import com.pelvifen.core.entities.SectorControl;
import com.pelvifen.core.entities.UrlBuilder;
import com.pelvifen.core.fonts.FontFactory;
import com.pelvifen.lanlelor.domain.DescriptionTranslations;
import com.pelvifen.lanlelor.domain.Descriptions;
import com.pelvifen.features.actionbar.bar.ActionBar;
import com.pelvifen.features.androidsupportv4view.ViewPagerAbout;
import com.pelvifen.features.base.feature.BaseActivity;
import com.pelvifen.features.commons.WidgetPageSelector;
import com.pelvifen.features.orders.ImageAndMessageDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.List;

public class AboutActivity extends BaseActivity {

    /**
     * Filled in onCreate and null if loading failed; after duplicatesDescriptions it holds the
     * real entries followed by 120 repeats of them, so its size is 121 times the real count.
     */
    private List<Descriptions> descriptions;

    private ImageView ivNext;
    private ImageView ivPrevious;

    private ViewPager vpAbout;

    /**
     * Both dialogs start null and are created on first request, then reused on every later
     * request.
     */
    private ImageAndMessageDialog dialogSectorWarning = null;
    private ImageAndMessageDialog dialogSectorClosing = null;

    /**
     * Kept so onDestroy can unregister the same instance that onCreate registered.
     */
    private BroadcastReceiver sectorReceiver;

    /**
     * Taken from the shared static in onCreate, then released and cleared in onDestroy; the
     * dialogs and the pager also receive it.
     */
    private DatabaseAccess dba;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        dba = PelvifenStatics.databaseAccess;

        sectorReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Extra 0 opens the first warning and 1 the closing dialog; a missing extra yields
                // -1 and, like any other value, does nothing.
                int wich = intent.getIntExtra("Wich", -1);

                if (wich == 0) {
                    openPopupFirstWarning();
                } else if (wich == 1) {
                    openPopupSectorClosing();
                }

            }
        };

        // Only broadcasts sent through the local manager with this action reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(sectorReceiver, new IntentFilter("SectorWarnings"));

        ((ConstraintLayout)findViewById(R.id.lt_activity_about)).setBackgroundColor(ContextCompat.getColor(getBaseContext(),R.color.background_gray));

        ActionBar actionBar = findViewById(R.id.actionbar_activity_about);

        actionBar.setBackground(ContextCompat.getColor(this, R.color.background_gray));
        actionBar.enableBackButton(
                v -> {
                    finish();
                }, ColorManager.INSTANCE.getColor2(this));

        LinearLayout ltFragmentAbout = (LinearLayout) findViewById(R.id.lt_activity_about_fragment_about);

        DescriptionTranslations dt = null;
        this.descriptions = null;

        // Any failure is only logged and leaves descriptions null, which skips both the pager and
        // the fallback view below, so the content area stays empty.
        try {

            this.descriptions = dba.getDescriptions();

        } catch (SQLException e) {

            e.printStackTrace();

        } catch (ParseException e) {

            e.printStackTrace();

        } catch (Exception e) {

            e.printStackTrace();

        }

        ivPrevious = findViewById(R.id.iv_activity_about_previous);
        ivNext = findViewById(R.id.iv_activity_about_next);

        LinearLayout ivPageSelector = (LinearLayout) findViewById(R.id.lt_activity_about_page_selector);

        if(descriptions!=null) {

            if (descriptions.size() > 0) {

                // The selector gets the real count before duplication, so its dots match the
                // actual entries.
                final WidgetPageSelector pageSelector = new WidgetPageSelector(this, descriptions.size(), 0, ColorManager.INSTANCE.getColor1(this));
                final int size = descriptions.size();

                //Temos o tamanho da lista
                //Vamos adicionar a lista toda a ela mesma outras 120 vezes
                //e começamos no meio (size * 60), simulando uma lista circular
                //A posição real é obtida com uma técnica de módulo

                duplicatesDescriptions();

                vpAbout = new ViewPagerAbout(this, descriptions, dba);

                // Start in the middle block: with 3 entries the list holds 363 items and paging
                // begins at 180, leaving 180 pages behind and 182 ahead, and it shows the first
                // entry since 180 is a multiple of 3.
                vpAbout.setCurrentItem(size * 60);
                vpAbout.setPageTransformer(true, new DepthPageTransformer());
                vpAbout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


                    }

                    @Override
                    public void onPageSelected(int position) {

                        // Same as position % size, mapping any copy back to its real index; with 3
                        // entries page 181 gives 181 - 3*60 = 1.
                        position = position - (size * (position / size));
                        pageSelector.setPageSelected(position);

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                        // Any non-idle state (dragging or settling) shrinks both arrows to 40dp;
                        // returning to idle (0) restores 56dp.
                        if (state != 0) {

                            ViewGroup.LayoutParams llp1 = ivPrevious.getLayoutParams();
                            ViewGroup.LayoutParams llp2 = ivNext.getLayoutParams();

                            llp1.width = DIPtoPixel.convertDIPtoPIXEL(AboutActivity.this, 40);
                            llp1.height = DIPtoPixel.convertDIPtoPIXEL(AboutActivity.this, 40);

                            llp2.width = DIPtoPixel.convertDIPtoPIXEL(AboutActivity.this, 40);
                            llp2.height = DIPtoPixel.convertDIPtoPIXEL(AboutActivity.this, 40);

                            ivPrevious.setLayoutParams(llp1);
                            ivNext.setLayoutParams(llp2);

                        } else {

                            ViewGroup.LayoutParams llp1 = ivPrevious.getLayoutParams();
                            ViewGroup.LayoutParams llp2 = ivNext.getLayoutParams();

                            llp1.width = DIPtoPixel.convertDIPtoPIXEL(AboutActivity.this, 56);
                            llp1.height = DIPtoPixel.convertDIPtoPIXEL(AboutActivity.this, 56);

                            llp2.width = DIPtoPixel.convertDIPtoPIXEL(AboutActivity.this, 56);
                            llp2.height = DIPtoPixel.convertDIPtoPIXEL(AboutActivity.this, 56);

                            ivPrevious.setLayoutParams(llp1);
                            ivNext.setLayoutParams(llp2);

                        }

                    }
                });
                // Retains two pages on each side of the current one instead of the default single
                // page.
                vpAbout.setOffscreenPageLimit(2);
                // -1 is MATCH_PARENT, so the pager fills the container in both directions.
                ltFragmentAbout.addView(vpAbout, new ViewGroup.LayoutParams(-1, -1));
                ivPageSelector.addView(pageSelector);

            } else {

                // Inflates a single standalone page in place of the pager.
                FontFactory fontFactory;
                ImageLoader imageLoader = ImageLoader.getInstance();
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .resetViewBeforeLoading(true)
                        .build();

                View view;
                view = getLayoutInflater().inflate(R.layout.view_about, null);
                view.setTag("BoasVindas");

                LinearLayout ltBox = (LinearLayout) view.findViewById(R.id.lt_about_bv_box);
                ltBox.setBackgroundResource(R.drawable.back_box_view_about);

                ImageView ivBg = (ImageView) view.findViewById(R.id.iv_about_bv_bg);

                ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);

                TextView tvTitle = (TextView) view.findViewById(R.id.tv_about_bv_title);
                TextView tvDesc = (TextView) view.findViewById(R.id.tv_about_bv_desc);

                if (!descriptions.isEmpty()) {
                    // The background image URL is built from the first entry's id.
                    String urlStr = UrlBuilder.buildUrl(dba, "Description", descriptions.get(0).getId().intValue());
                    imageLoader.displayImage(urlStr, ivBg, options);
                }

                tvTitle.setTextColor(ColorManager.INSTANCE.getColor1(this));
                fontFactory = FontFactory.getInstance();
                tvTitle.setTypeface(fontFactory.getFont(this, Configs.getMainFont(dba)));

                tvDesc.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
                fontFactory = FontFactory.getInstance();
                tvDesc.setTypeface(fontFactory.getFont(this, Configs.getSecondFont(dba)));

                // Language.getLang() is treated as 1-based: the matching translation is used when
                // the list is long enough and that slot is non-null, otherwise the first slot if
                // it is non-null.
                if (descriptions.isEmpty()) {
                    dt = null;
                } else if (descriptions.get(0).getTranslations().size() >= Language.getLang()) {

                    if (descriptions.get(0).getTranslations().get(Language.getLang() - 1) != null) {
                        dt = descriptions.get(0).getTranslations().get(Language.getLang() - 1);
                    } else if (descriptions.get(0).getTranslations().get(0) != null) {
                        dt = descriptions.get(0).getTranslations().get(0);
                    }

                } else {

                    if (descriptions.get(0).getTranslations().get(0) != null) {
                        dt = descriptions.get(0).getTranslations().get(0);
                    }

                }

                // Without a translation the box is hidden with INVISIBLE, so it still keeps its
                // space in the layout.
                if (dt != null) {

                    tvTitle.setText(dt.getName());
                    tvDesc.setText(dt.getContent());

                    ltBox.setVisibility(View.VISIBLE);

                } else {
                    ltBox.setVisibility(View.INVISIBLE);
                }


                    ltFragmentAbout.addView(view, new ViewGroup.LayoutParams(-1, -1));

            }

        }

        ImageView pelvifenLogo = (ImageView)findViewById(R.id.iv_activity_about_pelvifen);

        pelvifenLogo.setColorFilter(ContextCompat.getColor(this,R.color.background_white), PorterDuff.Mode.SRC_ATOP);

        ivPrevious.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                    // Moves one page back with animation; page 0 is the lower bound.
                    if (vpAbout != null && vpAbout.getCurrentItem() > 0) {

                        vpAbout.setCurrentItem(vpAbout.getCurrentItem() - 1, true);

                    }

                }

        });

        ivNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The bound uses the duplicated list's size, so the last allowed move ends on its
                // final item.
                if (vpAbout != null && vpAbout.getCurrentItem() < descriptions.size() - 1) {

                    vpAbout.setCurrentItem(vpAbout.getCurrentItem() + 1, true);

                }

            }

        });

    }
    //Create the imageAndMessageDialog once and show it if it is not showing
    @Override
    public void openPopupFirstWarning() {

        if (dialogSectorWarning == null) {
            // The remaining time is read only here, so the message keeps the value from the first
            // call on every later show.
            dialogSectorWarning = new ImageAndMessageDialog(this, dba, this.getResources().getString(R.string.fist_warning) + " " + SectorControl.getClosureRemainingTime() + " " + this.getResources().getString(R.string.minutes), R.drawable.ic_chef);
        }

        if (!dialogSectorWarning.isShowing()){
            dialogSectorWarning.show();
        }
    }

    @Override
    public void openPopupSectorClosing() {

        if (dialogSectorClosing == null) {
            dialogSectorClosing = new ImageAndMessageDialog(this, dba, this.getResources().getString(R.string.sector_closed), R.drawable.ic_chef);
        }

        if (!dialogSectorClosing.isShowing()){
            dialogSectorClosing.show();
        }
    }

    /**
     * Appends the original entries 120 times. Reading indices below size always hits the originals
     * because additions go to the end, and each copy is the same object reference. With 2 entries
     * the list grows from 2 to 242.
     */
    private void duplicatesDescriptions(){

        int size = descriptions.size();

        for (int i = 0; i < 120; i++) {
            for (int g = 0; g < size; g++) {
                descriptions.add(descriptions.get(g));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sets the slide animations for the pending transition: in from the right, out to the
        // left.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Sets the opposite animations: in from the left, out to the right.
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The database access is released and the receiver unregistered before the field is
        // cleared.
        dba.releaseAccess();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sectorReceiver);
        dba=null;
    }

}
