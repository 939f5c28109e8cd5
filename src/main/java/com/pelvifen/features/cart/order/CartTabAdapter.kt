/*
 * Builds the rows of the cart screen's tab list. Row 0 is the current cart, shown through the
 * shared CartViewAdapter. Each later row shows one entry of `orders`, in reverse order, through a
 * new CartViewAdapter. Chevron and delete clicks become tab indexes that go to the listener, which
 * must be set through setCartTabAdapterListener before any click or the lateinit access throws.
 * The current tab's expanded flag is kept here, while the other tabs read theirs from
 * isExpandable.
 */
package com.pelvifen.features.cart.order

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.core.listeners.CartTabAdapterListener
import com.pelvifen.databinding.CartTabItemBinding
import com.pelvifen.features.cart.CartViewAdapter

//Adapter for Tab tags on the cart screen
class CartTabAdapter(private val context: Context,
                     private var orders: MutableList<CartOrders>,
                     private val cartViewAdapter: CartViewAdapter?,
                     private val dba: DatabaseAccess) : BaseAdapter(){

    private var currentTabIsExpanded = true
    private lateinit var cartTabAdapterListener: CartTabAdapterListener
    private lateinit var cartTabItemBinding: CartTabItemBinding

    /**
     * The extra row is the current tab at position 0, so the count is 1 even when orders is empty.
     */
    override fun getCount(): Int = orders.size+1

    /**
     * Shifts past the current tab, so position 0 maps to index -1 and throws.
     */
    override fun getItem(position: Int): Any = orders[position - 1]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, view: View?, viewGroup: ViewGroup?): View {
        if (isCurrentTab(position)){
            cartViewAdapter?.let {
                if (it.isEmpty) {
                    // An empty current cart gets a blank View, so no header or chevron is drawn
                    // for it.
                    return View(context)
                }
            }
        }
        return createView(position)
    }

    private fun createView(position: Int): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The binding field is replaced on every call, and the set* helpers read it, so they must
        // run after this line.
        cartTabItemBinding = CartTabItemBinding.inflate(inflater)
        if (isCurrentTab(position)){
            setCurrentTabLayout()
        }else{
            // With 3 orders, position 1 shows orders[2] and position 3 shows orders[0].
            setTabLayout( orders.reversed()[position - 1] )
        }

        cartTabItemBinding.btnChevron.setOnClickListener{
            // Undoes the reversal: with 3 orders, position 1 gives 2, matching the lookup above.
            val tabIndex = orders.size - position

            var newTabIndex = tabIndex
            if (isCurrentTab(position)){
                currentTabIsExpanded = !currentTabIsExpanded
                // The current tab flips its own flag here and reports -1 instead of an index.
                newTabIndex = -1
            }
            cartTabAdapterListener.expandable(newTabIndex)
        }

        cartTabItemBinding.btnDeleteTab.setOnClickListener {
                // Same mapping as the chevron; the delete button is hidden on the current tab.
                val tabIndex = orders.size - position
                cartTabAdapterListener.onRemoveTab(tabIndex)
        }

        return cartTabItemBinding.root
    }

    private fun isCurrentTab(position: Int) = position==0

    private fun setCurrentTabLayout(){
        cartTabItemBinding.btnDeleteTab.visibility = View.GONE
        cartViewAdapter?.let{
            cartTabItemBinding.lvTabItems.adapter = it
        }
        setTheVisibilityOfTheTabItems(currentTabIsExpanded)
    }

    private fun setTabLayout(cartOrder: CartOrders) {
        cartTabItemBinding.tvGroupTitle.text =  String.format(context.resources.getString(R.string.tab_number), cartOrder.tabCode)
        val cartViewAdapter = CartViewAdapter(context, cartOrder.orders, dba, /* isReducedView: full rows, with prices */ false)
        cartTabItemBinding.lvTabItems.adapter = cartViewAdapter
        setTheVisibilityOfTheTabItems(cartOrder.isExpandable)
    }

    private fun setTheVisibilityOfTheTabItems(isExpanded: Boolean){
        if (isExpanded){
            cartTabItemBinding.lvTabItems.visibility = View.VISIBLE
            // Rotation 0 marks an expanded tab and 180 a collapsed one.
            cartTabItemBinding.btnChevron.rotation = 0F
        }else{
            cartTabItemBinding.lvTabItems.visibility = View.GONE
            cartTabItemBinding.btnChevron.rotation = 180F
        }
    }

    fun setCartTabAdapterListener(cartTabAdapterListener: CartTabAdapterListener){
        this.cartTabAdapterListener = cartTabAdapterListener
    }

}
