/*
 * Gathers the settings for one radio-button choice into a Parameters object, which build() returns
 * as the same live instance. Most builder setters take primitives, but Parameters stores every
 * value as a wrapper, so any getter returns null for a value that was never set. setHasPicture is
 * the one setter that normalises its input: null becomes false. setChoiceId passes null straight
 * through.
 */
package com.pelvifen.features.orderdialog.views.parameters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;

import com.pelvifen.features.orderdialog.views.RadioButtonChoice;

public class RadioButtonChoiceParameters {

    /**
     * Created once per builder; every setter writes into it and build() returns it, so later
     * setter calls still change what was built.
     */
    private Parameters parameters;

    public RadioButtonChoiceParameters() {
        parameters = new Parameters();
    }

    public void setContext(Context context) {
        parameters.setContext(context);
    }

    public void setInflater(LayoutInflater inflater) {
        parameters.setInflater(inflater);
    }

    public void setTfStrong(Typeface tfStrong) {
        parameters.setTfStrong(tfStrong);
    }

    public void setTfLight(Typeface tfLight) {
        parameters.setTfLight(tfLight);
    }

    public void setChoiceName(String choiceName) {
        parameters.setChoiceName(choiceName);
    }

    /**
     * Takes a primitive float, so a price can never be set to null through the builder. Left
     * unset, getChoicePrice() still returns null.
     */
    public void setChoicePrice(float choicePrice) {
        parameters.setChoicePrice(choicePrice);
    }

    public void setHidePrice(boolean hidePrice) {
        parameters.setHidePrice(hidePrice);
    }

    public void setMainColor(int mainColor) {
        parameters.setMainColor(mainColor);
    }

    public void setChoiceIndex(int choiceIndex) {
        parameters.setChoiceIndex(choiceIndex);
    }

    public void setRadioButtonChoiceListener(RadioButtonChoice.RadioButtonChoiceListener radioButtonChoiceListener) {
        parameters.setRadioButtonChoiceListener(radioButtonChoiceListener);
    }

    public void setCanShowPlus(boolean canShowPlus) {
        parameters.setCanShowPlus(canShowPlus);
    }

    /**
     * A null argument is stored as false, so isHasPicture() returns false rather than null once
     * this has been called. If it is never called, the getter still returns null.
     */
    public void setHasPicture(Boolean hasPicture) {
        if (hasPicture == null) {
            parameters.setHasPicture(false);
        } else {
            parameters.setHasPicture(hasPicture);
        }
    }

    /**
     * Unlike the other numeric setters this takes an Integer, so null is stored as given and
     * getChoiceId() can return null even after being set.
     */
    public void setChoiceId(Integer choiceId) {
        parameters.setChoiceId(choiceId);
    }

    /**
     * Returns the same object on every call, not a copy, so reusing one builder for several
     * choices makes them share values.
     */
    public Parameters build() {
        return parameters;
    }

    /**
     * Fields are wrappers so "not set" shows up as null. Callers that unbox isHidePrice(),
     * isCanShowPlus(), getMainColor() or getChoiceIndex() without setting them first get a
     * NullPointerException.
     */
    public static class Parameters {
        private Context context;
        private LayoutInflater inflater;
        private Typeface tfStrong;
        private Typeface tfLight;
        private String choiceName;
        private Float choicePrice;
        private Boolean hidePrice;
        private Integer mainColor;
        private Integer choiceIndex;
        private RadioButtonChoice.RadioButtonChoiceListener radioButtonChoiceListener;
        private Boolean canShowPlus;
        private Boolean hasPicture;
        private Integer choiceId;

        /**
         * Package-private, so outside this package a Parameters is only obtained through the
         * builder.
         */
        Parameters() {

        }

        public Context getContext() {
            return context;
        }

        public void setContext(Context context) {
            this.context = context;
        }

        public LayoutInflater getInflater() {
            return inflater;
        }

        public void setInflater(LayoutInflater inflater) {
            this.inflater = inflater;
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

        public String getChoiceName() {
            return choiceName;
        }

        public void setChoiceName(String choiceName) {
            this.choiceName = choiceName;
        }

        public Float getChoicePrice() {
            return choicePrice;
        }

        public void setChoicePrice(float choicePrice) {
            this.choicePrice = choicePrice;
        }

        public Boolean isHidePrice() {
            return hidePrice;
        }

        public void setHidePrice(boolean hidePrice) {
            this.hidePrice = hidePrice;
        }

        public Integer getMainColor() {
            return mainColor;
        }

        public void setMainColor(int mainColor) {
            this.mainColor = mainColor;
        }

        public Integer getChoiceIndex() {
            return choiceIndex;
        }

        public void setChoiceIndex(int choiceIndex) {
            this.choiceIndex = choiceIndex;
        }

        public RadioButtonChoice.RadioButtonChoiceListener getRadioButtonChoiceListener() {
            return radioButtonChoiceListener;
        }

        public void setRadioButtonChoiceListener(RadioButtonChoice.RadioButtonChoiceListener radioButtonChoiceListener) {
            this.radioButtonChoiceListener = radioButtonChoiceListener;
        }

        public Boolean isCanShowPlus() {
            return canShowPlus;
        }

        public void setCanShowPlus(boolean canShowPlus) {
            this.canShowPlus = canShowPlus;
        }

        public Boolean isHasPicture() {
            return hasPicture;
        }

        public void setHasPicture(boolean hasPicture) {
            this.hasPicture = hasPicture;
        }

        public Integer getChoiceId() {
            return choiceId;
        }

        public void setChoiceId(Integer choiceId) {
            this.choiceId = choiceId;
        }
    }
}
