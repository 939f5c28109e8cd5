/*
 * Builds a custom action bar from the view_action_bar layout: a left slot for one back or cancel
 * button, a search box shown only inside MenuActivity, and a right cart area with order and
 * optional call-waiter buttons. Buttons placed in the left slot are kept in buttonActionsList, so
 * that rebuild can pass a new menu type and re-inflate each of them through ButtonActions.update.
 * The color given to setBackground is only stored, and setRight later paints the right container
 * with it, so setBackground must be called before enableCart or setRight. Fonts, icon tints and
 * whether the waiter button appears come from Configs and ColorManager, read through the shared
 * DatabaseAccess.
 */
package com.pelvifen.features.actionbar.bar;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.fonts.FontFactory;
import com.pelvifen.features.actionbar.bar.buttons.ButtonActions;
import com.pelvifen.features.actionbar.bar.buttons.CancelButton;
import com.pelvifen.features.actionbar.bar.buttons.CustomButton;
import com.pelvifen.features.menu.MenuActivity;
import com.pelvifen.features.search.features.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class ActionBar extends LinearLayout
{

    private DatabaseAccess dba;
    private ConstraintLayout search;
    private AppCompatImageView searchIcon;

    /**
     * Fill color for the right cart container; it stays 0 until setBackground is called and is
     * only applied inside setRight.
     */
    @ColorInt
    private int color;
    /**
     * Every button ever passed to setLeft, in insertion order; rebuild walks this list to refresh
     * them.
     */
    private List<ButtonActions> buttonActionsList;

    /**
     * Menu type forwarded to SearchActivity as the "tipoCardapio" extra; rebuild replaces it.
     */
    private int menuType = MenuActivity.MENU_NORMAL;

    public ActionBar(Context context)
    {
        super(context);
        init();
    }

    public ActionBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public ActionBar(Context context,
                     AttributeSet attrs,
                     int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ActionBar(Context context,
                     AttributeSet attrs,
                     int defStyleAttr,
                     int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Shared setup for all four constructors: inflate the layout into this view, cache the search
     * views, take the global DatabaseAccess, hide the cart area and wire search.
     */
    private void init()
    {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_action_bar, this, true);
        search = findViewById(R.id.action_bar_search);
        searchIcon = findViewById(R.id.action_bar_search_icon);
        dba = PelvifenStatics.databaseAccess;
        buttonActionsList = new ArrayList<>();
        // The cart area starts hidden and only becomes visible once enableCart or setRight runs.
        disableRight();
        setSearch();
    }

    private void setSearch()
    {
        // Search is only clickable and visible when the hosting context is a MenuActivity; in any
        // other context the search view keeps the visibility it has in the layout.
        if(getContext() instanceof MenuActivity)
        {
            search.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                // menuType is read when the user taps, not when the listener is created, so a
                // later rebuild changes what the next search receives.
                intent.putExtra("tipoCardapio", menuType);
                getContext().startActivity(intent);
            });
            // Up to and including Lollipop the AppCompat support tint is used; newer releases use
            // the platform tint list, both with ColorManager's third color.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)
                searchIcon.setSupportBackgroundTintList(ColorStateList.valueOf(ColorManager.INSTANCE.getColor3(getContext())));
            else
                searchIcon.setBackgroundTintList(ColorStateList.valueOf(ColorManager.INSTANCE.getColor3(getContext())));
            search.setVisibility(VISIBLE);
        }
    }

    /**
     * Overload that takes a color int; it only stores the value and does not change this view's
     * own background.
     */
    public void setBackground(@ColorInt int color)
    {
        this.color = color;
    }

    /**
     * The left container holds one button at a time: earlier views are removed before the new
     * button is built and added.
     */
    public void setLeft(CustomButton button)
    {
        LinearLayout leftContainer = findViewById(R.id.left_container);
        leftContainer.removeAllViews();
        leftContainer.addView(button.build());
        // The button is appended even if an earlier one was replaced, so previously set buttons
        // are still updated by rebuild.
        buttonActionsList.add(button);
    }

    /**
     * Shows the cart area, gives it the rounded drawable and tints that drawable with the color
     * from setBackground before wiring the order and waiter buttons.
     */
    public void setRight(OnClickListener waiterListener,
                         OnClickListener orderListener)
    {
        ConstraintLayout rightContainer = findViewById(R.id.right_container);
        rightContainer.setVisibility(VISIBLE);
        // setBackground(Drawable) only exists from Jelly Bean on, so older releases use the older
        // setBackgroundDrawable.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
            rightContainer.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.bg_round_action_bar_right));
        else rightContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_round_action_bar_right));
        // The cast relies on bg_round_action_bar_right inflating to a GradientDrawable; setColor
        // then replaces its fill with the stored color.
        GradientDrawable background = (GradientDrawable) rightContainer.getBackground();
        background.setColor(this.color);
        setOptionsLayout(waiterListener, orderListener);
    }

    public void disableRight()
    {
        ConstraintLayout rightContainer = findViewById(R.id.right_container);
        rightContainer.setVisibility(GONE);
    }

    /**
     * Back button with a caller-chosen text color, the localized back label and a back arrow icon.
     */
    public void enableBackButton(OnClickListener onClick, @ColorInt int color)
    {
        CustomButton backButton = new CustomButton(getContext(), dba);
        backButton.setTextColor(color);
        backButton.setTitle(getResources().getString(R.string.action_bar_back));
        backButton.setIcon(R.drawable.ic_back_arrow);
        backButton.setOnClickListener(onClick);
        setLeft(backButton);
    }

    /**
     * Same as enableBackButton, but with a custom label and ColorManager's second color for text
     * and icon.
     */
    public void enableBackButtonCustom(String text, OnClickListener onClick)
    {
        CustomButton backButton = new CustomButton(getContext(), dba);
        backButton.setTextColor(ColorManager.INSTANCE.getColor2(getContext()));
        backButton.setTitle(text);
        backButton.setIcon(R.drawable.ic_back_arrow);
        backButton.setOnClickListener(onClick);
        setLeft(backButton);
    }

    /**
     * Clears only the visible left slot; the buttons stay in buttonActionsList.
     */
    public void disableBackButton()
    {
        LinearLayout leftContainer = findViewById(R.id.left_container);
        leftContainer.removeAllViews();
    }

    /**
     * CancelButton sets its own title, color and icon inside build, so only the click listener is
     * needed here.
     */
    public void enableCancelButton(OnClickListener onClick)
    {
        CancelButton cancelButton = new CancelButton(getContext(), dba);
        cancelButton.setOnClickListener(onClick);
        setLeft(cancelButton);
    }

    public void enableCart(OnClickListener waiterListener,
                           OnClickListener orderListener)
    {
        setRight(waiterListener, orderListener);
    }

    /**
     * Fills the cart text from the item strings; the plural string must accept one integer format
     * argument.
     */
    public void setTheQuantityOfItemsInTheCart(float quantity)
    {
        String singularItem = getResources().getString(R.string.action_bar_one_item);
        String plurarItens = getResources().getString(R.string.action_bar_more_items);
        setActionBarCartText(quantity, singularItem, plurarItens);
    }

    public void setTheQuantityOfTabsInTheCart(float quantity)
    {
        String singularItem = getResources().getString(R.string.action_bar_one_tab);
        String plurarItens = getResources().getString(R.string.action_bar_more_tabs);
        setActionBarCartText(quantity, singularItem, plurarItens);
    }

    /**
     * Exact float comparisons pick the text: 0 shows the empty string, 1 the singular string, and
     * any other value, negatives included, the plural string with the quantity cut to an int, so
     * 2.7 is shown as 2.
     */
    public void setActionBarCartText(float quantity, String singular, String plural)
    {

        TextView orderText = findViewById(R.id.action_bar_order_text);
        if (quantity == 0)
            orderText.setText(R.string.action_bar_empty);
        else if (quantity == 1)
            orderText.setText(singular);
        else
            orderText.setText(String.format(plural, (int) quantity));

    }

    /**
     * The alert icon is visible only for a strictly positive quantity; 0 or a negative value hides
     * it.
     */
    public void setCartAlert(float quantity)
    {
        if (quantity > 0)
            showCartAlert();
        else
            hideCartAlert();
    }

    private void showCartAlert()
    {
        ImageView alert = findViewById(R.id.cart_alert);
        alert.setVisibility(VISIBLE);
    }

    private void hideCartAlert()
    {
        ImageView alert = findViewById(R.id.cart_alert);
        alert.setVisibility(GONE);
    }

    /**
     * Stores the new menu type for later searches and asks each registered button to refresh
     * itself; for CustomButton that means clearing its views and building again.
     */
    public void rebuild(int menuType)
    {
        this.menuType = menuType;
        for (ButtonActions buttonActions : buttonActionsList)
        {
            buttonActions.update();
        }
    }

    /**
     * Called only from setRight: tints the order icon, picks the order text font, wires the order
     * click, and shows the waiter button only when Configs enables it.
     */
    private void setOptionsLayout(OnClickListener waiterListener,
                                  OnClickListener orderListener)
    {

        ConstraintLayout orderLayout = findViewById(R.id.action_bar_order);
        TextView orderText = findViewById(R.id.action_bar_order_text);
        AppCompatImageView orderImage = findViewById(R.id.action_bar_order_image);

        ConstraintLayout waiterLayout = findViewById(R.id.action_bar_waiter);

        orderImage.setColorFilter(ColorManager.INSTANCE.getColor3(getContext()), PorterDuff.Mode.SRC_ATOP);

        // Configs decides whether the action bar uses the main font or the second font; the same
        // choice is made for the waiter text below.
        if (Configs.isActionBarMainFont(dba))
            orderText.setTypeface(FontFactory.getInstance().getFont(getContext(), Configs.getMainFont(dba)));
        else
            orderText.setTypeface(FontFactory.getInstance().getFont(getContext(), Configs.getSecondFont(dba)));

        orderLayout.setOnClickListener(orderListener);

        // When call-waiter is off, the waiter layout is hidden and waiterListener is never
        // attached.
        if (Configs.hasCallWaiter(dba))
        {
            TextView waiterText = findViewById(R.id.action_bar_waiter_text);
            AppCompatImageView waiterImage = findViewById(R.id.action_bar_waiter_image);
            waiterLayout.setVisibility(VISIBLE);

            waiterImage.setColorFilter(ColorManager.INSTANCE.getColor3(getContext()), PorterDuff.Mode.SRC_ATOP);

            if (Configs.isActionBarMainFont(dba))
                waiterText.setTypeface(FontFactory.getInstance().getFont(getContext(), Configs.getMainFont(dba)));
            else
                waiterText.setTypeface(FontFactory.getInstance().getFont(getContext(), Configs.getSecondFont(dba)));

            waiterLayout.setOnClickListener(waiterListener);

        } else
        {
            waiterLayout.setVisibility(GONE);
        }

    }
}
