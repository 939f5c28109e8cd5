/*
 * Binds a list of cart orders to list rows, building a fresh row from the generated item binding
 * on every getView call. Each row shows quantity, name, observation, combo content and either a
 * price or a rotation note. Delete and edit taps are reported by row position to an optional
 * listener. Fonts, price prefix and rotation text come from Configs through the shared database
 * access, and the four-argument constructor can switch rows to a reduced layout.
 */
package com.pelvifen.features.cart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.controls.Language;
import com.pelvifen.core.fonts.FontFactory;
import com.pelvifen.core.listeners.CartViewAdapterListener;
import com.pelvifen.databinding.CartItemBinding;
import com.pelvifen.features.cart.order.CartOrder;
import com.pelvifen.features.cart.order.CartOrderUtils;

import java.util.List;
import java.util.Locale;

public class CartViewAdapter extends BaseAdapter {

    /**
     * Two characters long, which is why the parsing below skips indexOf + 2 to reach the next
     * part.
     */
    private static final String LANGUAGE_SEPARATOR = "||";
    private final List<CartOrder> cartOrderList;
    private final Context context;
    private final DatabaseAccess dba;
    private CartViewAdapterListener cartViewAdapterListener;

    /**
     * Only the four-argument constructor changes this; the three-argument one keeps the full
     * layout.
     */
    private Boolean isReducedView = false;

    public CartViewAdapter(final Context context, final List<CartOrder> cartOrderList, final DatabaseAccess dba) {
        this.context = context;
        this.cartOrderList = cartOrderList;
        this.dba = dba;
    }

    /**
     * @param isReducedView flag para informar se a view que está chamando a lista de itens do carrinho não tem espaço para exibir todas as informações
     * */
    public CartViewAdapter(final Context context, final List<CartOrder> cartOrderList, final DatabaseAccess dba, Boolean isReducedView) {
        this.context = context;
        this.cartOrderList = cartOrderList;
        this.dba = dba;
        this.isReducedView = isReducedView;
    }

    @Override
    public int getCount() {
        return cartOrderList.size();
    }

    @Override
    public Object getItem(final int position) {
        return cartOrderList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // convertView is not reused, so every call inflates and styles a new row.
        return createView(cartOrderList.get(position), position);
    }

    public View createView(final CartOrder cartOrder, final int position) {
        final CartItemBinding cartItemBinding = CartItemBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));

        final Typeface secondFont = FontFactory.getInstance().getFont(context, Configs.getSecondFont(dba));
        final Typeface mainFont = FontFactory.getInstance().getFont(context, Configs.getMainFont(dba));

        setupTextView(cartItemBinding.tvCartItemQuantity, secondFont, 0xFF333333);
        setupTextView(cartItemBinding.tvCartItemName, mainFont, 0xFF333333);
        setupTextView(cartItemBinding.tvCartItemPrice, secondFont, Color.GRAY);
        setupTextView(cartItemBinding.tvCartItemObs, secondFont, Color.GRAY);
        setupTextView(cartItemBinding.tvCartItemAdd, secondFont, Color.GRAY);
        setupTextView(cartItemBinding.tvCartItemCombo1, secondFont, Color.GRAY);

        cartItemBinding.ltCartItemObs.setBackgroundResource(R.drawable.bg_edit_button);

        // Detects a fractional quantity: for 2.0 the difference is 0, giving "2x "; for 1.5 it is
        // -0.5, times 100 gives -50, so one decimal is shown as "1.5x " (separator per default
        // locale).
        final float negatedFraction = ((int) cartOrder.getQuantity()) - cartOrder.getQuantity();
        final float floatQ = negatedFraction * 100.00F;

        if (floatQ == 0) {
            cartItemBinding.tvCartItemQuantity.setText(String.format(Locale.getDefault(), "%.0fx ", cartOrder.getQuantity()));
        } else {
            cartItemBinding.tvCartItemQuantity.setText(String.format(Locale.getDefault(), "%.1fx ", cartOrder.getQuantity()));
        }

        cartItemBinding.tvCartItemName.setText(cartOrder.getOrderName());

        final String orderObservation = cartOrder.getOrderObservation();
        // Blank or null observation and content hide their views with GONE so they take no space.
        if (orderObservation != null && orderObservation.trim().length() > 0) {
            cartItemBinding.tvCartItemObs.setText(orderObservation);
        } else {
            cartItemBinding.tvCartItemObs.setVisibility(View.GONE);
        }

        final String content = cartOrder.getContent();
        if (content != null && content.trim().length() > 0) {
            cartItemBinding.tvCartItemCombo1.setText(Html.fromHtml(content));
        } else {
            cartItemBinding.tvCartItemCombo1.setVisibility(View.GONE);
        }

        // Rotation orders show no price but the configured rotation description for the current
        // language, or the included_on_rotation string when none is configured; other orders show
        // the price prefix and total with two decimals in the default locale.
        if (!CartOrderUtils.INSTANCE.isOrderFromRotation(dba, cartOrder))
            cartItemBinding.tvCartItemPrice.setText(String.format(
                    Configs.getPricePrefix(dba) + " %.2f",
                    cartOrder.getTotalPrice(false)
            ));

        else if (Configs.getRotationsDescription(dba) != null && Configs.getRotationsDescription(dba).length() > 0) {
            cartItemBinding.tvCartItemPrice.setText("(" + getRotationDescriptionInLocalLanguage(Configs.getRotationsDescription(dba)) + ")");
            cartItemBinding.tvCartItemPrice.setTextSize(14);
        } else {
            cartItemBinding.tvCartItemPrice.setText(context.getResources().getString(R.string.included_on_rotation));
            cartItemBinding.tvCartItemPrice.setTextSize(16);
        }

        // The listener is read at tap time, so rows built before setCartViewAdapterListener still
        // report once it is set.
        cartItemBinding.btnDeleteItem.setOnClickListener(view -> {
            if (cartViewAdapterListener != null) {
                cartViewAdapterListener.onRemoveOrder(position);
            }
        });

        cartItemBinding.ltCartItemObs.setVisibility(View.VISIBLE);

        cartItemBinding.ltCartItemObs.setOnClickListener(view -> {
            if (cartViewAdapterListener != null) {
                cartViewAdapterListener.onEditOrder(position);
            }
        });

        // Orders not yet marked as animated get the theme's selectable background and a pressed
        // state held for 450 ms, flashing the row once.
        if (!cartOrder.wasAnimated()) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
            cartItemBinding.getRoot().setBackgroundResource(outValue.resourceId);

            final Runnable runnable = () -> {
                cartItemBinding.getRoot().setPressed(true);
                cartItemBinding.getRoot().postOnAnimationDelayed(() -> {
                    cartItemBinding.getRoot().setPressed(false);
                }, 450);
            };

            runnable.run();
        }

        if (isReducedView) {
            setReducedView(cartItemBinding);
        }


        return cartItemBinding.getRoot();
    }

    /**
     * Hides the right-hand container and tightens margins; setMargins takes pixels, so 24 and 8
     * are not density-scaled, and both casts require LinearLayout parents.
     */
    private void setReducedView(CartItemBinding cartItemBinding) {
        cartItemBinding.llRightContainer.setVisibility(View.GONE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cartItemBinding.llMessage.getLayoutParams();
        lp.setMargins(0, 0, 24, 0);
        cartItemBinding.llMessage.setLayoutParams(lp);

        LinearLayout.LayoutParams lpContainer = (LinearLayout.LayoutParams) cartItemBinding.ltCartItem.getLayoutParams();
        lpContainer.setMargins(0, 8, 0, 0);
        cartItemBinding.ltCartItem.setLayoutParams(lpContainer);
    }

    public void setupTextView(final TextView textView, final Typeface font, final int color) {
        textView.setTypeface(font);
        textView.setTextColor(color);
    }

    /**
     * Picks one part of a string like "A||B||C": language 1 gives "A", 2 gives "B", 3 gives "C",
     * any other keeps it whole. If a substring call throws, the exception is caught and the whole
     * string is returned; for "A||B" language 2 computes substring(3, 1), so "A||B" comes back.
     */
    public String getRotationDescriptionInLocalLanguage(final String descriptionInAllLanguage) {
        String formattedDescription = descriptionInAllLanguage;

        try {
            // The description holds one text per language, separated by LANGUAGE_SEPARATOR
            switch (Language.getLang()) {
                case 1:
                    formattedDescription = descriptionInAllLanguage.substring(0, descriptionInAllLanguage.indexOf(LANGUAGE_SEPARATOR));
                    break;

                case 2:
                    formattedDescription = descriptionInAllLanguage.substring(descriptionInAllLanguage.indexOf(LANGUAGE_SEPARATOR) + 2, descriptionInAllLanguage.lastIndexOf(LANGUAGE_SEPARATOR));
                    break;

                case 3:
                    // Language 3 checks for the separator first, so without one the whole string
                    // is kept.
                    if (descriptionInAllLanguage.lastIndexOf(LANGUAGE_SEPARATOR) >= 0)
                        formattedDescription = descriptionInAllLanguage.substring(descriptionInAllLanguage.lastIndexOf(LANGUAGE_SEPARATOR) + 2);
                    break;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return formattedDescription;
    }

    /**
     * May be null or replaced at any time; each row checks the field when tapped.
     */
    public void setCartViewAdapterListener(final CartViewAdapterListener cartViewAdapterListener) {
        this.cartViewAdapterListener = cartViewAdapterListener;
    }
}
