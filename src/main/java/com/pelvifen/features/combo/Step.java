/*
 * Holds one combo step: its rule values, the choices offered, a selected flag per choice and the
 * items ordered so far. Completion is judged by counting orderedStepItemList with
 * getOrderedQuantity against required. isStepDone stores that answer, and getStepDone returns it.
 */
package com.pelvifen.features.combo;

import com.pelvifen.lanlelor.domain.Choices;
import com.pelvifen.lanlelor.domain.ComboListMenuMealPrices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Step {
	int type;
	int id;
	float maxQuant;
	float quant;
	int required;
	String title;
	boolean canShowPlus;
	boolean enableRepeat;
	
	private boolean stepDone;

	List<ComboListMenuMealPrices> clmmpList = null;

	List<ComboActivity.OrderedStepItem> orderedStepItemList =
			new ArrayList<ComboActivity.OrderedStepItem>();

	private boolean[] selected;
	private List<Choices> choicesList;

	public Step(int stepType, int stepId, float max, 
			int stepRequired, String stepTitle, boolean stepCanShowPlus, 
			boolean stepEnableRepeat, List<Choices> choicesFull) {
		this.type = stepType;
		this.id = stepId;
		this.maxQuant = max;
		this.quant = 0;
		this.required = stepRequired;
		this.title = stepTitle;
		this.canShowPlus = stepCanShowPlus;
		this.enableRepeat = stepEnableRepeat;
		this.stepDone = false;
		
		// The choices are copied into a new list, a null list gives an empty one, and selected is
		// sized once from that copy.
		choicesList = new ArrayList<Choices>();
		if (choicesFull != null) {
			choicesList.addAll(choicesFull);
		}
		this.selected = new boolean[this.choicesList.size()];
		Arrays.fill(this.selected, false);
	}
	
	public List<Choices> getChoicesList() {
		return choicesList;
	}

	/**
	 * Indices at or past the array length read as false, and setSelected ignores them; a negative
	 * index is not checked.
	 */
	public boolean getSelected(int index) {
		if (index < this.selected.length) {
			return selected[index];
		}
		return false;
	}

	public void setSelected(int index, boolean flag) {
		if (index < this.selected.length) {
			selected[index] = flag;
		}
	}
	
	public boolean getStepDone() {
		return stepDone;
	}
	
	/**
	 * Recomputes from the ordered items on each call and caches the result. For example, required
	 * 2 with items of 1 and 0.5 gives a total of 2, so the step is done.
	 */
	public boolean isStepDone() {
		int totalQuantity = getOrderedQuantity();
		boolean stepDone = false;
		
		if (required <= totalQuantity) {
            stepDone = true;
		}

		this.stepDone = stepDone;

		return stepDone;
	}

	// Whole quantities add their value; fractional quantities count as a single item
	public int getOrderedQuantity() {
		int totalQuantity = 0;
		for (ComboActivity.OrderedStepItem orderedStepItem : this.orderedStepItemList) {
			// For quantities 2, 0.5 and 0.5 the total is 2 + 1 + 1 = 4.
			if (orderedStepItem.quant % 1 == 0) {
				totalQuantity = (int) (totalQuantity + orderedStepItem.quant);
			} else {
				totalQuantity++;
			}
		}

		return totalQuantity;
	}

}
