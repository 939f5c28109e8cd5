/*
 * Builds one numbered step of a combo as a vertical LinearLayout, with a header holding a number
 * badge, a name and an edit label, above a container of StepItemCombo rows. The createStepItem
 * overloads add each row at once and animate its height on its first layout pass. removeStepItem
 * takes a row away through a chained fade, collapse and detach sequence. stepItemComboList holds
 * the rows in the order they were added, and its indexes are the positions passed to and reported
 * by the listener. select and deselect restyle the header from the stepDone flag and call increase
 * or decrease on every row, so setStepDone must come before them to take effect.
 */
package com.pelvifen.features.combo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.lanlelor.domain.OrderedMeals;

import java.util.ArrayList;
import java.util.List;

/**
 * Header clicks and row events go to StepComboListener tagged with the zero-based step index given
 * to the constructor, and the number shown is that index plus one.
 */
public class StepCombo extends LinearLayout {
    /**
     * Accent colour, read once in the constructor from ColorManager and used for the selected
     * header's badge and name.
     */
    private final Integer color;
    /**
     * Rows in insertion order, where index i is the position used by updateQuantityStepItem,
     * createStepItemAndReplace, removeStepItem and onItemDeleted. removeStepItem drops an entry
     * before its view leaves ll_step_item, so during that animation the list can be shorter than
     * the container's rows.
     */
    private final List<StepItemCombo> stepItemComboList;
    private final TextView tvNumber;
    private final TextView tvName;
    private final TextView tvEdit;
    private final TextView tvEmpty;
    private final LinearLayout ll_step_item;
    private final ImageView ivBgStepNumber;
    private final LinearLayout llBgStepNumber;
    private final LinearLayout llHeader;
    /**
     * Read through StepCombo.this.listener when an event fires, so setListener also redirects
     * callbacks of rows already created; while it is null, events are dropped.
     */
    private StepComboListener listener;
    /**
     * False only when the constructor gets a blank but non-null step name; then every restyle
     * keeps the header GONE and select skips its grow animation.
     */
    private boolean showHeader = true;
    /**
     * Only stored by setStepDone; the header changes to the done style on the next select or
     * deselect call.
     */
    private boolean stepDone = false;
    /**
     * One callback shared by all rows, built in the constructor so it can capture the step index.
     */
    private final StepItemCombo.StepItemComboListener stepItemComboListener;

    /**
     * Appends a row for an ordered meal. enableDividerTop is true only while the list is empty, so
     * only the first row added gets a top divider. The row joins the list and container right
     * away, and its height animation waits for the first global layout.
     */
    public void createStepItem(OrderedMeals orderedMeals, Context c, Typeface typefaceBold, Typeface typefaceRegular, int listViewPosition) {
        if (ll_step_item != null) {
            final boolean enableDividerTop = stepItemComboList.size() == 0;
            final StepItemCombo stepItem = new StepItemCombo(orderedMeals, c, typefaceBold, typefaceRegular, listViewPosition, stepItemComboListener,enableDividerTop);
            ViewTreeObserver vto = stepItem.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call so the grow runs once;
                    // removeOnGlobalLayoutListener exists only from API 16 (Jelly Bean), so older
                    // versions use the deprecated name.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        stepItem.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        stepItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    // Taken inside the layout callback, after the row has been laid out in
                    // ll_step_item.
                    final int height = stepItem.measureComboHeight();

                    // Animates the inner layout toward the measured height over 200 ms. Only when
                    // that ends is the height fixed with setHeight and the open animation started,
                    // so the two animations run one after the other.
                    ResizeHeightAnimation resizeAnimation = new ResizeHeightAnimation(stepItem.getLlStepItemCombo(), height);
                    resizeAnimation.setDuration(200);
                    resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            stepItem.setHeight(height);
                            stepItem.startOpenAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }
                    });
                    stepItem.startAnimation(resizeAnimation);
                }
            });

            // The listener is registered before the row is added; addView requests the layout pass
            // that then fires it.
            stepItemComboList.add(stepItem);
            ll_step_item.addView(stepItem);

        }
    }

    /**
     * Same sequence as the overload above, with an explicit quantity text for the row.
     */
    public void createStepItem(OrderedMeals orderedMeals, String quantity, Context c, Typeface typefaceBold, Typeface typefaceRegular, int listViewPosition) {
        if (ll_step_item != null) {
            final boolean enableDividerTop = stepItemComboList.size() == 0;
            // Same first-row divider rule and deferred grow as above; the quantity string goes to
            // the row as given.
            final StepItemCombo stepItem = new StepItemCombo(orderedMeals, quantity, c, typefaceBold, typefaceRegular, listViewPosition, stepItemComboListener,enableDividerTop);

            ViewTreeObserver vto = stepItem.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        stepItem.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        stepItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    final int height = stepItem.measureComboHeight();

                    ResizeHeightAnimation resizeAnimation = new ResizeHeightAnimation(stepItem.getLlStepItemCombo(), height);
                    resizeAnimation.setDuration(200);
                    resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            stepItem.setHeight(height);
                            stepItem.startOpenAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }
                    });
                    stepItem.startAnimation(resizeAnimation);
                }
            });

            stepItemComboList.add(stepItem);
            ll_step_item.addView(stepItem);

        }
    }

    /**
     * Appends a row built only from a name and the bold typeface, with no meal or quantity,
     * followed by the same deferred grow sequence.
     */
    public void createStepItem(String name, Context c, Typeface typefaceBold, int listViewPosition) {
        if (ll_step_item != null) {
            final boolean enableDividerTop = stepItemComboList.size() == 0;
            final StepItemCombo stepItem = new StepItemCombo(name, c, typefaceBold, listViewPosition, stepItemComboListener,enableDividerTop);
            ViewTreeObserver vto = stepItem.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        stepItem.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        stepItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    final int height = stepItem.measureComboHeight();

                    ResizeHeightAnimation resizeAnimation = new ResizeHeightAnimation(stepItem.getLlStepItemCombo(), height);
                    resizeAnimation.setDuration(200);
                    resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            stepItem.setHeight(height);
                            stepItem.startOpenAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }
                    });
                    stepItem.startAnimation(resizeAnimation);
                }
            });
            stepItemComboList.add(stepItem);

            ll_step_item.addView(stepItem);


        }
    }

    /**
     * Same sequence, for a row with a name and a quantity text.
     */
    public void createStepItem(String name, String quantity, Context c, Typeface typefaceBold, Typeface typefaceRegular, int listViewPosition) {
        if (ll_step_item != null) {
            final boolean enableDividerTop = stepItemComboList.size() == 0;
            // Same flow for a name-and-quantity row, which receives both typefaces.
            final StepItemCombo stepItem = new StepItemCombo(name, quantity, c, typefaceBold, typefaceRegular, listViewPosition, stepItemComboListener, enableDividerTop);
            ViewTreeObserver vto = stepItem.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        stepItem.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        stepItem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    final int height = stepItem.measureComboHeight();

                    ResizeHeightAnimation resizeAnimation = new ResizeHeightAnimation(stepItem.getLlStepItemCombo(), height);
                    resizeAnimation.setDuration(200);
                    resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            stepItem.setHeight(height);
                            stepItem.startOpenAnimation();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }
                    });
                    stepItem.startAnimation(resizeAnimation);
                }
            });

            stepItemComboList.add(stepItem);
            ll_step_item.addView(stepItem);
        }
    }

    /**
     * Forwards a numeric quantity to the row at position. An index outside 0..size-1 makes
     * ArrayList.get throw IndexOutOfBoundsException, and unlike the other row methods this one
     * does not check ll_step_item.
     */
    public void updateQuantityStepItem(final int position, float quant) {
        final StepItemCombo oldSic = stepItemComboList.get(position);
        oldSic.updateQuant(quant);
    }

    /**
     * Renames the row at position. When the row is not expanding, a 100 ms out animation plays and
     * its end starts a 100 ms in animation. setName runs as the in animation starts, so the text
     * changes between the two. While the row is expanding, the name is set at once with no
     * animation.
     */
    public void createStepItemAndReplace(final String name, final int position) {
        if (ll_step_item != null) {
            final StepItemCombo oldSic = stepItemComboList.get(position);
            if (!oldSic.getExpanding()) {
                final Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.anim_step_item_combo_out);
                final Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.anim_step_item_combo_enter);
                // Both durations are set in code, replacing whatever the animation resources
                // specify.
                in.setDuration(100);
                in.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The rename happens here, after out has ended, rather than when this
                        // method is called.
                        oldSic.setName(name);
                    }
                });

                out.setDuration(100);
                out.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        oldSic.startAnimation(in);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                });

                oldSic.startAnimation(out);
            } else {
                oldSic.setName(name);
            }
        }
    }

    /**
     * Applies the same numeric quantity to every row; with no rows nothing happens.
     */
    public void updateQuantOfAllStepComboItems(float quantidade) {
        for (StepItemCombo sic : stepItemComboList) {
            sic.updateQuant(quantidade);
        }
    }

    /**
     * Text form of the above, passing the same string to every row.
     */
    public void updateQuantOfAllStepComboItems(String quantidade) {
        for (StepItemCombo sic : stepItemComboList) {
            sic.updateQuant(quantidade);
        }
    }

    /**
     * Removes the row at position in three chained stages. Example: with rows A, B, C,
     * removeStepItem(0) leaves the list as B, C at once, and a second immediate call with 0 would
     * target B. A leaves the container only after the out, collapse and detach stages, and B then
     * gets its top divider.
     */
    public void removeStepItem(int position){
        if (ll_step_item != null) {
            final StepItemCombo stepItem = stepItemComboList.get(position);
            // List.remove(int) drops the entry at that index rather than searching for an equal
            // object.
            stepItemComboList.remove(position);
            // Final step: detach the view and give the new first item its top divider
            Runnable actionRemove = new Runnable() {
                @Override
                public void run() {
                    try {

                        ll_step_item.removeView(stepItem);

                        // Runs only if rows remain. Whichever row is now first gets the top
                        // divider, then its height is reset from a fresh measure taken after that
                        // change.
                        if(stepItemComboList.size() > 0){
                            StepItemCombo firstItem = stepItemComboList.get(0);
                            firstItem.setEnableDividerTop(true);
                            firstItem.setHeight(firstItem.measureComboHeight());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // Hides the item and collapses its height before removal
            final Runnable actionRemoveAnimation = new Runnable() {
                @Override
                public void run() {
                    try {
                        // Both the row and its inner layout are hidden before the collapse, so
                        // neither draws while the height shrinks.
                        stepItem.setVisibility(INVISIBLE);
                        stepItem.getLlStepItemCombo().setVisibility(INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Collapses the row to a height of 1 over 200 ms; the view is detached only
                    // after this ends.
                    ResizeHeightAnimation resizeAnimation = new ResizeHeightAnimation(stepItem, 1);
                    resizeAnimation.setDuration(200);
                    resizeAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Posting moves the detach out of the animation callback into a later
                            // message on the current thread's looper.
                            new Handler().post(actionRemove);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }
                    });
                    stepItem.startAnimation(resizeAnimation);
                }
            };
            // The first stage keeps the resource's own duration, unlike the 200 ms collapse after
            // it.
            final Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.anim_step_item_combo_out);
            out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    // A zero delay still defers the collapse to a later message instead of running
                    // it inside this callback.
                    new Handler().postDelayed(actionRemoveAnimation, 0);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {

                }
            });
            // Starts the chain; each later stage begins only from the previous stage's end
            // callback.
            stepItem.startAnimation(out);
        }
    }

    /**
     * Callbacks to the code hosting the steps. Every method receives the zero-based step index,
     * and the row methods also receive a position in stepItemComboList.
     */
    public static interface StepComboListener {
        public void onStepSelected(int step);

        public void onStepItemComboSelected(int step, int position);

        public void onStepItemComboRemoved(int step, int position);
    }

    /**
     * Inflates layout_step_combo into this view itself with attachToRoot true, then looks up the
     * header and container views and builds the shared row callback.
     */
    public StepCombo(final Context c, DatabaseAccess access, final int step, String stepName, Typeface typefaceBold, StepComboListener listener) {
        super(c);
        ((LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_step_combo, this, true);

        this.listener = listener;
        stepItemComboList = new ArrayList<StepItemCombo>();
        tvNumber = (TextView) findViewById(R.id.tv_step_number);
        tvName = (TextView) findViewById(R.id.tv_step_name);
        tvEdit = (TextView) findViewById(R.id.tv_edit_step);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        ll_step_item = (LinearLayout) findViewById(R.id.ll_step_item);
        ivBgStepNumber = (ImageView) findViewById(R.id.iv_bg_step_number);
        llBgStepNumber = (LinearLayout) findViewById(R.id.ll_bg_step_number);
        llHeader = (LinearLayout) findViewById(R.id.ll_header_step_combo);
        color = ColorManager.INSTANCE.getColor2(c);

        // Built after stepItemComboList exists, because onItemDeleted searches that list.
        stepItemComboListener = new StepItemCombo.StepItemComboListener() {
            @Override
            public void onItemSelected(int position) {
                if (StepCombo.this.listener != null) {
                    StepCombo.this.listener.onStepItemComboSelected(step, position);
                }

            }

            @Override
            public void onItemDeleted(StepItemCombo sic) {
                // Reports the position of the first matching item only
                boolean hasntSic = true;
                // Linear search using equals, where hasntSic ends the loop after the first match
                // and a row not found reports nothing. This method changes neither the list nor
                // the views; it only notifies the listener.
                for (int i = 0; hasntSic && (i < stepItemComboList.size()); i++) {
                    if (stepItemComboList.get(i).equals(sic)) {
                        if (StepCombo.this.listener != null) {
                            StepCombo.this.listener.onStepItemComboRemoved(step, i);
                        }
                        hasntSic = false;
                    }
                }
            }
        };
        // A null name keeps the header. Only a name that is empty after trim, such as "  ", hides
        // it and makes the number badge invisible, and select and deselect then honour that
        // through showHeader.
        if (stepName != null && stepName.trim().length() == 0) {
            showHeader = false;
            llBgStepNumber.setVisibility(INVISIBLE);
        }
        // step is zero-based, so step 0 shows "1".
        tvNumber.setText(String.valueOf(step + 1));
        tvNumber.setTextColor(Color.WHITE);
        tvNumber.setTypeface(typefaceBold);
        tvName.setText(stepName);
        tvName.setTypeface(typefaceBold);
        tvEdit.setTypeface(typefaceBold);
        llHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StepCombo.this.listener != null) {
                    StepCombo.this.listener.onStepSelected(step);
                }
            }
        });
        // Applies the idle style at construction. stepDone is still false and the list is empty
        // here, so the not-done branch runs and the empty label is left as inflated.
        deselect();

        if (step == 0) {
            // Only the first step gets 24 pixels of top padding, and the other sides are set to
            // zero.
            setPadding(0, 24, 0, 0);
        }
        // Hides the empty label after deselect, since deselect only ever shows it.
        tvEmpty.setVisibility(GONE);
    }

    public void setStepDone(boolean stepDone) {
        this.stepDone = stepDone;
    }

    /**
     * Plays a shrink on the header, restyles it when the shrink ends, then grows it back only if
     * the header is shown. The increase call on every row happens in that same end callback, so
     * rows change after the shrink rather than at the call.
     */
    public void select() {
        Animation out = AnimationUtils.loadAnimation(getContext(), R.anim.anim_shrink_to_middle);
        final Animation in = AnimationUtils.loadAnimation(getContext(), R.anim.grow_from_middle);


        out.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Done steps show the edit-mode icon, tinted, on the accent badge and hide the
                // number. Other steps show the number on the same accent badge. In both cases the
                // name takes the accent colour and the edit label is hidden.
                if (stepDone) {
                    GradientDrawable sd = new GradientDrawable();
                    sd.setShape(GradientDrawable.RECTANGLE);
                    sd.setCornerRadii(new float[]{8, 8, 8, 8, 0, 0, 0, 0});
                    sd.setCornerRadius(90);
                    sd.setColor(color);

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        llBgStepNumber.setBackgroundDrawable(sd);
                    } else {
                        llBgStepNumber.setBackground(sd);
                    }

                    ivBgStepNumber.setImageResource(R.drawable.ic_edit_mode);
                    ivBgStepNumber.setColorFilter(Color.parseColor("#FEFEFE"));
                    ivBgStepNumber.setVisibility(VISIBLE);
                    tvName.setTextColor(color);
                    tvNumber.setVisibility(GONE);
                    tvEdit.setVisibility(GONE);
                    llHeader.setVisibility(VISIBLE);
                    if (showHeader) {
                        llHeader.setVisibility(VISIBLE);
                    } else {
                        llHeader.setVisibility(GONE);
                    }
                } else {
                    GradientDrawable sd = new GradientDrawable();
                    sd.setShape(GradientDrawable.RECTANGLE);
                    sd.setCornerRadii(new float[]{8, 8, 8, 8, 0, 0, 0, 0});
                    sd.setCornerRadius(90);
                    sd.setColor(color);

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        llBgStepNumber.setBackgroundDrawable(sd);
                    } else {
                        llBgStepNumber.setBackground(sd);
                    }

                    ivBgStepNumber.setVisibility(GONE);
                    tvName.setTextColor(color);
                    tvNumber.setVisibility(VISIBLE);
                    tvEdit.setVisibility(GONE);

                    if (showHeader) {
                        llHeader.setVisibility(VISIBLE);
                    } else {
                        llHeader.setVisibility(GONE);
                    }
                }
                tvEmpty.setVisibility(GONE);

                if (stepItemComboList.size() > 0) {

                    for (StepItemCombo sic : stepItemComboList) {
                        sic.increase();
                    }
                }

                if (showHeader) {
                    llHeader.startAnimation(in);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        llHeader.startAnimation(out);
    }

    /**
     * Applies the unselected style at once, with no animation, and calls decrease on every row.
     */
    public void deselect() {
        // Done steps get a badge with the tinted confirm icon and show the edit label. Other steps
        // show the number on a fixed-colour badge, with the name in the same colour and the edit
        // label hidden.
        if (stepDone) {
            GradientDrawable sd = new GradientDrawable();
            sd.setShape(GradientDrawable.RECTANGLE);
            sd.setCornerRadii(new float[]{8, 8, 8, 8, 0, 0, 0, 0});
            sd.setCornerRadius(90);
            sd.setColor(Color.parseColor("#FEFEFE"));

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                llBgStepNumber.setBackgroundDrawable(sd);
            } else {
                llBgStepNumber.setBackground(sd);
            }

            ivBgStepNumber.setImageResource(R.drawable.ic_confirm);
            ivBgStepNumber.setColorFilter(Color.parseColor("#606062"), PorterDuff.Mode.SRC_IN);
            ivBgStepNumber.setVisibility(VISIBLE);
            tvName.setTextColor(Color.parseColor("#606062"));
            tvNumber.setVisibility(GONE);
            tvEdit.setVisibility(VISIBLE);
            if (showHeader) {
                llHeader.setVisibility(VISIBLE);
            } else {
                llHeader.setVisibility(GONE);
            }
        } else {
            GradientDrawable sd = new GradientDrawable();
            sd.setShape(GradientDrawable.RECTANGLE);
            sd.setCornerRadii(new float[]{8, 8, 8, 8, 0, 0, 0, 0});
            sd.setCornerRadius(90);
            sd.setColor(Color.parseColor("#BDBFC1"));

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                llBgStepNumber.setBackgroundDrawable(sd);
            } else {
                llBgStepNumber.setBackground(sd);
            }
            ivBgStepNumber.setVisibility(GONE);
            tvName.setTextColor(Color.parseColor("#BDBFC1"));
            tvNumber.setVisibility(VISIBLE);
            tvEdit.setVisibility(GONE);
            if (showHeader) {
                llHeader.setVisibility(VISIBLE);
            } else {
                llHeader.setVisibility(GONE);
            }
        }
        // The empty label is shown only for a done step with no rows. An empty step that is not
        // done leaves the label as it was, and a step with rows calls decrease on each one.
        if (stepItemComboList.size() == 0) {
            if (stepDone) {
                tvEmpty.setVisibility(VISIBLE);
            }
        } else {
            for (StepItemCombo sic : stepItemComboList) {
                sic.decrease();
            }
        }
    }

    /**
     * Replacing the listener also affects existing rows and the header click, since both read this
     * field when an event fires.
     */
    public void setListener(StepComboListener listener) {
        this.listener = listener;
    }
}
