package com.pelvifen.jobs.menu

import android.os.Handler
import android.os.Looper
import android.view.View
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import com.pelvifen.R
import com.pelvifen.core.session.SetupMode
import com.pelvifen.features.home.HomeActivity
import com.pelvifen.features.menu.MenuActivity
import com.pelvifen.host.Host
import com.pelvifen.host.Tablet
import org.robolectric.shadows.ShadowPausedAsyncTask

/** Menu helpers on top of host/Tablet: a table tablet's Home, a menu opened from its side menu, a product's row. */
object MenuTablet {
    fun tableHome(table: Int = 5): HomeActivity = Tablet.open(Tablet.setUp(SetupMode.TABLE, table))

    /** Taps the side-menu item [label] on Home and opens the menu it starts, its product list filled. */
    fun openMenu(home: HomeActivity, label: String): MenuActivity {
        Tablet.tap(home.window.decorView, label)
        val menu = Tablet.open<MenuActivity>(Tablet.nextStarted(home, MenuActivity::class.java, 5000))
        Host.waitUntil(10000) { (products(menu).adapter?.itemCount ?: 0) > 0 && products(menu).childCount > 0 }
        return menu
    }
    fun products(menu: MenuActivity): RecyclerView = menu.findViewById(R.id.recycler_view_product)

    /** The shown row of [list] that reads [name] (product names are shown capitalised word by word). */
    fun row(list: View, name: String): View =
        Tablet.find(list) { it.parent === list && Tablet.text(it, name, ignoreCase = true) != null } ?: error("no '$name' row shown")
    /** Taps the view [id] in the row of [list] that reads [name]. */
    fun tapIn(list: View, name: String, id: Int) = Tablet.tap(row(list, name).findViewById<View>(id))


    /** The app builds dialog views in PelvifenThread tasks; Robolectric's view animations need a looper thread, so the tasks run on the main looper. */
    fun tasksOnMainLooper() = ShadowPausedAsyncTask.overrideExecutor { r -> Handler(Looper.getMainLooper()).post(r) }

    fun settle(ms: Long) = runCatching { Host.waitUntil(ms) { false } }
}
