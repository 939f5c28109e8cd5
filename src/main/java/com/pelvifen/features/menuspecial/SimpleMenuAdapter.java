/*
 * Lists simple special-menu items using the base dish row as it is. Both constructors forward
 * their arguments to the matching base constructors without extra setup. getView returns the row
 * the base adapter builds and adds no text block of its own.
 */
package com.pelvifen.features.menuspecial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlelor.DatabaseAccess;
import com.lanlelor.interfaces.CategoryInfo;
import com.pelvifen.core.listeners.OpenOrderDialogListener;
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypeMenus;
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypes;
import com.pelvifen.lanlelor.domain.MenuMeals;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to list simple special menus items  
 */
@Deprecated
public class SimpleMenuAdapter extends ListDishesAdapter {
	
	static class SimpleViewHolder {
		TextView tvTitle, tvDesc;
	}

	/**
	 * Forwards to the base constructor that takes no menu-mode operating hours.
	 */
	public SimpleMenuAdapter(List<CategoryInfo> lstCategories,
			List<MenuMeals> dishes, ArrayList<Integer> lstSelectedDishes,
			DatabaseAccess da, int lang, Activity context,
			OpenOrderDialogListener listener) {
		super(lstCategories, dishes, lstSelectedDishes, da, lang, context,
				listener);
		
	}

	public SimpleMenuAdapter(List<EstablishmentMenuTypes> lstMenuOperatingHours,
			List<CategoryInfo> lstCategories, List<MenuMeals> dishes,
			List<EstablishmentMenuTypeMenus> lstByModeMenuOperatingHours,
			ArrayList<Integer> lstSelectedDishes, DatabaseAccess da, int lang,
			Activity context, OpenOrderDialogListener listener) {
		// Passes lstByModeMenuOperatingHours on to the base adapter along with the shared
		// arguments.
		super(lstCategories, dishes, lstByModeMenuOperatingHours, lstSelectedDishes,
				da, lang, context, listener);
		
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// All binding happens in the base adapter, so the returned row is exactly what it built.
		convertView = super.getView(position, convertView, parent);
		ViewHolder holder = (ViewHolder) convertView.getTag();
		
		return convertView;
	}

}
