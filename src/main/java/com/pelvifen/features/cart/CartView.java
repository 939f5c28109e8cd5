/*
 * A shopping-cart panel: a LinearLayout that inflates the cart layout and keeps ordered items and
 * grouped tab orders in static lists, so every CartView instance reads and edits the same cart. It
 * shows these lists through one of two static list adapters. The OrderManager methods (putOrder,
 * removeOrder, clearOrders) change only the data, and update() must then be called to refresh the
 * adapters, the quantity and subtotal labels, the empty state, the buttons and the age warning.
 * Button clicks go out through CartViewListener, and sending can pass through two order-grouping
 * dialogs before sendOrders is called. While the view is attached, an "updateVisualIdentity" local
 * broadcast repaints the buttons.
 */
package com.pelvifen.features.cart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanlelor.DatabaseAccess;
import com.pelvifen.R;
import com.pelvifen.app.provisionalperformancerefactor.PelvifenStatics;
import com.pelvifen.components.LoadingButton;
import com.pelvifen.components.buttons.PelvifenCustomerSolidButton;
import com.pelvifen.components.buttons.PelvifenCustomerStrokeButton;
import com.pelvifen.core.analytics.PelvifenTracker;
import com.pelvifen.core.analytics.events.CartBeingCleaned;
import com.pelvifen.core.analytics.events.ProductConversionEvent;
import com.pelvifen.core.commons.DIPtoPixel;
import com.pelvifen.core.configs.ColorManager;
import com.pelvifen.core.configs.Configs;
import com.pelvifen.core.listeners.CartTabAdapterListener;
import com.pelvifen.core.listeners.CartViewAdapterListener;
import com.pelvifen.core.listeners.CartViewListener;
import com.pelvifen.core.ordergrouping.OrderGroupingConfigManager;
import com.pelvifen.core.ordergrouping.OrderGroupingUtils;
import com.pelvifen.core.session.SetupMode;
import com.pelvifen.core.session.preferences.SessionPreferences;
import com.pelvifen.core.threadmanager.PelvifenThread;
import com.pelvifen.lanlelor.domain.MenuMealPrices;
import com.pelvifen.lanlelor.domain.MenuMeals;
import com.pelvifen.lanlelor.domain.OrderedCombo;
import com.pelvifen.lanlelor.domain.OrderedComboChoice;
import com.pelvifen.lanlelor.domain.OrderedMealChoices;
import com.pelvifen.lanlelor.domain.OrderedMeals;
import com.pelvifen.features.base.feature.BaseActivity;
import com.pelvifen.features.cart.order.CartOrder;
import com.pelvifen.features.cart.order.CartOrders;
import com.pelvifen.features.cart.order.CartTabAdapter;
import com.pelvifen.features.cart.order.OrderManager;
import com.pelvifen.features.dialog.OrderGroupingConfirmationDialog;
import com.pelvifen.features.dialog.OrderGroupingDialog;
import com.pelvifen.utils.PelvifenSharedPreferencesRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart data and its view are one object: the OrderManager methods edit the static lists below,
 * and the view methods render them.
 */
public class CartView extends LinearLayout implements OrderManager {

    /**
     * Static list of cart items, shared by all instances and kept when the view is rebuilt. It
     * backs cartViewAdapter, and every total, quantity and age check reads it.
     */
    private static final List<CartOrder> cartOrderList = new ArrayList<>();
    /**
     * Only ever set to true, and only in putOrder, so the send reminder is armed at most once for
     * the life of the process.
     */
    private static boolean firstOrder = false;
    /**
     * Static list of tab orders shown by cartTabAdapter. Each entry's position is kept equal to
     * its index by removeTab.
     */
    private static final List<CartOrders> orders = new ArrayList<>();
    private Context context;
    private CartViewListener cartViewListener;
    private TextView tvCartQuantity;
    private TextView tvCartTotal;
    private TextView tvEmptyCart;
    private LinearLayout ll_limited_age_cart;

    /**
     * Both adapters are created by the first instance, bound to that instance's context, and
     * reused by every later CartView.
     */
    private static CartViewAdapter cartViewAdapter;
    private static CartTabAdapter cartTabAdapter;

    private ListView lv;

    private LinearLayout ltCartListHolder;

    private PelvifenSharedPreferencesRepository pelvifenSharedPreferencesRepository;
    private DatabaseAccess dba;
    private Handler handler;

    private SessionPreferences sessionPreferences;

    private BroadcastReceiver updateButtonColorReceiver;

    private PelvifenCustomerStrokeButton buttonAddItemsCart;
    private PelvifenCustomerSolidButton buttonSendOrderCart;

    private LoadingButton loadingButtonSendOrderCart;

    /**
     * 2 selects cartTabAdapter and 1 selects cartViewAdapter. It is chosen once and kept until
     * canUpdateItemsDisplay is set back to true.
     */
    private static Integer currentAdapter;
    private static Boolean canUpdateItemsDisplay = true;

    /**
     * False while the cart is empty. In that state the send button reads Close and only closes the
     * cart.
     */
    private boolean canSendOrdersToServer = true;
    private boolean isShowingTheMessageToRemindUserToSendTheOrder = false;
    /**
     * Set when the first item enters an empty cart and consumed by cartViewWasOpened, so the
     * reminder appears on the next opening only.
     */
    private boolean canShowTheMessageToRemindUserToSendTheOrder = false;

    private LinearLayout ltRememberToSendTheOrder;

    /**
     * Recomputed by verifyHasComboAndChoice after every change to cartOrderList.
     */
    private boolean hasCombo;
    private boolean hasChoice;

    public CartView(Context context) {
        super(context);
        createCartView(context);
    }

    public CartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        createCartView(context);
    }

    public CartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        createCartView(context);
    }

    /**
     * Appends to the shared tab list without refreshing anything, so call update() afterwards.
     */
    public void addCartOrder(CartOrders order){
        orders.add(order);
    }

    public Integer getOrdersSize() {
        return orders.size();
    }

    /**
     * Returns the live static list, not a copy, so edits made through it reach every CartView and
     * cartTabAdapter.
     */
    public List<CartOrders> getOrders(){
        return orders;
    }

    /**
     * Returns false for an index outside the list or a null entry. Otherwise it renumbers the
     * later entries and removes the one at index. For example, removing index 1 of four tabs moves
     * the entries at 2 and 3 to positions 1 and 2.
     */
    public Boolean removeTab(int index) {
        Boolean status = false;
        if (index < 0 || index >= orders.size()) {
            return status;
        } else {
            CartOrders orderRemoved = orders.get(index);

            if (orderRemoved == null) {
                return status;
            }

            // The renumbering runs before the removal, while i still points at each entry's old
            // index, so i - 1 is its new one.
            for (int i = index + 1; i < orders.size(); i++) {
                CartOrders order = orders.get(i);
                order.setPosition(i - 1);
            }

            orders.remove(index);
            status = true;
        }
        return status;
    }

    /**
     * Order matters here: the layout is inflated before any findViewById, the adapters exist
     * before setTheDisplayOfTheCartItems binds one to lv, and the buttons are found before
     * updateButtonColor and update, which style and label them.
     */
    private void createCartView(Context context) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cart_layout, this, true);
        this.context = context;

        pelvifenSharedPreferencesRepository = new PelvifenSharedPreferencesRepository(context);

        dba = PelvifenStatics.databaseAccess;
        handler = new Handler();

        sessionPreferences = new SessionPreferences(context);

        // Created only if absent, so a second CartView keeps the first one's adapters and their
        // listeners.
        if (cartViewAdapter == null) {
            cartViewAdapter = new CartViewAdapter(context, this.getAllOrders(), dba);
        }
        if (cartTabAdapter == null) {
            cartTabAdapter = new CartTabAdapter(context, orders, cartViewAdapter, dba);
        }

        RelativeLayout ltBottomArea = (RelativeLayout) findViewById(R.id.lt_activity_general_slider_menu);

        tvCartQuantity = (TextView) findViewById(R.id.tv_cart_quant);
        tvCartTotal = (TextView) findViewById(R.id.tv_cart_total);
        tvEmptyCart = (TextView) findViewById(R.id.tv_empty_cart);
        LinearLayout ltBackSend = (LinearLayout) findViewById(R.id.lt_cart_back_send_button);
        LinearLayout ltSpace = (LinearLayout) findViewById(R.id.lt_cart_free_space);
        ltCartListHolder = (LinearLayout) findViewById(R.id.lt_cart_list_holder);

        tvCartQuantity.setTextColor(Color.parseColor("#848688"));
        tvCartTotal.setTextColor(Color.parseColor("#848688"));

        tvEmptyCart.setText(context.getResources().getString(R.string.message_for_empty_cart));

        GradientDrawable gdDefault = new GradientDrawable();
        gdDefault.setColor(-1);
        gdDefault.setCornerRadius(DIPtoPixel.convertDIPtoPIXEL(context, 50));

        ll_limited_age_cart = (LinearLayout) findViewById(R.id.ll_limited_age_cart);

        lv = (ListView) findViewById(R.id.list_slider_menu);
        lv.setDrawingCacheBackgroundColor(0);
        lv.setCacheColorHint(0);
        lv.setSelector(android.R.color.transparent);
        lv.setDivider(null);
        lv.setClickable(false);

        // Runs before the buttons are looked up, because it needs only lv and the static adapters.
        this.setTheDisplayOfTheCartItems();

        buttonAddItemsCart = (PelvifenCustomerStrokeButton) findViewById(R.id.btn_add_items_cart);
        buttonSendOrderCart = (PelvifenCustomerSolidButton) findViewById(R.id.btn_send_order_cart);

        loadingButtonSendOrderCart = findViewById(R.id.loading_button);

        this.updateButtonColorReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateButtonColor();
            }
        };

        // Registered here as well as in onAttachedToWindow, which unregisters first so the
        // receiver is not held twice.
        LocalBroadcastManager.getInstance(context).registerReceiver(this.updateButtonColorReceiver, new IntentFilter("updateVisualIdentity"));

        buttonAddItemsCart.setOnClickListener(view -> {
            closeCartView();
        });

        ltSpace.setOnClickListener(view -> {
            closeCartView();
        });

        ltBackSend.setBackground(AppCompatResources.getDrawable(context, R.drawable.bg_bottom_area_of_the_cart));

        // Applies the current theme once, since no broadcast may arrive before the first display.
        this.updateButtonColor();

        loadingButtonSendOrderCart.setOnClickListener(view -> {
            sendOrderFlow();
        });

        buttonSendOrderCart.setOnClickListener(view -> {
            sendOrderFlow();
        });

        // update calls setQuantityAndTotal again. The labels are also set right after the views
        // are found.
        setQuantityAndTotal(context);
        update();
    }

    /**
     * Picks the adapter once per latch. For example, in TAB setup mode with order grouping
     * enabled, currentAdapter becomes 2 and lv shows cartTabAdapter. In any other case it becomes
     * 1 and lv shows cartViewAdapter. Later calls reuse the stored choice until
     * setCanUpdateItemsDisplay(true).
     */
    private void setTheDisplayOfTheCartItems() {
        if (canUpdateItemsDisplay) {
            currentAdapter = isTab() && OrderGroupingConfigManager.INSTANCE.isOrderGroupingEnabled() ? 2 : 1;
            canUpdateItemsDisplay = false;
        }
        lv.setAdapter(currentAdapter.equals(2) ? cartTabAdapter : cartViewAdapter);
    }

    /**
     * Rebinds the adapter and refreshes the labels and buttons. Call it after
     * setCanUpdateItemsDisplay(true) to apply a changed setup mode.
     */
    public void updateTheDisplayOfTheCartItems(){
        this.setTheDisplayOfTheCartItems();
        this.update();
    }

    /**
     * Unregisters before registering, so a view that is detached and attached again keeps a single
     * registration of the receiver.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this.context);
        manager.unregisterReceiver(this.updateButtonColorReceiver);
        manager.registerReceiver(this.updateButtonColorReceiver, new IntentFilter("updateVisualIdentity"));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before the superclass call, so no color broadcast reaches a view that has
        // left the window.
        LocalBroadcastManager.getInstance(this.context).unregisterReceiver(this.updateButtonColorReceiver);
        super.onDetachedFromWindow();
    }

    /**
     * Static latch shared by all instances. Setting it to true lets the next
     * setTheDisplayOfTheCartItems recompute currentAdapter.
     */
    public static void setCanUpdateItemsDisplay(Boolean bol) {
        canUpdateItemsDisplay = bol;
    }

    /**
     * Without a listener, nothing happens. With an empty cart, the button acts as Close.
     * Otherwise, in TAB mode the loading button spins, and then either the grouping dialogs or a
     * direct send follows.
     */
    private void sendOrderFlow() {
        if (cartViewListener == null) {
            return;
        }

        if (!canSendOrdersToServer) {
            closeCartView();
            return;
        }

        if (isTab()) {
            loadingButtonSendOrderCart.setLoading();
        }

        // The grouping flow is chosen from the grouping config for the current setup mode, the
        // stored preferences and whether the mode is TABLE.
        if (OrderGroupingUtils.INSTANCE.shouldShowOrderGroupingFlow(Configs.isOrderGroupingEnabled(dba, sessionPreferences.getSetupMode()), pelvifenSharedPreferencesRepository, SetupMode.TABLE, sessionPreferences.getSetupMode())) {
            orderGroupingConfirmation();
        } else {
            sendOrder();
        }
    }

    /**
     * The first callback opens the grouping dialog. The second sends at once and records when the
     * grouping flow was last shown, so the utils can decide whether to show it again.
     */
    private void orderGroupingConfirmation() {
        OrderGroupingConfirmationDialog orderGroupingConfirmationDialog = new OrderGroupingConfirmationDialog(SetupMode.TABLE, () -> {

            orderGrouping();

            return null;
        }, () -> {

            sendOrder();

            OrderGroupingUtils.INSTANCE.updateLastTimeShowedOrderGroupingFlow(pelvifenSharedPreferencesRepository);

            return null;
        });
        orderGroupingConfirmationDialog.show(((BaseActivity) context).getSupportFragmentManager(), "OrderGroupingConfirmationDialog");
    }

    /**
     * The first callback only closes the cart and sends nothing. The second sends and records the
     * time, as in the confirmation dialog.
     */
    private void orderGrouping() {
        OrderGroupingDialog orderGroupingDialog = new OrderGroupingDialog(SetupMode.TABLE, () -> {

            closeCartView();

            return null;
        }, () -> {

            sendOrder();

            OrderGroupingUtils.INSTANCE.updateLastTimeShowedOrderGroupingFlow(pelvifenSharedPreferencesRepository);

            return null;
        });
        orderGroupingDialog.show(((BaseActivity) context).getSupportFragmentManager(), "OrderGroupingDialog");
    }

    private void sendOrder() {
        if (cartViewListener != null) {
            cartViewListener.sendOrders();
        }
    }

    /**
     * Passes each button's current enabled state, so re-theming keeps a disabled button looking
     * disabled.
     */
    private void updateButtonColor() {
        buttonAddItemsCart.updateTheme(buttonAddItemsCart.isEnabled());
        loadingButtonSendOrderCart.setLoadingButtonBackground(ColorManager.INSTANCE.getColor2(context));
        buttonSendOrderCart.updateTheme(buttonSendOrderCart.isEnabled());
    }

    private void closeCartView() {
        if (cartViewListener != null) {
            cartViewListener.closeCartView();
        }
    }

    /**
     * Refreshes both adapters, whichever one lv shows, and then derives every visible state from
     * the static lists.
     */
    public void update() {
        if (cartViewAdapter != null) {
            cartViewAdapter.notifyDataSetChanged();
        }

        if (cartTabAdapter != null) {
            cartTabAdapter.notifyDataSetChanged();
        }

        setQuantityAndTotal(context);

        // Empty means there are no items and no tabs. The list holder hides, the empty message
        // shows, and sending is turned off.
        if (this.cartIsEmpty()) {
            if (this.ltCartListHolder.getVisibility() != View.GONE) {
                this.ltCartListHolder.setVisibility(View.GONE);
            }

            if (this.tvEmptyCart.getVisibility() != View.VISIBLE) {
                this.tvEmptyCart.setVisibility(View.VISIBLE);
            }

            // Runs only on the change from non-empty to empty, so the reminder is hidden once
            // rather than on every update.
            if (this.canSendOrdersToServer) {
                this.canSendOrdersToServer = false;
                this.hideTheMessageToRemindUserToSendTheOrder();
            }
        } else {
            if (this.ltCartListHolder.getVisibility() != View.VISIBLE) {
                this.ltCartListHolder.setVisibility(View.VISIBLE);
            }

            if (this.tvEmptyCart.getVisibility() != View.GONE) {
                this.tvEmptyCart.setVisibility(View.GONE);
            }

            if (!this.canSendOrdersToServer) {
                this.canSendOrdersToServer = true;
            }

        }

        this.setCartButtons();
        verifyIfHasLimitedAgeOrder();
    }

    /**
     * The cart counts as non-empty while any tab remains, even with no items. This keeps the Send
     * label for a TAB cart whose items are all in tabs.
     */
    public Boolean cartIsEmpty() {
        return cartOrderList.size() == 0 && orders.size() == 0;
    }

    public Boolean currentTabIsEmpty() {
        return cartOrderList.size() == 0;
    }

    /**
     * With an empty cart the second button reads Close. Otherwise KIOSK mode shows Confirm Order
     * and other modes show Send Order. TAB mode uses loadingButtonSendOrderCart, and the other
     * modes use buttonSendOrderCart.
     */
    public void setCartButtons() {

        if (this.cartIsEmpty()) {
            this.buttonAddItemsCart.setText(R.string.button_add_items_cart);
            setCloseButton(this.isTab());

        } else {
            this.buttonAddItemsCart.setText(R.string.button_add_more_items_cart);

            if (isKiosk()) {
                this.setConfirmOrderButton();
            } else {
                this.setSendOrderButton(isTab());
            }
        }
    }

    private void setCloseButton(Boolean isTab) {
        if (isTab) {
            this.buttonSendOrderCart.setVisibility(GONE);
            this.loadingButtonSendOrderCart.setVisibility(VISIBLE);
            this.loadingButtonSendOrderCart.setText(R.string.button_close);
            // setNormal stops any spinner started by sendOrderFlow.
            this.loadingButtonSendOrderCart.setNormal();
        } else {
            this.loadingButtonSendOrderCart.setVisibility(GONE);
            this.buttonSendOrderCart.setVisibility(VISIBLE);
            this.buttonSendOrderCart.setText(R.string.button_close);
            // Removes the arrow and padding that setConfirmOrderButton may have added to the same
            // button.
            this.setTheAppearanceOfTheCloseAndSendOrderButton();
        }
    }

    private void setConfirmOrderButton() {
        this.loadingButtonSendOrderCart.setVisibility(GONE);
        this.buttonSendOrderCart.setVisibility(VISIBLE);
        this.buttonSendOrderCart.setText(R.string.button_confirm_order);
        this.setTheAppearanceOfTheConfirmOrderButton();
    }

    private void setSendOrderButton(Boolean isTab) {
        if (isTab) {
            this.buttonSendOrderCart.setVisibility(GONE);
            this.loadingButtonSendOrderCart.setVisibility(VISIBLE);
            this.loadingButtonSendOrderCart.setText(R.string.button_send_order_cart);
            this.loadingButtonSendOrderCart.setNormal();
        } else {
            this.loadingButtonSendOrderCart.setVisibility(GONE);
            this.buttonSendOrderCart.setVisibility(VISIBLE);
            this.buttonSendOrderCart.setText(R.string.button_send_order_cart);
            this.setTheAppearanceOfTheCloseAndSendOrderButton();
        }
    }

    /**
     * Shared by the Close and Send labels. It clears the compound drawable and padding that the
     * confirm appearance sets.
     */
    private void setTheAppearanceOfTheCloseAndSendOrderButton() {
        this.buttonSendOrderCart.setGravity(Gravity.CENTER);
        this.buttonSendOrderCart.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        this.buttonSendOrderCart.setPadding(0, 0, 0, 0);
    }

    private void setTheAppearanceOfTheConfirmOrderButton() {
        this.buttonSendOrderCart.setTypeface(null, Typeface.BOLD);
        this.buttonSendOrderCart.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        Drawable img = AppCompatResources.getDrawable(this.context,R.drawable.ic_arrow);
        this.buttonSendOrderCart.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, img, null);
        // The padding is in raw pixels, not dp, unlike the corner radius converted with DIPtoPixel
        // above.
        this.buttonSendOrderCart.setPadding(45, 0, 45, 0);
    }

    /**
     * Compares the stored setup mode with the enum's value. These three checks read preferences on
     * every call, so a mode change shows at once.
     */
    public boolean isKiosk() {
        return sessionPreferences.getSetupMode() == SetupMode.KIOSK.getValue();
    }

    public boolean isTable() {
        return sessionPreferences.getSetupMode() == SetupMode.TABLE.getValue();
    }

    public boolean isTab() {
        return sessionPreferences.getSetupMode() == SetupMode.TAB.getValue();
    }

    /**
     * Shows the "do not forget to send" text once after the first item is added. The flip then
     * sets the flag back to false.
     */
    public void cartViewWasOpened() {
        if (this.canShowTheMessageToRemindUserToSendTheOrder) {
            this.showTheMessageToRemindUserToSendTheOrder(false);
            this.canShowTheMessageToRemindUserToSendTheOrder = !this.canShowTheMessageToRemindUserToSendTheOrder;
        }
    }

    public void cartViewWasClosed() {
        this.hideTheMessageToRemindUserToSendTheOrder();
    }

    /**
     * Looks the views up on each call and keeps the layout, so
     * hideTheMessageToRemindUserToSendTheOrder can hide it later. When cartOrderNotSent is true,
     * the text says the order was not sent instead.
     */
    public void showTheMessageToRemindUserToSendTheOrder(boolean cartOrderNotSent) {
        this.ltRememberToSendTheOrder = findViewById(R.id.lt_remember_to_send_the_order);
        TextView tvRememberToSendTheOrder = findViewById(R.id.tv_remember_to_send_the_order);

        Animation animFadeOut = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_dialog_zoom_open);
        this.ltRememberToSendTheOrder.startAnimation(animFadeOut);
        this.ltRememberToSendTheOrder.setVisibility(View.VISIBLE);

        if (cartOrderNotSent) {
            tvRememberToSendTheOrder.setText(this.getResources().getString(R.string.cart_order_not_sent));
        } else {
            tvRememberToSendTheOrder.setText(this.getResources().getString(R.string.do_not_forget_to_send));
        }

        this.isShowingTheMessageToRemindUserToSendTheOrder = true;
    }

    /**
     * Does nothing unless the message is marked as showing. After hiding, the flip sets the flag
     * back to false.
     */
    private void hideTheMessageToRemindUserToSendTheOrder() {
        if (!this.isShowingTheMessageToRemindUserToSendTheOrder) {
            return;
        }
        if (this.ltRememberToSendTheOrder != null &&
                this.ltRememberToSendTheOrder.getVisibility() == View.VISIBLE) {
            this.ltRememberToSendTheOrder.setVisibility(View.GONE);
        }
        this.isShowingTheMessageToRemindUserToSendTheOrder = !this.isShowingTheMessageToRemindUserToSendTheOrder;
    }

    /**
     * The adapters are static, so the last listener set here serves clicks in every CartView. A
     * null listener leaves the adapters' previous listeners in place.
     */
    public void setCartViewListener(CartViewListener cartViewListener) {
        this.cartViewListener = cartViewListener;
        if (cartViewListener != null) {
            if (this.cartViewAdapter != null) {
                this.cartViewAdapter.setCartViewAdapterListener(new CartViewAdapterListener() {

                    public void onEditOrder(int position) {
                        // position indexes the static item list. Orders that are neither meals nor
                        // combos are ignored.
                        CartOrder cartOrder = cartOrderList.get(position);

                        if (cartOrder.getOrder() instanceof OrderedMeals) {
                            cartViewListener.editOrderedMeals(cartOrder);
                        } else if (cartOrder.getOrder() instanceof OrderedCombo) {
                            cartViewListener.editOrderedCombo(cartOrder, position);
                        }
                    }

                    public void onRemoveOrder(int position) {
                        cartViewListener.removeOrder(position);
                    }
                });
            }
            if (this.cartTabAdapter != null) {
                this.cartTabAdapter.setCartTabAdapterListener(new CartTabAdapterListener() {
                    @Override
                    public void expandable(int position) {
                        cartViewListener.expandable(position);
                    }

                    @Override
                    public void onRemoveTab(int position) {
                        cartViewListener.removeTab(position);
                    }
                });
            }
        }
    }

    /**
     * The quantity is a float sum of item quantities. 0 clears both labels, 1 uses the singular
     * string, and, for example, 3 prints through the plural format as (int) 3. The subtotal uses
     * getTotalPriceToShow, formatted to two decimals in the default locale.
     */
    public void setQuantityAndTotal(Context context) {
        float totalQuant = getTotalQuantity();
        if (totalQuant == 0) {
            tvCartQuantity.setText("");
            tvCartTotal.setText("");
        } else if (totalQuant == 1) {
            tvCartQuantity.setText(context.getResources().getString(R.string.action_bar_one_item));
            tvCartTotal.setText(String.format("Subtotal: R$ %.2f", getTotalPriceToShow()));
        } else {
            tvCartQuantity.setText(String.format(context.getResources().getString(R.string.action_bar_more_items), (int) totalQuant));
            tvCartTotal.setText(String.format("Subtotal: R$ %.2f", getTotalPriceToShow()));
        }
    }

    /**
     * Shows the age warning if any item is age-limited and returns at the first one. Otherwise it
     * hides the warning. An empty list hides it.
     */
    private void verifyIfHasLimitedAgeOrder() {
        for (CartOrder ord : cartOrderList) {
            if (ord.isAgeLimited()) {
                if (ll_limited_age_cart.getVisibility() != View.VISIBLE) {
                    ll_limited_age_cart.setVisibility(View.VISIBLE);
                }
                return;
            }
        }
        if (ll_limited_age_cart.getVisibility() != View.GONE) {
            ll_limited_age_cart.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes the children before their parents: the meal choices before the meals, and for a
     * combo, every meal's choices, then the meals, the combo choices and finally the combo. It
     * does nothing when dba is null.
     */
    private void removeOrderFromBd(CartOrder order) throws Exception {
        if (dba != null) {
            if (order.getOrder() instanceof OrderedMeals) {
                OrderedMeals o = (OrderedMeals) order.getOrder();
                dba.removeOrderedMealChoice(o.getOrderedMealChoices());
                dba.removeOrderedMeals(o);
            } else if (order.getOrder() instanceof OrderedCombo) {
                OrderedCombo o = (OrderedCombo) order.getOrder();
                for (OrderedMeals m : o.getOrderedMeals()) {
                    dba.removeOrderedMealChoice(m.getOrderedMealChoices());
                }
                dba.removeOrderedMeals(o.getOrderedMeals());
                dba.removeOrderedComboChoice(o.getOrderedComboChoices());
                dba.removeOrderedCombo(o);
            }
        }
    }

    // OrderManager

    @Override
    public void putOrder(OrderedCombo orderedCombo) {
        // Arms the reminder only for the first item ever added to an empty cart. Later first items
        // after a clear do not re-arm it, because firstOrder stays true.
        if (cartOrderList.size() == 0 && !firstOrder) {
            firstOrder = true;
            canShowTheMessageToRemindUserToSendTheOrder = true;
        }
        cartOrderList.add(new CartOrder(orderedCombo, dba));
        this.verifyHasComboAndChoice();
    }

    @Override
    public void putOrder(OrderedMeals orderedMeal) {
        if (cartOrderList.size() == 0 && !firstOrder) {
            firstOrder = true;
            canShowTheMessageToRemindUserToSendTheOrder = true;
        }
        cartOrderList.add(new CartOrder(orderedMeal, dba));
        this.verifyHasComboAndChoice();
    }

    @Override
    public CartOrder getOrder(int position) {
        if (position < 0 || position >= getAllOrders().size()) {
            return null;
        }
        return getAllOrders().get(position);
    }

    @Override
    public List<CartOrder> getAllOrders() {
        return cartOrderList;
    }

    @Override
    public float getTotalQuantity() {
        float total = 0;
        for (CartOrder ord : cartOrderList) {
            total += ord.getQuantity();
        }
        return total;
    }

    @Override
    public float getTotalPrice() {
        float total = 0;
        for (CartOrder ord : cartOrderList) {
            total += ord.getTotalPrice(false);
        }
        // Rounded to cents as Order rounds its subtotal: this is the amount a payment charges.
        return com.pelvifen.core.extension.FloatKtKt.round(total);
    }

    /**
     * Unlike getTotalPrice, each item is priced with its own rotation flag and the sum is not
     * rounded. This is the value shown in the subtotal label.
     */
    @Override
    public float getTotalPriceToShow() {
        float total = 0;
        for (CartOrder ord : cartOrderList) {
            total += ord.getTotalPrice(ord.isOrderFromRotation());
        }
        return total;
    }

    @Override
    public boolean hasLimitedAgeOrder() {
        if (cartOrderList != null) {
            for (CartOrder ord : cartOrderList) {
                if (ord.isAgeLimited()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns false for an out-of-range position. Otherwise it tracks a cancel event, removes the
     * item from memory at once and deletes its rows on a background thread. A database failure is
     * only printed, so the item stays gone from the cart even if its rows remain.
     */
    @Override
    public boolean removeOrder(int position) {
        if (position < 0 || position >= getAllOrders().size()) {
            return false;
        }
        final CartOrder ord = cartOrderList.get(position);

        ProductConversionEvent event = new ProductConversionEvent(this.getContext(), ProductConversionEvent.StatusProductConversionEvent.CANCELED_CART);
        event.setOrigin(ord.getOrigin());
        event.setProductName(ord.getOrderName());
        PelvifenTracker pelvifenTracker = new PelvifenTracker(this.getContext());
        pelvifenTracker.trackEvent(event);

        cartOrderList.remove(position);
        this.verifyHasComboAndChoice();

        final PelvifenThread removeOrderFromBdThread = new PelvifenThread(PelvifenThread.Type.CART_VIEW, new Runnable() {
            @Override
            public void run() {
                try {
                    removeOrderFromBd(ord);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        removeOrderFromBdThread.start();
        return true;
    }

    @Override
    public boolean hasOrder() {
        return cartOrderList != null && cartOrderList.size() > 0;
    }

    @Override
    public boolean hasRotationOrder() {
        if (cartOrderList != null) {
            for (CartOrder ord : cartOrderList) {
                if (ord.isOrderFromRotation()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sums the quantities of meal items whose price id matches any price of the given meal. Combos
     * are not counted. For example, two items of quantity 2 and 1 with matching price ids give 3.
     */
    @Override
    public int getOrderedQuantityOfAMeal(MenuMeals meal) {
        int qtn = 0;

        if (cartOrderList != null) {
            for (CartOrder ord : cartOrderList) {
                if (ord.getOrder() instanceof OrderedMeals) {
                    MenuMealPrices orderedPrice = ((OrderedMeals) ord.getOrder()).getMenuMealPrice();
                    if (meal.getMenuMealPrices() != null) {
                        for (MenuMealPrices mealPrice : meal.getMenuMealPrices()) {
                            if (mealPrice.getId().equals(orderedPrice.getId())) {
                                qtn += ord.getQuantity();
                            }
                        }
                    }
                }
            }
        }
        return qtn;
    }

    /**
     * Clears only the item list and the four order tables, not the tab list, which clearOrdersTabs
     * handles. If one delete throws, the later deletes and the flag recomputation are skipped, and
     * the error is only printed.
     */
    @Override
    public void clearOrders(String location) {
        CartBeingCleaned event = new CartBeingCleaned(context);
        event.setLocation(location);
        PelvifenStatics.pelvifenTracker.trackEvent(event);

        try {
            cartOrderList.clear();
            dba.deleteAll(OrderedMeals.class);
            dba.deleteAll(OrderedMealChoices.class);
            dba.deleteAll(OrderedCombo.class);
            dba.deleteAll(OrderedComboChoice.class);
            this.verifyHasComboAndChoice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearOrdersTabs(){
        orders.clear();
    }

    /**
     * Scans every item. A combo counts as having a choice if it has combo-level choices or, only
     * when it has none, if any of its meals has meal choices.
     */
    private void verifyHasComboAndChoice() {
        this.hasCombo = false;
        this.hasChoice = false;

        for (CartOrder cartOrder : cartOrderList) {
            if (cartOrder.getOrder() instanceof OrderedCombo) {
                this.hasCombo = true;

                OrderedCombo o = (OrderedCombo) cartOrder.getOrder();

                if (o.getOrderedComboChoices().size() > 0) {
                    this.hasChoice = true;
                } else {
                    for (OrderedMeals m : o.getOrderedMeals()) {
                        if (m.getOrderedMealChoices().size() > 0) {
                            this.hasChoice = true;
                        }
                    }
                }
            } else if (cartOrder.getOrder() instanceof OrderedMeals) {
                OrderedMeals o = (OrderedMeals) cartOrder.getOrder();
                if (o.getOrderedMealChoices().size() > 0) {
                    this.hasChoice = true;
                }
            }
        }
    }

    public boolean hasCombo() {
        return this.hasCombo;
    }

    public boolean hasChoice() {
        return this.hasChoice;
    }

}
