/*
 * Builds one removable row for a step of a combo order: a quantity, an item name, optional choice
 * lines below and a close area, plus a one-line summary (tvSelected) that takes the place of the
 * detail area while the row is collapsed. Each of the four inflating constructors loads the same
 * layout, binds views through ViewHolder, fills texts and fonts, sends a row tap to onItemSelected
 * with the position given at construction and a close tap to onItemDeleted, and plays the enter
 * animation. decrease and increase swap between the summary and the detail area and pin the row's
 * height. increase caches the expanded height in fullHeight after its first measure, and setHeight
 * overwrites that cache.
 */
package com.pelvifen.features.combo;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvifen.R;
import com.pelvifen.core.controls.Language;
import com.pelvifen.lanlelor.domain.Meals;
import com.pelvifen.lanlelor.domain.MenuMealPrices;
import com.pelvifen.lanlelor.domain.OrderedMealChoices;
import com.pelvifen.lanlelor.domain.OrderedMeals;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class StepItemCombo extends LinearLayout {

    // VIEW
    private ViewHolder viewHolder = null;
    /**
     * Remembered so that increase can bring the top divider back, since decrease always hides it.
     */
    private boolean enableDividerTop = false;

    // DATA
    private Integer fullHeight = null;
    /**
     * Set by the first increase; from then on increase reuses fullHeight, which stays null until
     * increase or setHeight fills it, instead of measuring again.
     */
    private boolean alreadyIncreased = false;
    /**
     * True until the animation started by startOpenAnimation ends; read through getExpanding.
     */
    private boolean isExpanding = true;

    /**
     * Leaves the layout uninflated and viewHolder null, so the methods that read viewHolder can
     * only be used on rows made by the other constructors.
     */
    public StepItemCombo(final Context context) {
        super(context);
    }

    /**
     * Row for an ordered meal: the quantity comes from the meal, the name and the summary both
     * show the meal name with its price option, and each chosen option becomes a line below.
     */
    public StepItemCombo(OrderedMeals meal, Context context, Typeface tfNormal, Typeface tfThin, int listViewPosition, final StepItemComboListener listener,  boolean enableDividerTop) {
        super(context);

        // OBTEM O OBJETO QUE RENDERIZA A VIEW LAYOUT
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // INFLA O LAYOUT
        inflater.inflate(R.layout.layout_step_item_combo, this, true);

        // VIEW HOLDER
        viewHolder = new ViewHolder();
        // load must run after the inflate above, because it looks the views up among this row's
        // children.
        viewHolder.load();

        viewHolder.tvQuant.setTypeface(tfNormal);
        viewHolder.tvX.setTypeface(tfNormal);
        viewHolder.tvName.setTypeface(tfThin);
        viewHolder.tvSelected.setTypeface(tfThin);
        viewHolder.tvObs.setTypeface(tfThin);
        viewHolder.tvSelected.setTypeface(tfThin);

        // Container that receives one inflated line per chosen option below.
        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_observations);

        this.enableDividerTop = enableDividerTop;

        // The top divider is only turned on here, never hidden; setEnableDividerTop can change it
        // later.
        if (enableDividerTop) {
            viewHolder.dividerTop.setVisibility(VISIBLE);
        }


        // SETA O NOME ASSOCIADO AO ITEM

        if (meal.getQuantity() % 1 == 0) {
            viewHolder.tvQuant.setText(String.valueOf((int) meal.getQuantity()));
        } else {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            symbols.setGroupingSeparator(',');
            DecimalFormat df = new DecimalFormat("#,##0.0", symbols);
            viewHolder.tvQuant.setText(df.format(meal.getQuantity()));
        }

        viewHolder.tvName.setText(showName(meal.getMeal(),meal.getMenuMealPrice()).trim());
        // The summary starts as the bare name, without the "Nx " prefix that updateQuant(float)
        // writes.
        viewHolder.tvSelected.setText(showName(meal.getMeal(),meal.getMenuMealPrice()).trim());

        // SETA OBSERVATIONS
        if (meal.getOrderedMealChoices() != null) {
            for (OrderedMealChoices orderedMealChoices : meal.getOrderedMealChoices()) {
                // Inflated without a parent, so the XML root's layout attributes are dropped and
                // addView gives the line default LinearLayout parameters.
                View view = inflater.inflate(R.layout.layout_observation_step_item_combo, null);
                TextView tvName = (TextView) view.findViewById(R.id.tv_step_item_combo_observation);
                // Choice names follow the current Language.getLang() value, like the meal name.
                tvName.setText(orderedMealChoices.getChoice().getName(Language.getLang()));
                tvName.setTypeface(tfThin);
                ll.addView(view);
            }
        }

        // tvObs is hidden by every constructor that inflates the layout; choices show as the
        // separate lines added above instead.
        viewHolder.tvObs.setVisibility(GONE);

        // Needs viewHolder loaded, since it styles and wires llClose.
        setCloseButton(listener);

        // ITEM SELECTED
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // listViewPosition is fixed when the row is built and is passed back unchanged on
                // every tap.
                if (listener != null) {
                    listener.onItemSelected(listViewPosition);
                }
            }
        });

        // ADICIONA ANIMAÇÃO
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_step_item_combo_enter);

        // All three callbacks are empty; the animation only plays.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        startAnimation(animation);
    }
    /**
     * Same as the meal constructor, except that the quantity text is shown as given instead of
     * being formatted from the meal.
     */
    public StepItemCombo(OrderedMeals meal, String quantity, Context context, Typeface tfNormal, Typeface tfThin, int listViewPosition, final StepItemComboListener listener,  boolean enableDividerTop) {
        super(context);

        // OBTEM O OBJETO QUE RENDERIZA A VIEW LAYOUT
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // INFLA O LAYOUT
        inflater.inflate(R.layout.layout_step_item_combo, this, true);

        // VIEW HOLDER
        viewHolder = new ViewHolder();
        viewHolder.load();

        viewHolder.tvQuant.setTypeface(tfNormal);
        viewHolder.tvX.setTypeface(tfNormal);
        viewHolder.tvName.setTypeface(tfThin);
        viewHolder.tvObs.setTypeface(tfThin);
        viewHolder.tvSelected.setTypeface(tfThin);

        LinearLayout ll = (LinearLayout) findViewById(R.id.ll_observations);

        this.enableDividerTop = enableDividerTop;

        if (enableDividerTop) {
            viewHolder.dividerTop.setVisibility(VISIBLE);
        }


        // SETA O NOME ASSOCIADO AO ITEM

        viewHolder.tvQuant.setText(quantity);

        viewHolder.tvName.setText(showName(meal.getMeal(),meal.getMenuMealPrice()).trim());
        viewHolder.tvSelected.setText(showName(meal.getMeal(),meal.getMenuMealPrice()).trim());

        // SETA OBSERVATIONS
        if (meal.getOrderedMealChoices() != null) {
            for (OrderedMealChoices orderedMealChoices : meal.getOrderedMealChoices()) {
                View view = inflater.inflate(R.layout.layout_observation_step_item_combo, null);
                TextView tvName = (TextView) view.findViewById(R.id.tv_step_item_combo_observation);
                tvName.setText(orderedMealChoices.getChoice().getName(Language.getLang()));
                tvName.setTypeface(tfThin);
                ll.addView(view);
            }
        }

        viewHolder.tvObs.setVisibility(GONE);

        setCloseButton(listener);

        // ITEM SELECTED
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(listViewPosition);
                }
            }
        });

        // ADICIONA ANIMAÇÃO
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_step_item_combo_enter);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        startAnimation(animation);
    }

    /**
     * Name-only row: the quantity column is hidden, there are no choice lines, and the one
     * typeface serves both the name and the summary.
     */
    public StepItemCombo(String name, Context context, Typeface tf, int listViewPosition, final StepItemComboListener listener, boolean enableDividerTop) {
        super(context);

        // OBTEM O OBJETO QUE RENDERIZA A VIEW LAYOUT
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // INFLA O LAYOUT
        inflater.inflate(R.layout.layout_step_item_combo, this, true);

        // VIEW HOLDER
        viewHolder = new ViewHolder();
        viewHolder.load();

        viewHolder.tvQuant.setVisibility(GONE);
        // Hiding the container as well as the number keeps the quantity column from taking any
        // space.
        viewHolder.llQuantity.setVisibility(GONE);

        viewHolder.tvObs.setVisibility(GONE);

        // SETA O NOME ASSOCIADO AO ITEM
        viewHolder.tvName.setTypeface(tf);
        viewHolder.tvName.setText(name.trim());

        viewHolder.tvSelected.setTypeface(tf);
        viewHolder.tvSelected.setText(name.trim());

        this.enableDividerTop = enableDividerTop;

        if (enableDividerTop) {
            viewHolder.dividerTop.setVisibility(VISIBLE);
        }

        setCloseButton(listener);

        // ITEM SELECTED
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(listViewPosition);
                }
            }
        });

        // ADICIONA ANIMAÇÃO
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_step_item_combo_enter);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        startAnimation(animation);
    }

    /**
     * Row for a plain name with a quantity text; unlike the other constructors the summary starts
     * with the quantity, e.g. "2" and "Coke" give "2x Coke".
     */
    public StepItemCombo(String name, String quantity, Context context, Typeface tfNormal, Typeface tfThin, int listViewPosition, final StepItemComboListener listener, boolean enableDividerTop) {
        super(context);

        // OBTEM O OBJETO QUE RENDERIZA A VIEW LAYOUT
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // INFLA O LAYOUT
        inflater.inflate(R.layout.layout_step_item_combo, this, true);

        // VIEW HOLDER
        viewHolder = new ViewHolder();
        viewHolder.load();

        viewHolder.tvQuant.setTypeface(tfNormal);
        viewHolder.tvX.setTypeface(tfNormal);
        viewHolder.tvObs.setVisibility(GONE);

        // SETA O NOME ASSOCIADO AO ITEM
        viewHolder.tvName.setTypeface(tfThin);
        viewHolder.tvName.setText(name.trim());

        viewHolder.tvSelected.setTypeface(tfThin);
        viewHolder.tvSelected.setText(String.format("%sx %s", quantity, name.trim()));

        this.enableDividerTop = enableDividerTop;

        if (enableDividerTop) {
            viewHolder.dividerTop.setVisibility(VISIBLE);
        }

        viewHolder.tvQuant.setText(quantity);

        setCloseButton(listener);

        // ITEM SELECTED
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelected(listViewPosition);
                }
            }
        });

        // ADICIONA ANIMAÇÃO
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_step_item_combo_enter);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        startAnimation(animation);
    }

    // VIEW HOLDER
    private class ViewHolder {
        public TextView tvQuant;
        public TextView tvX;
        public TextView tvName;
        public TextView tvObs;
        /**
         * One-line summary, shown only while the row is collapsed.
         */
        public TextView tvSelected;
        public ImageView ivClose;
        public LinearLayout llQuantity;
        public LinearLayout llClose;
        /**
         * Detail area that decrease hides and increase shows again.
         */
        public LinearLayout llStepItem;
        /**
         * Inner container whose height is measured and pinned together with the row's own.
         */
        public LinearLayout llStepItemCombo;
        public View divider;
        public View dividerTop;

        /**
         * As an inner class these findViewById calls search this row's inflated children; an id
         * absent from the layout leaves its field null.
         */
        public void load() {
            tvQuant = (TextView) findViewById(R.id.tv_step_item_combo_qtde);
            tvX = (TextView) findViewById(R.id.tv_x);
            tvName = (TextView) findViewById(R.id.tv_step_item_combo_name);
            tvObs = (TextView) findViewById(R.id.tv_step_item_combo_obs);
            tvSelected = (TextView) findViewById(R.id.tv_selected_name);
            ivClose = (ImageView) findViewById(R.id.iv_step_item_combo_close);
            llQuantity = (LinearLayout) findViewById(R.id.ll_quantity);
            llClose = (LinearLayout) findViewById(R.id.ll_close);
            llStepItem = (LinearLayout) findViewById(R.id.ll_step_item);
            llStepItemCombo = (LinearLayout) findViewById(R.id.ll_step_item_combo);
            divider = findViewById(R.id.view_divider);
            dividerTop = findViewById(R.id.view_divider_top);
        }
    }

    /**
     * onItemSelected gets the position passed to the constructor; onItemDeleted gets the row
     * itself, so the caller can remove that view.
     */
    public interface StepItemComboListener {
        public void onItemSelected(int index);

        public void onItemDeleted(StepItemCombo stepItemCombo);
    }

    /**
     * Whole values print as integers and others with one decimal, as in the meal constructors; the
     * summary is rebuilt from the integer part, "x " and the current tvName text, e.g. 3.0 with
     * name "Coke" gives "3" and "3x Coke".
     */
    public void updateQuant(float quant) {
        if (quant % 1 == 0) {
            viewHolder.tvQuant.setText(String.valueOf((int) quant));
        } else {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols();
            symbols.setDecimalSeparator('.');
            symbols.setGroupingSeparator(',');
            DecimalFormat df = new DecimalFormat("#,##0.0", symbols);
            viewHolder.tvQuant.setText(df.format(quant));
        }

        viewHolder.tvSelected.setText(String.format("%sx %s", (int) quant, viewHolder.tvName.getText()));

    }

    /**
     * Returns the localized meal name, followed by the price option's name when that is non-empty,
     * e.g. "Burger" and "Large" give "Burger Large". meal, menuMealPrice and its price name must be
     * non-null.
     */
    public String showName(Meals meal, MenuMealPrices menuMealPrice){

        String mealName = meal.getMealName(Language.getLang());

        String nameSize = menuMealPrice.getPriceName().getName(Language.getLang());

        if(nameSize!=null && nameSize.length()>0)
            mealName += " " + nameSize;


        return mealName;

    }

    /**
     * Unlike the constructors this can hide the divider as well as show it, and the flag it stores
     * decides whether increase restores it.
     */
    public void setEnableDividerTop(boolean enableDividerTop) {
        viewHolder.dividerTop.setVisibility(enableDividerTop ? VISIBLE : GONE);
        this.enableDividerTop = enableDividerTop;
    }

    /**
     * Only the quantity column changes; the summary keeps its former text.
     */
    public void updateQuant(String quant) {
        viewHolder.tvQuant.setText(quant);
    }

    /**
     * Measures the inner combo layout at the width its parent gives the rows and with no height
     * bound, so a height pinned on it before does not count, and returns that height.
     */
    public int measureComboHeight() {
        // Needs the row attached to a parent, whose laid-out width minus its horizontal padding
        // becomes the exact measuring width; before the parent's layout that width is 0.
        View parent = (View) getParent();
        viewHolder.llStepItemCombo.measure(MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return viewHolder.llStepItemCombo.getMeasuredHeight();
    }

    /**
     * Collapses to the summary line: details and both dividers go, the summary shows, and only
     * then is the combo measured, so the pinned height is that of the collapsed content.
     */
    public void decrease() {

        viewHolder.llStepItem.setVisibility(GONE);
        viewHolder.dividerTop.setVisibility(GONE);
        viewHolder.divider.setVisibility(GONE);
        viewHolder.tvSelected.setVisibility(VISIBLE);

        Integer height = measureComboHeight();
        // Both the inner layout and the row get the same fixed height, so neither keeps a value
        // pinned by an earlier call.
        setHeightParams(viewHolder.llStepItemCombo, height);
        setHeightParams(this, height);
    }

    /**
     * Expands the row back to its details; the top divider returns only when enableDividerTop is
     * set.
     */
    public void increase() {

        viewHolder.llStepItem.setVisibility(VISIBLE);
        viewHolder.tvSelected.setVisibility(GONE);
        viewHolder.divider.setVisibility(VISIBLE);
        if (enableDividerTop) {
            viewHolder.dividerTop.setVisibility(VISIBLE);
        }

        // Measures on the first expand or while no height is cached; later expands reuse
        // fullHeight, e.g. a first call measuring 180 caches 180, and every later call pins 180
        // even if the content has changed since, unless setHeight replaced it.
        if (!alreadyIncreased || fullHeight == null) {
            fullHeight = measureComboHeight();
        }

        setHeightParams(viewHolder.llStepItemCombo, fullHeight);
        setHeightParams(this, fullHeight);

        alreadyIncreased = true;
    }

    /**
     * Gives the close area a grey background only while pressed; with no default state in the list
     * it draws nothing otherwise.
     */
    public void setCloseButton(final StepItemComboListener listener) {

        GradientDrawable gdCloseSelected = new GradientDrawable();
        gdCloseSelected.setColor(0xffAAAAAA);

        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gdCloseSelected);

        // APLICA O DR√ÅWABLE DE ACORDO COM A VERSIO DO ANDROID
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            // setBackground exists only from Jelly Bean on, so older versions go through
            // setBackgroundDrawable.
            viewHolder.llClose.setBackgroundDrawable(stateListDrawable);
        } else {
            viewHolder.llClose.setBackground(stateListDrawable);
        }

        // ADICIONANDO LISTENER A VIEW DE FUNDO DO LAYOUT
        viewHolder.llClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemDeleted(StepItemCombo.this);
                }
            }
        });
    }

    /**
     * Needs layout params already set on the view, as they are once a row is added to a parent,
     * since getLayoutParams is used directly; setting them again makes the new height apply on the
     * next layout.
     */
    public void setHeightParams(LinearLayout linearLayout, int height) {
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        layoutParams.height = height;
        linearLayout.setLayoutParams(layoutParams);
    }

    /**
     * Pins both the inner layout and the row and replaces the cached expanded height, which
     * increase reuses on any call after its first.
     */
    public void setHeight(int height) {
        fullHeight = height;

        setHeightParams(viewHolder.llStepItemCombo, fullHeight);
        setHeightParams(this, fullHeight);
    }

    public LinearLayout getLlStepItemCombo() {
        return viewHolder.llStepItemCombo;
    }

    /**
     * Sets the summary to the bare name, dropping any "Nx " prefix written by updateQuant(float)
     * or by the name-and-quantity constructor.
     */
    public void setName(String name) {
        viewHolder.tvName.setText(name);
        viewHolder.tvSelected.setText(name);
    }

    public boolean getExpanding() {
        return isExpanding;
    }

    /**
     * Replays the enter animation, making the inner combo layout visible as it starts; isExpanding
     * turns false when it ends and nothing here sets it back to true.
     */
    public void startOpenAnimation() {


        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_step_item_combo_enter);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                viewHolder.llStepItemCombo.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isExpanding = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        startAnimation(animation);

    }

}
