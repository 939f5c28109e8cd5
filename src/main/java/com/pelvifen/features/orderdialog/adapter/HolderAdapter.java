/*
 * Lists the rows of one order-dialog step, one per price entry (PRICE) or per choice (RADIO and
 * CHECK), with typeItemList deciding which list is used. Each row is built on its first getView
 * call and cached in viewList, so convertView is ignored. Each position also has its own view
 * type, so the list never recycles a row into another position. The selected array sets the
 * initial state: a positive entry marks a row selected, and for check rows it also sets the
 * quantity. Row callbacks are passed to the ChoiceGroupHolderListener with stepIndex added, so the
 * receiver knows which step a choice belongs to.
 */
package com.pelvifen.features.orderdialog.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelvifen.core.controls.Language;
import com.pelvifen.lanlelor.domain.Choices;
import com.pelvifen.lanlelor.domain.MenuMealPrices;
import com.pelvifen.features.orderdialog.ChoiceGroupHolder;
import com.pelvifen.features.orderdialog.Step;
import com.pelvifen.features.orderdialog.views.CheckBoxChoice;
import com.pelvifen.features.orderdialog.views.RadioButtonChoice;
import com.pelvifen.features.orderdialog.views.parameters.CheckBoxChoiceParameters;
import com.pelvifen.features.orderdialog.views.parameters.RadioButtonChoiceParameters;

import java.util.List;

public class HolderAdapter extends BaseAdapter {
    /**
     * These are the possible typeItemList values. RADIO and CHECK both read choicesList.
     */
    public static final int PRICE = 0;
    public static final int RADIO = 1;
    public static final int CHECK = 2;

    /**
     * The cache is indexed by position and sized once in the constructor, so it matches getCount
     * only while the chosen list keeps its size.
     */
    private View viewList[];
    private List<MenuMealPrices> mmpList;
    private List<Choices> choicesList;
    private Context context;
    private LayoutInflater inflater;
    private Typeface tfStrong;
    private Typeface tfLight;
    private Step step;
    private int mainColor;
    private int typeItemList = PRICE;
    /**
     * The position of the row built most recently, not of the row returned most recently.
     */
    private int lastBuiltView = 0;
    private int stepIndex;
    /**
     * Per-position selection counts, indexed like the rows. An entry is read only when its row is
     * first built, so later changes to the array do not reach rows already cached.
     */
    private int[] selected;
    private ChoiceGroupHolder.ChoiceGroupHolderListener choiceGroupHolderListener = null;
    private Handler handler;

    public HolderAdapter(List<MenuMealPrices> mmpList, List<Choices> choicesList, int typeItemList, Context context, LayoutInflater inflater, Typeface tfStrong, Typeface tfLight, Step step, int mainColor, int stepIndex, int[] selected, Handler handler) {
        this.mmpList = mmpList;
        this.choicesList = choicesList;
        this.typeItemList = typeItemList;

        // Only the list matching the type is sized or read anywhere in this class. The step is
        // read only for CHECK rows.
        if (typeItemList == PRICE)
            viewList = new View[mmpList.size()];
        else
            viewList = new View[choicesList.size()];

        this.context = context;
        this.inflater = inflater;
        this.tfStrong = tfStrong;
        this.tfLight = tfLight;
        this.step = step;
        this.mainColor = mainColor;
        this.stepIndex = stepIndex;
        this.selected = selected;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        if (typeItemList == PRICE)
            return mmpList.size();
        else
            return choicesList.size();
    }

    @Override
    public int getViewTypeCount() {
        // At least one view type is reported, so an empty list still gives 1. Otherwise there is
        // one type per position; for example, 3 choices give 3 types.
        return Math.max(1, getCount());
    }

    @Override
    public Object getItem(int position) {
        // Returns the cached row view, or null if that position has not been built yet.
        return viewList[position];
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own type, matching getViewTypeCount, which keeps the list from
        // handing this adapter another position's row.
        return position;
    }

    public int getLastBuiltView() {
        return lastBuiltView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is built once and later calls return the same instance. Any state the user sets on
        // a row stays with it while scrolling.
        if (viewList[position] == null) {
            // This is set before building, so it changes even if the build below throws.
            lastBuiltView = position;
            RadioButtonChoiceParameters radioButtonChoiceParameters;

            switch (typeItemList) {
                case PRICE:
                    // A failed build is printed, and the slot stays null, so this call returns
                    // null and the next getView for the position tries again.
                    try {
                        radioButtonChoiceParameters = new RadioButtonChoiceParameters();
                        radioButtonChoiceParameters.setContext(context);
                        radioButtonChoiceParameters.setInflater(inflater);
                        radioButtonChoiceParameters.setTfStrong(tfStrong);
                        radioButtonChoiceParameters.setTfLight(tfLight);
                        radioButtonChoiceParameters.setChoiceName(mmpList.get(position).getPriceName().getName(Language.getLang()));
                        radioButtonChoiceParameters.setChoicePrice(mmpList.get(position).getPrice());
                        radioButtonChoiceParameters.setHidePrice(false);
                        radioButtonChoiceParameters.setMainColor(mainColor);
                        radioButtonChoiceParameters.setChoiceIndex(position);
                        radioButtonChoiceParameters.setRadioButtonChoiceListener(radioButtonChoiceListener);
                        // Price rows always show their price, with no plus sign and no picture.
                        radioButtonChoiceParameters.setCanShowPlus(false);
                        radioButtonChoiceParameters.setHasPicture(false);
                        RadioButtonChoice rbcPrice = new RadioButtonChoice(radioButtonChoiceParameters.build());

                        // A positive selection count restores the selected state of a newly built
                        // row.
                        if (selected[position] > 0) {
                            rbcPrice.select();
                        }

                        viewList[position] = rbcPrice;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RADIO:
                    try {
                        radioButtonChoiceParameters = new RadioButtonChoiceParameters();
                        radioButtonChoiceParameters.setContext(context);
                        radioButtonChoiceParameters.setInflater(inflater);
                        radioButtonChoiceParameters.setTfStrong(tfStrong);
                        radioButtonChoiceParameters.setTfLight(tfLight);
                        radioButtonChoiceParameters.setChoiceName(choicesList.get(position).getName(Language.getLang()));
                        radioButtonChoiceParameters.setChoicePrice(choicesList.get(position).getPrice());
                        radioButtonChoiceParameters.setHidePrice(choicesList.get(position).isHidePrice());
                        radioButtonChoiceParameters.setMainColor(mainColor);
                        radioButtonChoiceParameters.setChoiceIndex(position);
                        radioButtonChoiceParameters.setRadioButtonChoiceListener(radioButtonChoiceListener);
                        // Choice rows can show the plus sign and take the hide-price flag, the
                        // picture flag and the id from the choice.
                        radioButtonChoiceParameters.setCanShowPlus(true);
                        radioButtonChoiceParameters.setHasPicture(choicesList.get(position).hasPicture());
                        radioButtonChoiceParameters.setChoiceId(choicesList.get(position).getId());
                        RadioButtonChoice rbcDefaultChoice = new RadioButtonChoice(radioButtonChoiceParameters.build());

                        if (selected[position] > 0) {
                            rbcDefaultChoice.select();
                        }

                        viewList[position] = rbcDefaultChoice;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case CHECK:
                    try {
                        CheckBoxChoiceParameters checkBoxChoiceParameters = new CheckBoxChoiceParameters();
                        checkBoxChoiceParameters.setContext(context);
                        checkBoxChoiceParameters.setInflate(inflater);
                        checkBoxChoiceParameters.setTfStrong(tfStrong);
                        checkBoxChoiceParameters.setTfLight(tfLight);
                        checkBoxChoiceParameters.setMainColor(mainColor);
                        checkBoxChoiceParameters.setChoices(choicesList.get(position));
                        // Quantity selection on a check row is allowed only when the step's choice
                        // group enables repeat.
                        checkBoxChoiceParameters.setCanSelectQuantity(step.getChoiceGroups().isEnableRepeat());
                        checkBoxChoiceParameters.setChoiceIndex(position);
                        checkBoxChoiceParameters.setCheckBoxChoiceListener(checkBoxChoiceListener);
                        CheckBoxChoice cbcDefaultChoice = new CheckBoxChoice(checkBoxChoiceParameters.build(), handler);

                        if (selected[position] > 0) {
                            cbcDefaultChoice.select();
                            // The stored count becomes the row's quantity; for example,
                            // selected[2] = 3 builds row 2 selected with quantity 3.
                            cbcDefaultChoice.setQuantity(selected[position]);
                        }

                        viewList[position] = cbcDefaultChoice;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Any other type builds nothing and leaves the row null.
                default:
                    break;
            }
        }

        return viewList[position];
    }

    /**
     * The inner listeners read this field when a callback fires, so it can be set after rows
     * already exist.
     */
    public void setChoiceGroupHolderListener(ChoiceGroupHolder.ChoiceGroupHolderListener cghl) {
        choiceGroupHolderListener = cghl;
    }

    /**
     * Shared by every radio row. The row passes its own index, and the step index is added before
     * forwarding. Events are dropped while no holder listener is set.
     */
    private RadioButtonChoice.RadioButtonChoiceListener radioButtonChoiceListener = new RadioButtonChoice.RadioButtonChoiceListener() {
        @Override
        public void onChoiceSelected(int choiceIndex) {
            if (choiceGroupHolderListener != null)
                choiceGroupHolderListener.onChoiceSelected(stepIndex, choiceIndex);
        }
    };

    /**
     * Shared by every check row. Selection and quantity changes are forwarded with the step index,
     * or dropped while no holder listener is set.
     */
    private CheckBoxChoice.CheckBoxChoiceListener checkBoxChoiceListener = new CheckBoxChoice.CheckBoxChoiceListener() {
        @Override
        public void onChoiceSelected(int choiceIndex) {
            if (choiceGroupHolderListener != null)
                choiceGroupHolderListener.onChoiceSelected(stepIndex, choiceIndex);
        }

        @Override
        public void onChoiceIncrement(int choiceIndex) {
            if (choiceGroupHolderListener != null)
                choiceGroupHolderListener.onChoiceIncrement(stepIndex, choiceIndex);
        }

        @Override
        public void onChoiceDecrement(int choiceIndex) {
            if (choiceGroupHolderListener != null)
                choiceGroupHolderListener.onChoiceDecrement(stepIndex, choiceIndex);
        }
    };
}
