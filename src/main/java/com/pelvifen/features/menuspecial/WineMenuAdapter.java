/*
 * Renders wine rows of a dish list by extending the row view built by ListDishesAdapter with an
 * extra wine text layout. getView first lets the parent build or recycle the row. It then inflates
 * the wine texts into the row's text holder once and caches their views in a WineViewHolder kept
 * as that holder's tag. Wine details come either from the meal's first linked Wines entity, loaded
 * inside a database transaction, or from its per-language MealWineInfos. The show helpers fill
 * region, style and title, and the style helpers also read the holder field, so getView must set
 * it before calling them.
 */
package com.pelvifen.features.menuspecial;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlelor.DatabaseAccess;
import com.lanlelor.interfaces.CategoryInfo;
import com.pelvifen.R;
import com.pelvifen.core.commons.ListHelper;
import com.pelvifen.core.controls.Language;
import com.pelvifen.core.entities.UrlBuilder;
import com.pelvifen.core.listeners.OpenOrderDialogListener;
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypeMenus;
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypes;
import com.pelvifen.lanlelor.domain.MealTranslations;
import com.pelvifen.lanlelor.domain.MealWineInfos;
import com.pelvifen.lanlelor.domain.Meals;
import com.pelvifen.lanlelor.domain.MenuMeals;
import com.pelvifen.lanlelor.domain.Wines;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@Deprecated
public class WineMenuAdapter extends ListDishesAdapter {
	
	/**
	 * Holder of the row currently being bound; getView reassigns it on every call and showStyle
	 * hides its style icon, so it only means something during a getView call.
	 */
	private WineViewHolder holder;

	public WineMenuAdapter(List<EstablishmentMenuTypes> typesHaveDishes,
			List<CategoryInfo> categories, List<MenuMeals> mealsAsDish,
			List<EstablishmentMenuTypeMenus> menuTypesMenus,
			ArrayList<Integer> selectedDishes, DatabaseAccess dba,
			int listMargin, Activity act, OpenOrderDialogListener dialogListener) {
		super(categories, mealsAsDish, menuTypesMenus, selectedDishes, dba, listMargin, act,
				dialogListener);
		// Fixed image width and height passed to the parent adapter for this adapter's rows.
		setImgWidth(240);
		setImgHeight(300);
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// The parent builds or recycles the base row and sets a ViewHolder as its tag; this method
		// only adds the wine texts to it.
		convertView = super.getView(position, convertView, parent);
		
		final ViewHolder holder = (ViewHolder) convertView.getTag();
		// The wine texts are built once into the row's text holder, which keeps them as its tag.
		if (holder.ltTextHolder.getTag() == null) {
			this.holder = new WineViewHolder();
			// Inflated without a parent because it is attached by addView a few lines below.
			View view = getInflater().inflate(R.layout.view_dish_wine_menu_texts, null);
			this.holder.tvTitle = view.findViewById(R.id.tv_view_dish_wine_menu_title);
			this.holder.tvDescription = view.findViewById(R.id.tv_view_dish_wine_menu_description);
			this.holder.tvRegion = view.findViewById(R.id.tv_view_dish_wine_menu_region);
			this.holder.tvStyle = view.findViewById(R.id.tv_view_dish_wine_menu_style);
			this.holder.ivCountry = view.findViewById(R.id.iv_view_dish_wine_menu_region);
			this.holder.ivStyle = view.findViewById(R.id.iv_view_dish_wine_menu_style);
			holder.ltTextHolder.addView(view);
			holder.ltTextHolder.setTag(this.holder);
		} else
			this.holder = (WineViewHolder) holder.ltTextHolder.getTag();
		
		// A linked Wines entity takes precedence; per-language MealWineInfos are used only when
		// the meal has no meal wines.
		if (dishes.get(position).getMeal().getMealWines() != null && dishes.get(position).getMeal().getMealWines().size() > 0) {
			Wines wine = null;
			try {
				// The first meal wine's Wines is read inside a transaction on the adapter's
				// connection source; any failure is printed and leaves wine null, so region, style
				// and title are not set for this row.
				wine = TransactionManager.callInTransaction(dba.getConnectionSource(), new Callable<Wines>() {
					@Override
					public Wines call() throws Exception {
						return dishes.get(position).getMeal().getMealWines().get(0).getWine();
					}
				});
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (wine != null) {
				showRegion(wine, this.holder.tvRegion, this.holder.ivCountry);
				showStyle(wine, this.holder.tvStyle);
				showTitle(dishes.get(position).getMeal(), this.holder.tvTitle);
			}
		} else if (dishes.get(position).getMeal().getMealWineInfos() != null && dishes.get(position).getMeal().getMealWineInfos().size() > 0) {
			// Every info whose language id equals the current language is applied; if several
			// match, the last one wins, and if none match the fields are left unchanged.
			for (int i = 0; i < dishes.get(position).getMeal().getMealWineInfos().size(); i++) {
				if (dishes.get(position).getMeal().getMealWineInfos().get(i).getLanguageId() == Language.getLang()) {
					this.showRegion(dishes.get(position).getMeal().getMealWineInfos().get(i), this.holder.tvRegion, this.holder.ivCountry);
					this.showStyle(dishes.get(position).getMeal().getMealWineInfos().get(i), this.holder.tvStyle);
				}
			}
			// In this branch the title is the upper-cased meal name for the current language with
			// no year; a missing name hides the title view.
			if (dishes.get(position).getMeal().getMealName(Language.getLang()) != null) {
				this.holder.tvTitle.setText(dishes.get(position).getMeal().getMealName(Language.getLang()).toUpperCase());
			} else {
				this.holder.tvTitle.setVisibility(View.GONE);
			}
		}
		
		String description = dishes.get(position).getMeal().getMealDescription(Language.getLang());
		
		// An empty or missing description leaves the description view as it was.
		if (description != null && description.length() > 0) {
			this.holder.tvDescription.setText(description);
		}
		
		return convertView;
	}
	
	/**
	 * Translations are indexed by language id minus one: with language 2 and three translations,
	 * index 1 is used; if the list is shorter than the language id, or that slot is null, the
	 * first translation is used instead. The first meal wine's year is appended after a space
	 * unless it is null or zero, and with no translations the title text becomes empty.
	 */
	private void showTitle(Meals meal, TextView tvTitle) {
		String title = "";
		boolean hasTranslation = ListHelper.INSTANCE.verify(meal.getTranslations());
		MealTranslations mealTranslation = null;
		if (hasTranslation) {
			if(meal.getTranslations().size() >= Language.getLang()) {
				if(meal.getTranslations().get(Language.getLang() - 1) != null)
					mealTranslation = meal.getTranslations().get(Language.getLang() - 1);
				else if (meal.getTranslations().get(0) != null)
					mealTranslation = meal.getTranslations().get(0);
			} else
				if (meal.getTranslations().get(0) != null)
					mealTranslation = meal.getTranslations().get(0);
			if (mealTranslation != null) {
				title = mealTranslation.getName().toUpperCase();
			} else {
				tvTitle.setVisibility(View.GONE);
			}
			if (meal.getMealWines().get(0).getWine().getYear() != null && meal.getMealWines().get(0).getWine().getYear() != 0) {
				title += " " + meal.getMealWines().get(0).getWine().getYear();
			}
		}
		tvTitle.setText(title);
	}
	
	/**
	 * Joins the producing region name and the country name, both in the current language, as
	 * "region, country", or uses whichever is present. The country flag is loaded from a URL built
	 * for the country id when the country has a picture and hidden otherwise; with no country the
	 * image view is not touched.
	 */
	private void showRegion(Wines wine, TextView tvRegion, ImageView ivRegion){
		String region = "";

		if(wine.getProducingRegion() != null)
			region = wine.getProducingRegion().getName(Language.getLang());

		if (wine.getCountry() != null){
			if(!region.equalsIgnoreCase("")){
				region = region +", "+ wine.getCountry().getName(Language.getLang());
			}
			else {
				region = wine.getCountry().getName(Language.getLang());
			}
			if(wine.getCountry().getHasPicture()){
				imageLoader.displayImage(UrlBuilder.buildUrl(dba, "Country", wine.getCountry().getId()), ivRegion);
			}
			else
				ivRegion.setVisibility(View.GONE);
		}
		tvRegion.setText(region);
	}
	
	/**
	 * Same joining as the Wines overload, but the info already holds region and country as plain
	 * strings, and the flag is loaded whenever a country id is present.
	 */
	private void showRegion(MealWineInfos mealWineInfos, TextView tvRegion, ImageView ivRegion){
		String region = "";

		if(mealWineInfos.getProducingRegion() != null)
			region = mealWineInfos.getProducingRegion();

		if (mealWineInfos.getCountry() != null){
			if(!region.equalsIgnoreCase("")){
				region = region +", "+ mealWineInfos.getCountry();
			}
			else {
				region = mealWineInfos.getCountry();
			}
			if (mealWineInfos.getCountryId() != null) {
				imageLoader.displayImage(UrlBuilder.buildUrl(dba, "Country", mealWineInfos.getCountryId()), ivRegion);
			}
			else
				ivRegion.setVisibility(View.GONE);
		}
		tvRegion.setText(region);
	}
	
	/**
	 * Without a style, both the style text and the current holder's style icon are hidden;
	 * otherwise the text gets the style name in the current language and visibility is left as it
	 * was.
	 */
	private void showStyle(Wines wine, TextView tvStyle){
		if(wine.getStyle() != null)
			tvStyle.setText(wine.getStyle().getName(Language.getLang()));
		else {
			tvStyle.setVisibility(View.GONE);
			holder.ivStyle.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Same as the Wines overload, using the info's style string directly.
	 */
	private void showStyle(MealWineInfos mealWineInfos, TextView tvStyle){
		if(mealWineInfos.getStyle() != null)
			tvStyle.setText(mealWineInfos.getStyle());
		else {
			tvStyle.setVisibility(View.GONE);
			holder.ivStyle.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Views of the wine text layout, found once per row and cached as the text holder's tag.
	 */
	static class WineViewHolder {
        TextView tvTitle;
        TextView tvDescription;
        TextView tvRegion;
        TextView tvStyle;
        ImageView ivCountry;
        ImageView ivStyle;
    }

}
