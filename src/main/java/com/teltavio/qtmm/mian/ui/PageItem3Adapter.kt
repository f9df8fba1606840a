/*
 * Binds record entries to rows showing a name, a description and an extra text, and forwards row
 * taps by position to a listener. setData replaces the whole list and redraws every row. Both
 * setters return the adapter for chaining.
 */
package com.teltavio.qtmm.mian.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.RecordData
import com.norvabex.sspsdk.R

class PageItem3Adapter(private val context: Context) : RecyclerView.Adapter<PageItem3Adapter.LinearViewHolder>() {

    /**
     * Null until setData runs; getItemCount uses !!, so the adapter must receive data before the
     * RecyclerView asks for its size.
     */
    private var items: List<RecordData>? = null
    private var listener: OnItemClickListener2? = null

    fun setOnItemClickListener(listener: OnItemClickListener2): PageItem3Adapter {
        this.listener = listener
        return this
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(items: List<RecordData>): PageItem3Adapter {
        this.items = items
        notifyDataSetChanged()
        return this
    }

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: LinearViewHolder, position: Int) {
        // A null entry leaves the row's texts as they were from the holder's previous binding,
        // since nothing is cleared.
        items?.get(position)?.let { info ->
            holder.titleText.text = info.name
            holder.subtitleText.text = info.description
            holder.countText.text = info.extra
        }
        // Click wiring sits outside the let, so even such a row reports its position.
        holder.itemLayout.setOnClickListener {
            onItemClick(position, it)
        }
    }

    /**
     * Without a listener the tap is ignored; the view argument is unused.
     */
    private fun onItemClick(position: Int, v: View) {
        this.listener?.onClick(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinearViewHolder {
        val view = LayoutInflater.from(context).inflate(2131558754, parent, false)
        return LinearViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items!!.size
    }

    class LinearViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById(com.teltavio.qtmm.R.id.title_text)
        val subtitleText: TextView = view.findViewById(com.teltavio.qtmm.R.id.subtitle_text)
        val countText: TextView = view.findViewById(com.teltavio.qtmm.R.id.count_text)
        val itemLayout: ConstraintLayout = view.findViewById(R.id.layout)
    }

    interface OnItemClickListener2 {
        fun onClick(position: Int)
    }

}
