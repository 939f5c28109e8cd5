/*
 * Builds an ordered tree of menu items: each node holds a value and its children, kept sorted by
 * the value's Orderable order unless sorting is deferred. removeById drops a direct child whose
 * Separator, Category or Product id matches. foreachDepthFirst visits nodes in pre-order and skips
 * non-visitable subtrees.
 */
package com.pelvifen.core.dataStructure.tree

import com.pelvifen.features.menutest.loadinformation.model.Category
import com.pelvifen.features.menutest.loadinformation.model.Orderable
import com.pelvifen.features.menutest.loadinformation.model.Product
import com.pelvifen.features.menutest.loadinformation.model.Separator

open class TreeNode(
    var parentId: Int,
    var value: Any,
    var isVisitable: Boolean = true
) {
    val children: MutableList<TreeNode> = mutableListOf()

    //reorderChildren can be disabled for bulk adds; the children then stay unsorted until sortChildren is called
    fun add(child: TreeNode, reorderChildren: Boolean = true) {
        this.children.add(child)
        if(reorderChildren) {
            sortChildren()
        }
    }

    fun remove(child: TreeNode) {
        this.children.remove(child)
    }

    fun removeById(id: Int, reorderChildren: Boolean = true) {
        // Only direct children are searched and only the first match is removed; returning at once
        // also avoids continuing to iterate a list just modified.
        for (child in this.children) {
            when(val childValue = child.value) {
                is Separator ->
                    if(childValue.id == id) {
                        remove(child)
                        if(reorderChildren)
                            sortChildren()
                        return
                    }
                is Category ->
                    if(childValue.id == id) {
                        remove(child)
                        if(reorderChildren)
                            sortChildren()
                        return
                    }
                is Product ->
                    if(childValue.id == id) {
                        remove(child)
                        if(reorderChildren)
                            sortChildren()
                        return
                    }
            }
        }
    }

    fun sortChildren() {
        val sortedChildren = mutableListOf<TreeNode>()
        sortedChildren.addAll(this.children)
        this.children.clear()
        // sortedBy is stable, so children with equal order, including non-Orderable ones counted
        // as 0, keep insertion order.
        this.children.addAll(sortedChildren.sortedBy {
            if(it.value is Orderable)
                (it.value as Orderable).order
            else
                0
        })
    }

    fun foreachDepthFirst(includeNonVisitable: Boolean = false, visit: (TreeNode) -> Unit) {
        // A non-visitable node hides its whole subtree unless includeNonVisitable is true;
        // children are visited after their parent, in list order.
        if(this.isVisitable || includeNonVisitable) {
            visit(this)
            for(child in this.children) {
                child.foreachDepthFirst(includeNonVisitable, visit)
            }
        }
    }
}
