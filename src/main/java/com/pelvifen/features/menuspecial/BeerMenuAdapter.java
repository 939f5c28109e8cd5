/*
 * Renders beer rows for special menus on top of the base dish row. getView builds the beer text
 * block once per row and caches its holder as the tag of the base holder's text container. Later
 * binds reuse that block after clearing producer, style and flag. Details come from the meal's
 * first linked beer, whose country, color and style are each read in a separate transaction, or
 * else from the info records in the current language. Title and description are set last for every
 * row, whichever path ran. The holder field is also read by showStyle(MealBeerInfos), so getView
 * must assign it first.
 */
package com.pelvifen.features.menuspecial;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.text.TextUtils;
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
import com.pelvifen.lanlelor.domain.Beers;
import com.pelvifen.lanlelor.domain.Colors;
import com.pelvifen.lanlelor.domain.Countries;
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypeMenus;
import com.pelvifen.lanlelor.domain.EstablishmentMenuTypes;
import com.pelvifen.lanlelor.domain.MealBeerInfos;
import com.pelvifen.lanlelor.domain.MealTranslations;
import com.pelvifen.lanlelor.domain.Meals;
import com.pelvifen.lanlelor.domain.MenuMeals;
import com.pelvifen.lanlelor.domain.Styles;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Adapter to list beers in the special menus
 */
@Deprecated
public class BeerMenuAdapter extends ListDishesAdapter {
	
	static class BeerViewHolder {
		TextView tvTitle, tvDescription, tvStyle, tvProducer;
		ImageView  ivCountry, ivColor;
	}

	private BeerViewHolder holder;
	
	public BeerMenuAdapter(List<EstablishmentMenuTypes> lstMenuOperatingHours, 
			List<CategoryInfo> lstCategories, List<MenuMeals> dishes, 
			List<EstablishmentMenuTypeMenus> lstByModeMenuOperatingHours, 
			ArrayList<Integer> lstSelectedDishes, 
			DatabaseAccess da, int lang, Activity context, 
			OpenOrderDialogListener listener) {
		
		super(lstCategories, dishes, lstByModeMenuOperatingHours, lstSelectedDishes, da, lang, context, listener);
		// Sets a fixed image width and height for beer rows through the base adapter's setters.
		setImgWidth(240);
		setImgHeight(300);
		
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		convertView = super.getView(position, convertView, parent);
		Beers beer = null;
		// A null tag means this container has not received the beer block yet. The new holder is
		// stored as the tag, so later binds of the same row skip inflation and font setup.
		if (getViewHolder().ltTextHolder.getTag() == null) {
			holder = new BeerViewHolder();
			View view = getInflater().inflate(R.layout.view_dish_beer_menu_texts, null);
			holder.tvTitle = (TextView) view.findViewById(R.id.tv_beer_menu_title);
			holder.tvTitle.setTextSize(20);
			holder.tvTitle.setTypeface(getTfStrong());
			holder.tvStyle = (TextView) view.findViewById(R.id.tv_beer_menu_style);
			holder.tvStyle.setTextSize(16);
			holder.tvStyle.setTypeface(getTfLight());
			holder.tvProducer = (TextView) view.findViewById(R.id.tv_beer_menu_producer);
			holder.tvProducer.setTextSize(16);
			holder.tvProducer.setTypeface(getTfLight());
			holder.tvDescription = (TextView) view.findViewById(R.id.tv_view_dish_beer_menu_description);
			holder.tvDescription.setTextSize(16);
			holder.tvDescription.setTypeface(getTfLight());
			holder.tvDescription.setEllipsize(TextUtils.TruncateAt.END);
			holder.tvDescription.setMaxLines(3);
			
			holder.ivColor = (ImageView) view.findViewById(R.id.iv_beer_menu_beer_foreground);
			holder.ivCountry = (ImageView) view.findViewById(R.id.iv_beer_menu_country);
			// Clears whatever the base row placed in the container, so it holds only the beer
			// block.
			getViewHolder().ltTextHolder.removeAllViews();
			getViewHolder().ltTextHolder.addView(view);
			getViewHolder().ltTextHolder.setTag(holder);
		} else {
			holder = (BeerViewHolder) getViewHolder().ltTextHolder.getTag();
		}
		// Reset on every bind because a reused row still shows the previous item's producer, style
		// and flag. The helpers below set these again only when they find data.
		holder.tvProducer.setText("");
		holder.tvStyle.setText("");
		holder.ivCountry.setVisibility(View.GONE);
		if (dishes.get(position).getMeal().getMealBeers() != null && dishes.get(position).getMeal().getMealBeers().size() > 0) {			
			
			try {
				// Read in a transaction; an SQLException is printed and beer stays null.
				beer = TransactionManager.callInTransaction(dba.getConnectionSource(),new Callable<Beers>() {
					@Override
					public Beers call() {
						return dishes.get(position).getMeal().getMealBeers().get(0).getBeer();
					}
				});
	        } catch (SQLException e) {
				e.printStackTrace();
			}
			
			// Both helpers read further related entities of the beer, each in its own transaction.
			showProducerAndCountry(beer, holder.tvProducer, holder.ivCountry);
			showColorAndStyle(beer, holder.tvStyle, holder.ivColor);
					
		} else if (dishes.get(position).getMeal().getMealBeerInfos() != null && dishes.get(position).getMeal().getMealBeerInfos().size() > 0){
			// Every info whose language matches the current one is applied in turn, so the last
			// match stays visible. With no match, the fields stay cleared.
			for (int i = 0; i < dishes.get(position).getMeal().getMealBeerInfos().size(); i++){
				if (dishes.get(position).getMeal().getMealBeerInfos().get(i).getLanguageId() == Language.getLang()) {
					showRegion(dishes.get(position).getMeal().getMealBeerInfos().get(i), holder.tvProducer, holder.ivCountry);
					showStyle(dishes.get(position).getMeal().getMealBeerInfos().get(i), holder.tvStyle);
				}
			}
		}
		showTitle(dishes.get(position).getMeal(), holder.tvTitle);
		
		
		String desc = dishes.get(position).getMeal().getMealDescription(Language.getLang());
		// An empty or missing description clears the view's text.
		if (desc != null && desc.length() > 0) {
			holder.tvDescription.setText(dishes.get(position).getMeal().getMealDescription(Language.getLang()));
		} else {
			holder.tvDescription.setText("");
		}
		
		
		return convertView;
		
	}
	
	/**
	 * Shows the title for the beer in the proper language
	 */
	private void showTitle(Meals meal, TextView tvTitle) {
		
		if (ListHelper.INSTANCE.verify(meal.getTranslations())) {
			MealTranslations translate = null;
			
			// Translations are indexed by language id minus one. For example, language 2 with
			// three translations reads index 1, while with a single translation the list is too
			// short and index 0 is used. A null entry at the language's index also falls back to
			// index 0.
			if (meal.getTranslations().size() >= Language.getLang()) {
				if (meal.getTranslations().get(Language.getLang() - 1)!= null)
					translate = meal.getTranslations().get(Language.getLang() - 1);
				else if (meal.getTranslations().get(0)!= null) 
					translate = meal.getTranslations().get(0);
			} else {
				if (meal.getTranslations().get(0)!= null) 
					translate = meal.getTranslations().get(0);
			}
		
			// The chosen name is upper-cased. With no usable translation the title is cleared.
			if (translate != null) {
				tvTitle.setText(translate.getName().toUpperCase());
			} else {
				tvTitle.setText("");
			}
		} else {
			tvTitle.setText("");
		}
		
	}
	
	/**
	 * Shows the country flag and name for the passed beer in the proper language
	 */
	private void showProducerAndCountry(final Beers beer, TextView producerView, final ImageView ivCountry){
		Countries country = null;
		try {
			// The country is read in a transaction. A failure is printed and leaves country null,
			// which keeps the producer view and flag as getView reset them.
			country = TransactionManager.callInTransaction(dba.getConnectionSource(),new Callable<Countries>() {
				@Override
				public Countries call() {
					return beer.getCountry();
				}
			});
        } catch (SQLException e) {
			e.printStackTrace();
		}
		if (country != null) {
			// Only a country with a picture shows anything: its flag, plus its name in the
			// producer view. Without a picture both views are hidden.
			if (country.getHasPicture()) {
				imageLoader.displayImage(UrlBuilder.buildUrl(dba, "Country", country.getId()), ivCountry);
				ivCountry.setVisibility(View.VISIBLE);
				producerView.setVisibility(View.VISIBLE);
				producerView.setText(country.getName(Language.getLang()));
			} else {
				ivCountry.setVisibility(View.GONE);
				producerView.setVisibility(View.GONE);
			}
		} 

	}
	
	/**
	 * Shows the country for the beer
	 */
	private void showRegion(MealBeerInfos mealBeerInfos, TextView region, final ImageView ivCountry){
		// The country text defaults to empty, and the region view is made visible even then. The
		// flag loads only when the record also has a country id.
		String regionName = "";
		if (mealBeerInfos.getCountry() != null) {
			regionName = mealBeerInfos.getCountry();
			if (mealBeerInfos.getCountryId() != null) {
				imageLoader.displayImage(UrlBuilder.buildUrl(dba, "Country", mealBeerInfos.getCountryId()), ivCountry);
				ivCountry.setVisibility(View.VISIBLE);
			} else {
				ivCountry.setVisibility(View.GONE);
			}
		}
		region.setVisibility(View.VISIBLE);
		region.setText(regionName);
		
	}
	
	/**
	 * Shows the style for the beer
	 */
	private void showStyle(MealBeerInfos mealBeerInfos, TextView style){
		// The color icon is shown or hidden with the style text, using the holder that getView
		// assigned.
		if (mealBeerInfos.getStyle() != null) {
			String styleName = mealBeerInfos.getStyle();
			style.setText(styleName);
			style.setVisibility(View.VISIBLE);
			holder.ivColor.setVisibility(View.VISIBLE);
		} else {
			style.setVisibility(View.GONE);
			holder.ivColor.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Tints the color icon and shows the style for the passed beer in the proper language
	 */
	private void showColorAndStyle(final Beers beer, TextView style, ImageView ivColor) {
		Colors color = null;
		try {
			color = TransactionManager.callInTransaction(dba.getConnectionSource(),new Callable<Colors>() {
				@Override
				public Colors call() {
					return beer.getColor();
				}
			});
        } catch (SQLException e) {
			e.printStackTrace();
		}
		if (color != null) {
			// Adding 0xFF000000 sets a full alpha byte on a color stored without one; for example,
			// 0x00AA3300 becomes opaque 0xFFAA3300. SRC_ATOP tints only the icon's non-transparent
			// pixels. A null color leaves the icon's tint and visibility unchanged.
			ivColor.setColorFilter(color.getColor() + 0xFF000000, PorterDuff.Mode.SRC_ATOP);
			ivColor.setVisibility(View.VISIBLE);
		} 
		
		Styles s = null;
		try {
			s = TransactionManager.callInTransaction(dba.getConnectionSource(),new Callable<Styles>() {
				@Override
				public Styles call() {
					return beer.getStyle();
				}
			});
        } catch (SQLException e) {
			e.printStackTrace();
		}
		// When the style is null, the style text stays as getView cleared it.
		if (s != null) {
			style.setText(s.getName(Language.getLang()));
			style.setVisibility(View.VISIBLE);
		} 
		
	}
	
}
