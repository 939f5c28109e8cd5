/*
 * Fills each menu list row with beer details for the dish at that position, on top of the row
 * built by ListMenuItemsAdapter. getView reuses or creates a BeerViewHolder stored as the tag of
 * the parent's ltTextHolder, clears what a recycled row still shows, then takes one of two paths.
 * The first path uses a linked Beers record, whose country, color and style are read through
 * ORMLite transactions. The second uses the textual MealBeerInfos entries, shown through
 * showRegion and showStyle. Title and description are then filled from the meal for
 * Language.getLang(). The holder field is shared with showStyle, so getView must assign it before
 * any show method runs.
 */
package com.pelvifen.features.menuitems;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvifen.R;
import com.pelvifen.core.commons.ListHelper;
import com.pelvifen.core.controls.Language;
import com.pelvifen.core.entities.UrlBuilder;
import com.pelvifen.lanlelor.domain.Beers;
import com.pelvifen.lanlelor.domain.Colors;
import com.pelvifen.lanlelor.domain.Countries;
import com.pelvifen.lanlelor.domain.MealBeerInfos;
import com.pelvifen.lanlelor.domain.MealBeers;
import com.pelvifen.lanlelor.domain.MealTranslations;
import com.pelvifen.lanlelor.domain.Meals;
import com.pelvifen.lanlelor.domain.MenuMeals;
import com.pelvifen.lanlelor.domain.Styles;
import com.j256.ormlite.misc.TransactionManager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

@Deprecated
public class BeersAdapter extends ListMenuItemsAdapter {
    /**
     * Caches the views of the inflated beer text layout so that a recycled row skips inflation and
     * view lookups.
     */
    static class BeerViewHolder {
        TextView tvTitle;
        TextView tvDescription;
        TextView tvStyle;
        TextView tvProducer;
        ImageView ivColor;
        ImageView ivCountry;
    }

    /**
     * Holder of the row currently being bound; it is reassigned at the start of every getView and
     * read by showStyle.
     */
    private BeerViewHolder holder;

    public BeersAdapter(ListMenuItemsAdapterParameters listMenuItemsAdapterParameters) {
        super(listMenuItemsAdapterParameters);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = super.getView(position, convertView, parent);
        // A null tag means this row container has not yet received the beer layout. Once the
        // layout is added, the holder is saved as its tag, so later calls with the same recycled
        // row take the else branch.
        if (getViewHolder().ltTextHolder.getTag() == null) {
            holder = new BeerViewHolder();
            View viewBeer = getInflater().inflate(R.layout.view_dish_beer_menu_texts, null);

            holder.tvTitle = (TextView) viewBeer.findViewById(R.id.tv_beer_menu_title);
            holder.tvTitle.setTextSize(20);
            holder.tvTitle.setTypeface(getTfStrong());

            holder.tvStyle = (TextView) viewBeer.findViewById(R.id.tv_beer_menu_style);
            holder.tvStyle.setTextSize(16);
            holder.tvStyle.setTypeface(getTfLight());

            holder.tvProducer = (TextView) viewBeer.findViewById(R.id.tv_beer_menu_producer);
            holder.tvProducer.setTextSize(16);
            holder.tvProducer.setTypeface(getTfLight());

            holder.tvDescription = (TextView) viewBeer.findViewById(R.id.tv_view_dish_beer_menu_description);
            holder.tvDescription.setTextSize(16);
            holder.tvDescription.setTypeface(getTfLight());

            holder.ivColor = (ImageView) viewBeer.findViewById(R.id.iv_beer_menu_beer_foreground);
            holder.ivCountry = (ImageView) viewBeer.findViewById(R.id.iv_beer_menu_country);

            // Clearing first leaves ltTextHolder holding only the beer layout.
            getViewHolder().ltTextHolder.removeAllViews();
            getViewHolder().ltTextHolder.addView(viewBeer);

            getViewHolder().ltTextHolder.setTag(holder);
        } else {
            holder = (BeerViewHolder) getViewHolder().ltTextHolder.getTag();
        }


        // A recycled row still shows the previous dish's flag, texts, tint and hidden states. This
        // reset gives each path below a known starting state, and cancelling the pending flag load
        // keeps an earlier dish's image from landing on this row.
        if (holder.ivCountry != null) holder.ivCountry.setVisibility(View.GONE);
        if (holder.ivCountry != null) imageLoader.cancelDisplayTask(holder.ivCountry);
        holder.tvProducer.setText("");
        holder.tvProducer.setVisibility(View.VISIBLE);
        holder.tvStyle.setText("");
        holder.tvStyle.setVisibility(View.VISIBLE);
        holder.ivColor.clearColorFilter();
        holder.ivColor.setVisibility(View.VISIBLE);

        // Only the first linked official beer is used, and the textual infos are consulted only
        // when no official beer is linked.
        final List<MealBeers> mealBeersList = parameters.getDishes().get(position).getMeal().getMealBeers();
        List<MealBeerInfos> mealBeerInfos = parameters.getDishes().get(position).getMeal().getMealBeerInfos();

        // verifica se existe uma cerveja vinculada a pratos nas tabelas meal_beers (cerveja oficial) e
        // meal_beer_infos (cerveja textual)
        if (mealBeersList != null && mealBeersList.size() > 0) {
            Beers beer = null;
            try {
                // The related Beers is read through the meal-beer link inside a transaction on the
                // DBA connection source. On SQLException the trace is printed and beer stays null.
                beer = TransactionManager.callInTransaction(parameters.getDba().getConnectionSource(), new Callable<Beers>() {
                    @Override
                    public Beers call() throws Exception {
                        return mealBeersList.get(0).getBeer();
                    }
                });
            } catch (SQLException ex) {
                ex.printStackTrace();
            }
            showProducerAndCountry(beer, holder.tvProducer, holder.ivCountry);
            showColorfulStyle(beer, holder.tvStyle, holder.ivColor);
        } else if (mealBeerInfos != null && mealBeerInfos.size() > 0) {
            // Starts from the first entry and keeps the last entry whose language id equals
            // Language.getLang(), so the first entry is used when none match.
            MealBeerInfos beerInfos = mealBeerInfos.get(0);
            for (int i = 0; i < mealBeerInfos.size(); i++) {
                if (mealBeerInfos.get(i).getLanguageId() == Language.getLang()) {
                    beerInfos = mealBeerInfos.get(i);
                }
            }
            String region = beerInfos.getCountry();
            Integer countryId  = beerInfos.getCountryId();
            String style = beerInfos.getStyle();

            // se a lingua atual nao estiver no idioma default, obtem cerveja textual no idioma default para obter
            // informações para as labels regiao e estilo nao traduzidas
            if (region == null || region.trim().isEmpty()) {
                // Example: with entries [language 1, country "Brazil"] and [language 2, blank
                // country] and current language 2, the second entry is picked and the region falls
                // back to "Brazil" from the first.
                region = mealBeerInfos.get(0).getCountry();
            }

            if (countryId == null) {
                countryId = mealBeerInfos.get(0).getCountryId();
            }

            if ((style == null || style.trim().isEmpty())) {
                style = mealBeerInfos.get(0).getStyle();
            }

            showRegion(region, countryId, holder.tvProducer, holder.ivCountry);
            showStyle(style, holder.tvStyle);
        }

        // Title and description are set on both paths, and also when the meal has no beer at all.
        showTitle(parameters.getDishes().get(position).getMeal(), holder.tvTitle);


        // A null or empty description clears the text, so a recycled row does not keep the
        // previous dish's description.
        String meal_description = parameters.getDishes().get(position).getMeal().getMealDescription(Language.getLang());
        if (meal_description != null && meal_description.length() > 0) {
            holder.tvDescription.setText(meal_description);
        } else {
            holder.tvDescription.setText("");
        }

        return view;
    }

    /**
     * Treats Language.getLang() as a 1-based index into the meal's translations. With language 2
     * and three translations it uses index 1; with a single translation, or a null entry at that
     * index, it falls back to index 0. The name is upper-cased, and the title stays empty when
     * ListHelper rejects the list or no entry is found.
     */
    private void showTitle(Meals meals, TextView tvTitle) {
        MealTranslations mealTranslations = null;
        String title = "";
        if (ListHelper.INSTANCE.verify(meals.getTranslations())) {
            if (meals.getTranslations().size() >= Language.getLang()) {
                if (meals.getTranslations().get(Language.getLang() - 1) != null) {
                    mealTranslations = meals.getTranslations().get(Language.getLang() - 1);
                } else if (meals.getTranslations().get(0) != null) {
                    mealTranslations = meals.getTranslations().get(0);
                }
            } else if (meals.getTranslations().get(0) != null) {
                mealTranslations = meals.getTranslations().get(0);
            }

            if (mealTranslations != null) {
                title = mealTranslations.getName().toUpperCase();
            }
        }
        tvTitle.setText(title);
    }

    /**
     * The country lookup runs in its own transaction. A null country leaves both views as getView
     * reset them. A country without a picture hides both the flag and the producer text, so no
     * name is shown either.
     */
    private void showProducerAndCountry(Beers beer, TextView tvProducer, ImageView ivCountry){
        // produtor equivale ao país p/ cervejas
        Countries countries = null;
        try {
            countries = TransactionManager.callInTransaction(parameters.getDba().getConnectionSource(), new Callable<Countries>() {
                @Override
                public Countries call() throws Exception {
                    return beer.getCountry();
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (countries != null) {
            if (countries.getHasPicture()) {
                imageLoader.displayImage(UrlBuilder.buildUrl(parameters.getDba(), "Country", countries.getId()), ivCountry);
                ivCountry.setVisibility(View.VISIBLE);

                tvProducer.setText(countries.getName(Language.getLang()));
            } else {
                ivCountry.setVisibility(View.GONE);
                tvProducer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The loader callbacks decide whether the flag shows: failure hides it, completion shows it
     * and sets the bitmap, and start and cancel change nothing. Without a country id the flag is
     * hidden. The region text is set in every case, even when it is null.
     */
    private void showRegion(String region, Integer countryId, TextView tvProducer, ImageView iv) {

        if (countryId != null) {
            String url = UrlBuilder.buildUrl(parameters.getDba(), "Country", countryId);
            imageLoader.displayImage(url, iv, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    iv.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageBitmap(bitmap);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        } else {
            iv.setVisibility(View.GONE);
        }

        tvProducer.setText(region);
    }

    /**
     * Only a null style hides the style line, and it also hides the color image through the shared
     * holder field; an empty string still shows both.
     */
    private void showStyle(String style, TextView tvStyle) {
        if (style != null) {
            tvStyle.setText(style);
        } else {
            tvStyle.setVisibility(View.GONE);
            holder.ivColor.setVisibility(View.GONE);
        }
    }

    /**
     * Color and style are read in separate transactions, and each can fail on its own. A null
     * result leaves the state from getView's reset: an untinted color image or empty style text.
     */
    private void showColorfulStyle(Beers beer, TextView tvStyle, ImageView ivColorfulStyle) {
        // Exibe informações do estilo a partir das tabelas colors e styles
        Colors colors = null;
        try {
            colors = TransactionManager.callInTransaction(parameters.getDba().getConnectionSource(), new Callable<Colors>() {
                @Override
                public Colors call() throws Exception {
                    return beer.getColor();
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Example: a stored color of 0x00CC8800 becomes 0xFFCC8800 after the subtraction.
        if (colors != null) {
            // subtracting 0x01000000 from an opaque-less RGB value yields the fully opaque color
            ivColorfulStyle.setColorFilter(colors.getColor() - 16777216, PorterDuff.Mode.SRC_ATOP);
        }

        Styles styles = null;
        try {
            styles = TransactionManager.callInTransaction(parameters.getDba().getConnectionSource(), new Callable<Styles>() {
                @Override
                public Styles call() throws Exception {
                    return beer.getStyle();
                }
            });
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if (styles != null) {
            tvStyle.setText(styles.getName(Language.getLang()));
        }
    }

}
