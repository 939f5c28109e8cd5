package com.pelvifen.jobs.b1

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelvifen.R
import com.pelvifen.core.session.SetupMode
import com.pelvifen.features.home.HomeActivity
import com.pelvifen.features.menu.MenuActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import org.robolectric.shadows.ShadowPausedAsyncTask

/** Section B helpers on top of host/Tablet: a table tablet's Home, a menu opened from its side menu, finding views. */
object B1Tablet {
    fun tableHome(table: Int = 5): HomeActivity = Tablet.open(Tablet.setUp(SetupMode.TABLE, table))

    /** Clicks the side-menu item [label] on Home and opens the menu it starts, its product list filled and laid out. */
    fun openMenu(home: HomeActivity, label: String): MenuActivity {
        clickable(text(home.window.decorView, label) ?: error("no '$label' in the side menu"))!!.performClick()
        val menu = Tablet.open<MenuActivity>(Tablet.nextStarted(home, MenuActivity::class.java, 5000))
        val products = products(menu)
        Host.waitUntil(10000) { (products.adapter?.itemCount ?: 0) > 0 }
        layout(products)
        return menu
    }
    fun products(menu: MenuActivity): RecyclerView = menu.findViewById(R.id.recycler_view_product)

    /** The app builds dialog views in PelvifenThread tasks; Robolectric's view animations need a looper thread, so the tasks run on the main looper. */
    fun tasksOnMainLooper() = ShadowPausedAsyncTask.overrideExecutor { r -> Handler(Looper.getMainLooper()).post(r) }

    fun settle(ms: Long) = runCatching { Host.waitUntil(ms) { false } }

    fun find(v: View, p: (View) -> Boolean): View? {
        if (v.visibility == View.VISIBLE && p(v)) return v
        if (v is ViewGroup && v.visibility == View.VISIBLE) for (i in 0 until v.childCount) find(v.getChildAt(i), p)?.let { return it }
        return null
    }
    fun idName(v: View) = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
    /** The shown text view reading [t] (case aside: product names are shown capitalised word by word). */
    fun text(v: View, t: String) = find(v) { it is TextView && it.text.toString().equals(t, ignoreCase = true) }
    fun clickable(v: View?): View? { var c = v; while (c != null && !c.hasOnClickListeners()) c = c.parent as? View; return c }
    /** The row of a list holding [t], and in it the first clicking view named [id]. */
    fun inRow(list: View, t: String, id: String): View? {
        var row: View? = text(list, t)
        while (row != null && row.parent !== list) row = row.parent as? View
        return row?.let { r -> find(r) { idName(it) == id } }
    }
    /** Lays a view out at tablet width: the bare layouts give the product list no height of its own. */
    fun layout(v: View, w: Int = 1280) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        v.layout(0, 0, w, v.measuredHeight)
    }
    fun root(a: Activity): View = a.window.decorView
}
