package com.lanlator.base.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/** A list adapter whose rows are inflated from layoutId and filled by bind. */
abstract class BindListAdapter<T>(@LayoutRes private val layoutId: Int) : RecyclerView.Adapter<BindListAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    val items = ArrayList<T>()

    open fun submitList(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    abstract fun bind(view: View, item: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = bind(holder.itemView, items[position], position)

    override fun getItemCount() = items.size
}
