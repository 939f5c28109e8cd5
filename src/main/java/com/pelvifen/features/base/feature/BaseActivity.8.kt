package com.pelvifen.features.base.feature

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.core.commons.DIPtoPixel
import com.pelvifen.core.configs.ColorManager
import com.pelvifen.core.configs.Configs
import com.pelvifen.core.fonts.FontFactory
import com.pelvifen.core.session.preferences.SessionPreferences
import com.pelvifen.features.actionbar.Actionable
import com.pelvifen.features.actionbar.bar.ActionBar
import com.pelvifen.features.cart.CartView
import com.pelvifen.features.home.HomeActivity
import com.pelvifen.features.waiterinteraction.WaiterInteractionDialog

open class BaseActivity() : FragmentActivity(), BaseContract.View {
  private var actionBar: ActionBar? = null
  private var actionable: Actionable? = null
  private var backActive = false
  private var backButtonCartFull: GradientDrawable? = null
  private var cart = false
  private var cartView: CartView? = null
  private var hasWaiter = false
  private var ltCartButton: LinearLayout? = null
  private var sessionPreferences: SessionPreferences? = null
  private var tfLight: Typeface? = null
  private var tfStrong: Typeface? = null
  private var tsCartButton: TextView? = null
  private var name: String? = null
  private var menuType: Int = 1
  internal var dl: DrawerLayout? = null
  private var canReinitialize = false
  private lateinit var databaseAccess: DatabaseAccess
  private lateinit var waiterInteractionDialog: WaiterInteractionDialog
  private lateinit var waiterOptionsPopup: PopupWindow

  fun initialize(
    backActive: Boolean,
    menuType: Int,
    name: String,
    dba: DatabaseAccess?,
    cart: Boolean,
    actionable: Actionable?,
  ) {
    this.backActive = backActive
    this.name = name
    this.cart = cart
    this.menuType = menuType
    this.actionable = actionable
    this.canReinitialize = true

    tfStrong = FontFactory.getInstance().getFont(this, Configs.getMainFont(databaseAccess))
    tfLight = FontFactory.getInstance().getFont(this, Configs.getSecondFont(databaseAccess))

    cartView?.setCartViewListener(cartViewListener)

    val gradientDrawable = GradientDrawable()
    gradientDrawable.cornerRadius = 4f
    gradientDrawable.setStroke(2, 0x22000000)
    gradientDrawable.setColor(Color.TRANSPARENT)

    backButtonCartFull = GradientDrawable()
    backButtonCartFull?.cornerRadius = 4f
    backButtonCartFull?.setColor(ColorManager.getColor2(this))

    // Throws if the configuration returns null.
    this.hasWaiter = Configs.hasCallWaiter(databaseAccess)!!

    val window = GradientDrawable()
    window.setColor(Color.WHITE)
    window.cornerRadius = DIPtoPixel.convertDIPtoPIXEL(this, 50)

    dl = findViewById(R.id.drawer_layout)
    val toggle: ActionBarDrawerToggle = object : ActionBarDrawerToggle(this, dl, 0, 0) {}
    dl?.setDrawerListener(toggle)

    lockDrawer(cart)

    val list: MutableList<Actionable?> = mutableListOf()
    if (cart) {
      list.add(object : Actionable {
        override val view: View
          get() {
            val button = layoutInflater.inflate(R.layout.action_item_cart, null)
            ltCartButton = button.findViewById(R.id.rl_action_cart)
            // Toggles the right-side drawer
            ltCartButton?.setOnClickListener(View.OnClickListener {
              // The cart button toggles the right-side drawer.
              if (dl?.isDrawerOpen(Gravity.RIGHT)!!) {
                closeDrawer()
              } else {
                openDrawer()
              }
            })

            // setBackground exists only from API 16, so older releases use the deprecated setter.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
              ltCartButton?.setBackgroundDrawable(backButtonCartFull)
            } else {
              ltCartButton?.setBackground(backButtonCartFull)
            }

            tsCartButton = button.findViewById(R.id.ts_action_quant)
            tsCartButton?.gravity = Gravity.CENTER

            // The configuration picks which of the two loaded fonts shows the cart quantity.
            if (Configs.isActionBarMainFont(getDatabaseAccess())) {
              tsCartButton?.typeface = getTfStrong()
            } else {
              tsCartButton?.typeface = getTfLight()
            }

            return button
          }
      })
    } else {
      if (null != actionable) {
        list.add(actionable)
      }
    }

    initCustomization(dba)

    actionBar?.rebuild(this.menuType)
  }

  final override fun enableBackButton() {
    actionBar!!.setBackground(ContextCompat.getColor(this, R.color.background_gray))
    actionBar!!.enableBackButton(View.OnClickListener {
      verifyOnBackPressed()
    }, ColorManager.getColor2(this))
  }

  fun openWaiterInteractionDialog() {
    if (::waiterInteractionDialog.isInitialized.not()) {
      // One dialog instance is created lazily and reused for the activity's lifetime.
      waiterInteractionDialog = WaiterInteractionDialog.newInstance(this) { enableUpdatingApp() }
    }
    if (waiterInteractionDialog.isVisible) return
    waiterInteractionDialog.setOnDismissListener { di ->
      if (activity is HomeActivity && sessionPreferences?.setupMode != 1 && sessionPreferences?.setupMode != 2) {
        cartViewControl?.clearOrders("openWaiterInteractionDialog in BaseActivity")
        this.goToSplash(this.activity)
        finish()
      }
    }
    waiterInteractionDialog.arguments = Bundle().apply {
      // A null cartView gives false, so the dialog asks about clearing the cart only when it is
      // known to hold items.
      putBoolean(waiterInteractionDialog.SHOULD_ASK_TO_CLEAR_CART_ON_REGISTERING_OPERATING_MODE, cartView?.cartIsEmpty() == false)
    }
    // commitNow adds the fragment synchronously, so a quick second call sees isAdded and does not
    // add it twice.
    if (!waiterInteractionDialog.isAdded) {
      supportFragmentManager.beginTransaction().add(waiterInteractionDialog, "waiterInteractionDialog").commitNow()
    }
  }

  final override fun enableCartButton() {
    actionBar!!.setBackground(ContextCompat.getColor(this, R.color.background_gray))
    configureCartQuantity()

    actionBar!!.enableCart(View.OnClickListener {
      // The first listener shows the waiter popup only when calling a waiter or an invoice menu
      // type 1 to 3 is configured; the second opens the cart drawer.
      if (Configs.hasCallWaiter(databaseAccess) == true || hasOptions()) {
        openWaiterPopup(actionBar, ContextCompat.getColor(this, R.color.background_gray))
      }
    }, View.OnClickListener {
      openDrawer()
    })
  }

  private fun hasOptions(): Boolean {
    return Configs.getInvoiceMenuType(databaseAccess) == 1
        || Configs.getInvoiceMenuType(databaseAccess) == 2
        || Configs.getInvoiceMenuType(databaseAccess) == 3
  }

  private fun openWaiterPopup(view: View?, color: Int) {
    val popupView = layoutInflater.inflate(R.layout.layout_popup_waiter_options, null)

    if (!::waiterOptionsPopup.isInitialized) {
      waiterOptionsPopup = PopupWindow(this)
    }
    // Returning here keeps repeated taps from stacking a second popup.
    if (waiterOptionsPopup.isShowing) return

    waiterOptionsPopup.contentView = popupView
    // A non-null background, even transparent, makes dimBehind take its wrapped-content branch.
    waiterOptionsPopup.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    waiterOptionsPopup.width = ViewGroup.LayoutParams.WRAP_CONTENT
    waiterOptionsPopup.height = ViewGroup.LayoutParams.WRAP_CONTENT
    waiterOptionsPopup.setOutsideTouchable(false)
    waiterOptionsPopup.isFocusable = true
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
      popupView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
          or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
          or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
    }

    val displaymetrics = DisplayMetrics()
    val windowManager = activity.windowManager
    windowManager?.defaultDisplay?.getMetrics(displaymetrics)
    popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    // Horizontal offset in pixels, putting the popup near the anchor's right edge: anchor 1080,
    // popup 300 gives 1080 - 300 - 165 = 615. A null anchor makes the next line throw.
    val width = view?.width?.minus(popupView.measuredWidth)?.minus(165)
    waiterOptionsPopup.showAsDropDown(view, width!!, 0)

    dimBehind(waiterOptionsPopup)

    setWaiterOptionsPopup(popupView, color)
  }

  // Dims the screen behind the popup by updating the layout of its window container
  open fun dimBehind(popupWindow: PopupWindow) {
    // The window root is the content's nearest ancestor that is directly attached to the window
    // manager. A background wrapper sits around the content only when a background is set, and
    // from M on a further decor layer wraps that, hence one or two parents up.
    val container = if (popupWindow.background == null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        popupWindow.contentView.parent as View
      } else {
        popupWindow.contentView
      }
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        popupWindow.contentView.parent.parent as View
      } else {
        popupWindow.contentView.parent as View
      }
    }
    val context = popupWindow.contentView.context
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    val p = container.layoutParams as WindowManager.LayoutParams

    with(p) {
      // Assigning replaces every flag the popup window had, rather than adding to them.
      flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
      // 0.7 darkens what lies behind to 70% black; 0 would leave it undimmed and 1 fully black.
      dimAmount = 0.7f
    }

    // Changed layout params take effect on a shown window only through this call.
    wm.updateViewLayout(container, p)
  }
}
