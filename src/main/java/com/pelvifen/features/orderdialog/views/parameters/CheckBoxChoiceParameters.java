/*
 * Collects the settings a check-box choice needs through setters that write straight into one
 * Parameters object, which build() then returns. build() hands back that same object, so setter
 * calls made on the builder afterwards still change what was returned. No value is checked or
 * defaulted. Anything not set stays null, including the boxed Integer and Boolean fields, so a
 * caller that unboxes them must set them first.
 */
package com.pelvifen.features.orderdialog.views.parameters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;

import com.pelvifen.lanlelor.domain.Choices;
import com.pelvifen.features.orderdialog.views.CheckBoxChoice;

public class CheckBoxChoiceParameters {

    /**
     * Created once in the constructor and shared by every setter and by build(), so one builder
     * yields one Parameters instance however often build() is called.
     */
    private Parameters parameters;

    public CheckBoxChoiceParameters() {
        parameters = new Parameters();
    }

    public void setContext(Context context) {
        parameters.setContext(context);
    }

    public void setInflate(LayoutInflater inflate) {
        parameters.setInflate(inflate);
    }

    public void setTfStrong(Typeface tfStrong) {
        parameters.setTfStrong(tfStrong);
    }

    public void setTfLight(Typeface tfLight) {
        parameters.setTfLight(tfLight);
    }

    public void setMainColor(Integer mainColor) {
        parameters.setMainColor(mainColor);
    }

    public void setChoices(Choices choices) {
        parameters.setChoices(choices);
    }

    public void setCanSelectQuantity(Boolean canSelectQuantity) {
        parameters.setCanSelectQuantity(canSelectQuantity);
    }

    public void setChoiceIndex(Integer choiceIndex) {
        parameters.setChoiceIndex(choiceIndex);
    }

    public void setCheckBoxChoiceListener(CheckBoxChoice.CheckBoxChoiceListener checkBoxChoiceListener) {
        parameters.setCheckBoxChoiceListener(checkBoxChoiceListener);
    }

    /**
     * Returns the live instance, not a copy. Reusing a builder for a second choice would overwrite
     * the first choice's values.
     */
    public Parameters build() {
        return parameters;
    }

    /**
     * Its constructor is package-private, so code outside this package gets instances only through
     * the builder. Its public setters still let holders change values after build().
     */
    public static class Parameters {
        private Typeface tfStrong;
        private Typeface tfLight;
        private Context context;
        private LayoutInflater inflate;

        private Integer mainColor;
        /**
         * A Boolean object rather than a primitive, so it is null until set. Unboxing the getter's
         * result in that state throws NullPointerException.
         */
        private Boolean canSelectQuantity;
        private Integer choiceIndex;
        private Choices choices;
        private CheckBoxChoice.CheckBoxChoiceListener checkBoxChoiceListener;

        Parameters() {

        }

        public Context getContext() {
            return context;
        }

        public LayoutInflater getInflate() {
            return inflate;
        }

        public void setInflate(LayoutInflater inflate) {
            this.inflate = inflate;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public Typeface getTfStrong() {
            return tfStrong;
        }

        public void setTfStrong(Typeface tfStrong) {
            this.tfStrong = tfStrong;
        }

        public Typeface getTfLight() {
            return tfLight;
        }

        public void setTfLight(Typeface tfLight) {
            this.tfLight = tfLight;
        }

        public Integer getMainColor() {
            return mainColor;
        }

        public void setMainColor(Integer mainColor) {
            this.mainColor = mainColor;
        }

        public Choices getChoices() {
            return choices;
        }

        public void setChoices(Choices choices) {
            this.choices = choices;
        }

        public Boolean getCanSelectQuantity() {
            return canSelectQuantity;
        }

        public void setCanSelectQuantity(Boolean canSelectQuantity) {
            this.canSelectQuantity = canSelectQuantity;
        }

        public Integer getChoiceIndex() {
            return choiceIndex;
        }

        public void setChoiceIndex(Integer choiceIndex) {
            this.choiceIndex = choiceIndex;
        }

        public CheckBoxChoice.CheckBoxChoiceListener getCheckBoxChoiceListener() {
            return checkBoxChoiceListener;
        }

        public void setCheckBoxChoiceListener(CheckBoxChoice.CheckBoxChoiceListener checkBoxChoiceListener) {
            this.checkBoxChoiceListener = checkBoxChoiceListener;
        }
    }
}
