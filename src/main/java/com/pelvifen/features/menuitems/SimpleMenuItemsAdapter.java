/*
 * A menu-item list adapter whose rows are built entirely by ListMenuItemsAdapter; its getView adds
 * nothing of its own. It also defines a view holder type and a helper that writes the category
 * name of a dish into that holder.
 */
package com.pelvifen.features.menuitems;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlelor.interfaces.CategoryInfo;
import com.pelvifen.core.controls.Language;
import com.pelvifen.lanlelor.domain.MenuMeals;

@Deprecated
public class SimpleMenuItemsAdapter extends ListMenuItemsAdapter  {
    static class SimpleViewHolder {
        TextView tvTitle;
        TextView viewMenuItemSimpleText;
        TextView tvDesc;

        ConstraintLayout viewMenuItemSimpleGroup;
    }

    public SimpleMenuItemsAdapter(ListMenuItemsAdapterParameters p){
        super(p);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    /**
     * Scans all menus and keeps the last one whose category id equals that of the menu of the dish
     * at this position, then shows its name in the current language.
     */
    private void showCategory(int position, SimpleViewHolder holder){
        CategoryInfo category = null;
        for (CategoryInfo cat : parameters.getMenus()) {
            if (cat.getCategoryId() == parameters.getDishes().get(position).getMenu().getCategoryId()) {
                category = cat;
            }
        }

        holder.viewMenuItemSimpleText.setText(category.getName(Language.getLang()));
    }

}
