/*
 * Shows a flat list of ProductAdapterItem in a RecyclerView as two kinds of row. HEADER items get
 * a header holder and every other type gets a product holder. The view type is the item type's
 * enum ordinal, so getItemViewType and onCreateViewHolder split the rows the same way. Binding
 * hands all view setup to the constructors of CreateHeaderProductAdapterItemView or
 * CreateProductAdapterItemView, and the adapter keeps neither object.
 */
package com.pelvifen.features.menutest.productsadapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlelor.DatabaseAccess
import com.pelvifen.R
import com.pelvifen.core.listeners.OpenOrderDialogListener
import com.pelvifen.features.menutest.productsadapter.createitem.CreateHeaderProductAdapterItemView
import com.pelvifen.features.menutest.productsadapter.createitem.CreateProductAdapterItemView
import com.pelvifen.features.menutest.productsadapter.holder.HeaderProductAdapterHolder
import com.pelvifen.features.menutest.productsadapter.holder.ProductAdapterHolder
import com.pelvifen.features.menutest.productsadapter.item.ProductAdapterItem
import com.nostra13.universalimageloader.core.ImageLoader

class ProductAdapter(
    private val products: List<ProductAdapterItem>,
    private val dba: DatabaseAccess,
    private val context: Context,
    private val typeOfMenu: Int,
    private val imageLoader: ImageLoader,
    private val isTab: Boolean = false,
    private val listener: OpenOrderDialogListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any ordinal other than HEADER's falls through to the product row.
        return if (viewType == ProductAdapterItem.ProductAdapterItemType.HEADER.ordinal) {
            HeaderProductAdapterHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_header_product_holder, parent, false)
            )
        } else {
            ProductAdapterHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_product_item, parent, false),
                context,
                dba
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Reads the item by the holder's adapterPosition rather than by the position argument.
        val item = products[holder.adapterPosition]

        if (item.type == ProductAdapterItem.ProductAdapterItemType.HEADER) {
            // This cast holds because onCreateViewHolder made a header holder for the HEADER
            // ordinal.
            holder as HeaderProductAdapterHolder
            CreateHeaderProductAdapterItemView(holder, item, dba, context, holder.getAdapterPosition())
        } else {
            holder as ProductAdapterHolder
            // Only the constructor's side effects matter, since the object is dropped after it
            // fills the holder.
            CreateProductAdapterItemView(holder, item, context, imageLoader, typeOfMenu, isTab, listener)
        }
    }

    override fun getItemCount(): Int {
        return products.size
    }

    override fun getItemViewType(position: Int): Int {
        // The base result is thrown away, and only the item type's ordinal is returned.
        super.getItemViewType(position)
        return products[position].type.ordinal
    }

    /**
     * A bounds-checked lookup that returns null out of range; for example, with 5 items both -1
     * and 5 give null.
     */
    fun getItem(position: Int): ProductAdapterItem? {
        val size = products.size

        return if (position >= 0 && position < size) products[position] else null
    }
}
