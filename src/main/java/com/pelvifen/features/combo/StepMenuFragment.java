/*
 * Shows the combo's steps as a vertical, scrollable list of StepCombo views, one per Step, and
 * passes their taps on to the StepMenuFragmentListener. The steps, database access, typeface and
 * listener are put on the instance by newInstance rather than in the arguments Bundle, so
 * onCreateView builds the list only when stepList is present, then marks the first step selected.
 * The other public methods route each request by its step index to the matching StepCombo; while
 * stepComboList is still null they do nothing.
 */
package com.pelvifen.features.combo;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.lanlelor.domain.OrderedMeals;

import java.util.ArrayList;
import java.util.List;

public class StepMenuFragment extends Fragment {

    /**
     * Set only through newInstance.
     */
    private StepMenuFragmentListener stepMenuFragmentListener          = null;

    /**
     * Handed to every StepCombo as it is built.
     */
    private DatabaseAccess           dba			                     = null;
    private ScrollView               svSteps                           = null;

    /**
     * Its order fixes the step indices that every public method here expects.
     */
    private List<Step>               stepList                          = null;
    /**
     * Built in onCreateView with one StepCombo per entry of stepList at the same index; null until
     * then.
     */
    private List<StepCombo>          stepComboList                     = null;
    /**
     * Passed to every StepCombo together with its title.
     */
    private Typeface				 tfStrong        		           = null;

    /**
     * Values live in fields, not in a Bundle, so a fragment recreated by the system starts without
     * them.
     */
    public static StepMenuFragment newInstance(List<Step> stepList, DatabaseAccess dba, Typeface tfNormal, Typeface tfStrong, StepMenuFragmentListener stepMenuFragmentListener	) {
        StepMenuFragment stepMenuFragment      	   = new StepMenuFragment();

        stepMenuFragment.stepList			       = stepList;
        stepMenuFragment.stepMenuFragmentListener  = stepMenuFragmentListener;
        stepMenuFragment.dba					   = dba;
        stepMenuFragment.tfStrong				   = tfStrong;

        return stepMenuFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // RENDERIZANDO A VIEW DESTE FRAGMENT USANDO O LAYOUT XML
        View view = inflater.inflate(R.layout.fragment_step_menu, container, false);
        // Recreated by the system (a rotation), the fragment has no steps; the activity replaces it
        // once it has loaded them again.
        if (stepList == null) {
            return view;
        }
        // CRIANDO O LISTENER DAS TABS COMBO
        StepCombo.StepComboListener stepComboListener = new StepCombo.StepComboListener() {
            @Override
            public void onStepSelected(int index) {
                stepMenuFragmentListener.onStepSelected(index);
            }

            @Override
            public void onStepItemComboSelected(int stepIndex, int stepItemIndex) {
                stepMenuFragmentListener.onStepItemComboSelected(stepIndex, stepItemIndex);
            }

            @Override
            public void onStepItemComboRemoved(int stepIndex, int stepItemIndex) {
                if (stepMenuFragmentListener != null) {
                    stepMenuFragmentListener.onStepItemComboRemoved(stepIndex, stepItemIndex);
                }
            }
        };

        // RECUPERANDO O LAYOUT COM AS TABS
        LinearLayout llSteps = (LinearLayout) view.findViewById(R.id.ll_step);

        // SCROLL VIEW
        svSteps = (ScrollView) view.findViewById(R.id.sv_steps);

        // LISTA DE STEPS
        stepComboList = new ArrayList<>();
        // ADICIONANDO AS TABS
        for(int i = 0; i < stepList.size(); i++) {

            // The loop index becomes the step's index, so events from this StepCombo carry the
            // same number as its place in stepList.
            StepCombo stepCombo = new StepCombo(getContext(), dba, i, stepList.get(i).title, tfStrong, stepComboListener);
            stepComboList  .add(stepCombo);

            llSteps.addView(stepCombo);
        }

        // CHAMO O PRIMEIRO STEP COMO SELECIONADO
        select(0);

        return view;
    }

    /**
     * smoothScrollTo scrolls to an absolute position, here the step's top offset
     * within its parent. Does nothing before the view exists.
     */
    public void setSelection(int index) {
        if (svSteps != null) {
            svSteps.smoothScrollTo(0, stepComboList.get(index).getTop());
        }
    }

    /**
     * Each createStepItem overload hands its arguments to the StepCombo at stepIndex, with
     * stepItemIndex last; an index outside the built list throws IndexOutOfBoundsException.
     */
    public void createStepItem(int stepIndex, int stepItemIndex, OrderedMeals meal, Context context, Typeface tfNormal, Typeface tfThin) {
        if (stepComboList != null) {
            stepComboList.get(stepIndex).createStepItem(meal, context, tfNormal, tfThin, stepItemIndex);
        }
    }

    public void createStepItem(int stepIndex, int stepItemIndex, OrderedMeals meal, String quantity, Context context, Typeface tfNormal, Typeface tfThin) {
        if (stepComboList != null) {
            stepComboList.get(stepIndex).createStepItem(meal, quantity, context, tfNormal, tfThin, stepItemIndex);
        }
    }

    public void createStepItem(int stepIndex, int stepItemIndex, String name, Context context, Typeface tfNormal) {
        if (stepComboList != null) {
            stepComboList.get(stepIndex).createStepItem(name, context, tfNormal, stepItemIndex);
        }
    }

    public void createStepItem(int stepIndex, int stepItemIndex, String name, String quantity, Context context, Typeface tfNormal, Typeface tfThin) {
        if (stepComboList != null) {
            stepComboList.get(stepIndex).createStepItem(name, quantity, context, tfNormal, tfThin, stepItemIndex);
        }
    }

    public void removeStepItem(int stepIndex, int stepItemIndex) {
        if (stepComboList != null) {
            stepComboList.get(stepIndex).removeStepItem(stepItemIndex);
        }
    }

    public void replaceStepItem(int stepIndex, int stepItemIndex, String name, int replacedPosition) {
        if (stepComboList != null) {
            stepComboList.get(stepIndex).createStepItemAndReplace(name, replacedPosition);
        }
    }

    public void updateQuantityStepItem(int stepIndex, int stepItemIndex, float quant) {
        if (stepComboList != null) {
            stepComboList.get(stepIndex).updateQuantityStepItem(stepItemIndex, quant);
        }
    }

    /**
     * setStepToDone and setStepToDo differ only in the flag handed to setStepDone.
     */
    public void setStepToDone(int stepIndex) {
        if (stepComboList != null) {
            stepComboList.get(stepIndex).setStepDone(true);
        }
    }

    public void setStepToDo(int stepIndex) {
        if (stepComboList != null) {
            stepComboList.get(stepIndex).setStepDone(false);
        }
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the built list, so the select(0) in
     * onCreateView needs at least one step.
     */
    public void select(int index) {
        if (stepComboList != null) {
            stepComboList.get(index).select();
        }
    }

    public void unSelect(int index) {
        if (stepComboList != null) {
            stepComboList.get(index).deselect();
        }
    }

    /**
     * Each overload reaches the StepCombo overload with the same argument type.
     */
    public void updateQuantOfAllStepComboItems(int stepIndex, float quant) {
        if (stepComboList != null) {
            stepComboList.get(stepIndex).updateQuantOfAllStepComboItems(quant);
        }
    }

    public void updateQuantOfAllStepComboItems(int stepIndex, String quant) {
        if (stepComboList != null) {
            stepComboList.get(stepIndex).updateQuantOfAllStepComboItems(quant);
        }
    }

    /**
     * Step indices are positions in stepList; item indices are the values StepCombo reports.
     */
    public interface StepMenuFragmentListener {
        public void onStepSelected(int index);

        public void onStepItemComboSelected(int stepIndex, int stepItemIndex);

        public void onStepItemComboRemoved(int stepIndex, int stepItemIndex);
    }

}
