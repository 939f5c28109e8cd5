/*
 * Builds the list rows for wine menu items on top of the base menu row. getView takes the base
 * row, inflates a wine text block into its text holder, and fills region, country flag, style,
 * title and description for the dish at that position. The data comes from the meal's first linked
 * wine when there is one, else from its per-language wine info records; with neither, the wine
 * fields are hidden. getView sets the holder field before any helper runs, and both showStyle
 * variants read the style icon from it, so they depend on that order.
 */
package com.pelvifen.features.menuitems;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvifen.R;
import com.pelvifen.core.controls.Language;
import com.pelvifen.core.entities.UrlBuilder;
import com.pelvifen.lanlelor.domain.MealWineInfos;
import com.pelvifen.lanlelor.domain.MealWines;
import com.pelvifen.lanlelor.domain.Meals;
import com.pelvifen.lanlelor.domain.Wines;
import com.j256.ormlite.misc.TransactionManager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Adapter to manage wine menu items
 */
@Deprecated
public class WinesAdapter extends ListMenuItemsAdapter {



	static class WineViewHolder {
		TextView tvRegion, tvTitle, tvDescription, tvStyle;
		ImageView ivCountry, ivStyle;
	}

	/**
	 * Holder of the row being bound. It is replaced on each getView call and read by showStyle to
	 * hide the style icon.
	 */
	private WineViewHolder holder;

	public WinesAdapter(ListMenuItemsAdapterParameters parameters) {
		super(parameters);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		// The base row is always new, so each bind builds the wine texts into its text holder.
		holder = new WineViewHolder();
		View viewWine = getInflater().inflate(R.layout.view_dish_wine_menu_texts, null);
		holder.tvRegion = viewWine.findViewById(R.id.tv_view_dish_wine_menu_region);
		holder.tvTitle = viewWine.findViewById(R.id.tv_view_dish_wine_menu_title);
		holder.tvDescription = viewWine.findViewById(R.id.tv_view_dish_wine_menu_description);
		holder.tvStyle = viewWine.findViewById(R.id.tv_view_dish_wine_menu_style);
		holder.ivCountry = viewWine.findViewById(R.id.iv_view_dish_wine_menu_region);
		holder.ivStyle = viewWine.findViewById(R.id.iv_view_dish_wine_menu_style);
		getViewHolder().ltTextHolder.addView(viewWine);
		// Both lists come from the meal of the dish at this position. Linked wines are checked
		// first and take precedence over the info records.
		final List<MealWineInfos> mealWineInfos = parameters.getDishes().get(position)
				.getMeal().getMealWineInfos();
		final List<MealWines> lstMealWines = parameters.getDishes().get(position).getMeal()
				.getMealWines();
		Wines wine = null;
		MealWineInfos mwi = null;
		boolean showDescSeparated = false;
		if (lstMealWines != null && lstMealWines.size() > 0) {
			try {
				// The first linked wine is read inside a transaction on the database connection.
				// Any failure is only printed and leaves wine null, so nothing is shown from either
				// source and the plain title is used.
				wine = TransactionManager
						.callInTransaction(
								parameters.getDba().getConnectionSource(),
								new Callable<Wines>() {
									@Override
									public Wines call() throws Exception {
										return lstMealWines.get(0).getWine();
									}
								});
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (wine != null) {
				showRegion(wine, holder.tvRegion, holder.ivCountry);
				showStyle(wine, holder.tvStyle);
				// With a wine, showTitle sets the title and may add the vintage year.
				// showDescSeparated then stops the plain-title step below from overwriting it.
				showTitle(parameters.getDishes().get(position).getMeal(), holder.tvTitle);
				showDescSeparated = true;
			} else {
				holder.tvRegion.setVisibility(View.GONE);
				holder.ivCountry.setVisibility(View.GONE);
				holder.ivStyle.setVisibility(View.GONE);
				holder.tvStyle.setVisibility(View.GONE);
			}
		} else if (mealWineInfos != null && mealWineInfos.size() > 0) {
			// There is no break, so mwi ends as the last record whose language id equals the
			// current language.
			for (int i = 0; i < mealWineInfos.size(); i++) {
				if (mealWineInfos.get(i).getLanguageId() == Language.getLang()) {
					mwi = mealWineInfos.get(i);

				}
			}
			// When no record matches the current language, the first record is used.
			if (mwi == null) {
				mwi = mealWineInfos.get(0);
			}
			String style = mwi.getStyle();
			String region = mwi.getProducingRegion();
			String country = mwi.getCountry();
			Integer countryId = mwi.getCountryId();

			// Each blank field falls back to the first record's value on its own. For example, a
			// current-language record with a blank style and a first record styled "Dry" shows
			// "Dry". Blank means null or whitespace-only, while countryId falls back only on null.
			if (style == null || style.trim().isEmpty()) {
				style = mealWineInfos.get(0).getStyle();
			}
			if (region == null || region.trim().isEmpty()) {
				region = mealWineInfos.get(0).getProducingRegion();
			}
			if (country == null || country.trim().isEmpty()) {
				country = mealWineInfos.get(0).getCountry();
			}
			if (countryId == null) {
				countryId = mealWineInfos.get(0).getCountryId();
			}

			showRegion(region, country, countryId, holder.tvRegion,
					holder.ivCountry);
			showStyle(style, holder.tvStyle);

		} else {
			holder.tvRegion.setVisibility(View.GONE);
			holder.ivCountry.setVisibility(View.GONE);
			holder.ivStyle.setVisibility(View.GONE);
			holder.tvStyle.setVisibility(View.GONE);
		}
		// This runs for the info-record path and the no-data paths. The meal name in the current
		// language is upper-cased, and without a name the title is hidden.
		if (!showDescSeparated) {
			if (parameters.getDishes().get(position).getMeal().getMealName(Language.getLang()) != null)
				holder.tvTitle.setText(parameters.getDishes().get(position).getMeal()
						.getMealName(Language.getLang()).toUpperCase());
			else
				holder.tvTitle.setVisibility(View.GONE);
		}
		String desc = parameters.getDishes().get(position).getMeal()
				.getMealDescription(Language.getLang());
		// A whitespace-only description still counts as present here, unlike the blank checks
		// above.
		if (desc != null && desc.length() > 0) {
			holder.tvDescription.setText(desc);
			holder.tvDescription.setVisibility(View.VISIBLE);

		} else {
			holder.tvDescription.setVisibility(View.GONE);
		}

		getItemViewType(position);
		getInflater();

		return convertView;

	}

	/**
	 * Uses the meal name in the current language without upper-casing it. It appends a space and
	 * the first linked wine's year when that year is non-null and non-zero. A null or blank name
	 * hides the view, but its text is still set, so a hidden title can carry just the year.
	 */
	private void showTitle(Meals meal, TextView tvTitle) {
		String title = meal.getMealName(Language.getLang());
		if (title == null)
			title = "";
		if (title.trim().isEmpty())
			tvTitle.setVisibility(View.GONE);
		if (meal.getMealWines().get(0).getWine().getYear() != null
				&& meal.getMealWines().get(0).getWine().getYear() != 0) {
			tvTitle.setText(title
					+ " "
					+ meal.getMealWines().get(0).getWine().getYear()
							.toString());
		} else {
			tvTitle.setText(title);
		}
	}

	/**
	 * Shows "region, country" using names in the current language, or only the one that is
	 * present; with neither, the text is empty. A country with a picture loads its flag from the
	 * URL UrlBuilder builds for "Country" and the country id, and the listener hides the image if
	 * loading fails. A country without a picture hides the flag, and with no country the flag's
	 * visibility is left as it was.
	 */
	private void showRegion(Wines wine, TextView tvRegion,
			final ImageView ivCountry) {
		String style = "";
		if (wine.getProducingRegion() != null)
			style = wine.getProducingRegion().getName(Language.getLang());
		if (wine.getCountry() != null) {
			if (!style.equalsIgnoreCase("")) {
				style = style + ", " + wine.getCountry().getName(Language.getLang());
			} else {
				style = wine.getCountry().getName(Language.getLang());
			}
			if (wine.getCountry().getHasPicture()) {
				imageLoader.displayImage(UrlBuilder.buildUrl(parameters.getDba(), "Country", wine.getCountry().getId()), ivCountry, new ImageLoadingListener() {
					
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						
					}
					
					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						ivCountry.setVisibility(View.GONE);
					}
					
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						
					}
					
					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
			} else {
				ivCountry.setVisibility(View.GONE);
				
			}
		}

		tvRegion.setText(style);
	}

	/**
	 * Applies the same joining rule to an info record's plain strings. For example, region "Rioja"
	 * and country "Spain" give "Rioja, Spain", while a null or empty region gives "Spain". Here a
	 * non-null country always requests the flag for countryId, with no picture check.
	 */
	private void showRegion(String region, String country, Integer countryId,
			TextView tvRegion, final ImageView ivCountry) {

		if (region == null)
			region = "";

		if (country != null) {
			if (!region.equalsIgnoreCase("")) {
				region = region + ", " + country;
			} else {
				region = country;
			}

			imageLoader.displayImage(UrlBuilder.buildUrl(parameters.getDba(), "Country", countryId), ivCountry, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view,
						FailReason failReason) {
					ivCountry.setVisibility(View.GONE);
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view,
						Bitmap loadedImage) {
					
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});
		}

		tvRegion.setText(region);
	}

	/**
	 * Sets the style's name in the current language on the passed text view. With no style it
	 * hides that view and the holder's style icon.
	 */
	private void showStyle(Wines wine, TextView tvRegion) {
		String style;

		if (wine.getStyle() != null) {
			style = wine.getStyle().getName(Language.getLang());
			tvRegion.setText(style);
		} else {
			tvRegion.setVisibility(View.GONE);
			holder.ivStyle.setVisibility(View.GONE);
		}

	}

	/**
	 * Only null hides the style. An empty string is set as empty text, and the view keeps its
	 * visibility.
	 */
	private void showStyle(String style, TextView tvRegion) {
		if (style != null) {
			tvRegion.setText(style);
		} else {
			tvRegion.setVisibility(View.GONE);
			holder.ivStyle.setVisibility(View.GONE);
		}
	}
}
