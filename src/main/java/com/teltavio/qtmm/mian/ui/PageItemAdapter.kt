/*
 * Shows a list of RecordData rows in a RecyclerView, choosing one of three row layouts from each
 * record's status and reporting taps through one shared callback. Callers chain setListener and
 * setItems. setItems swaps the whole list and triggers a full redraw. After that, getItemViewType,
 * onCreateViewHolder and onBindViewHolder all read the same status value, so the inflated layout
 * matches the child views looked up during binding. Holders are plain anonymous ViewHolders, so
 * each bind finds its child views again by id.
 */
package com.teltavio.qtmm.mian.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.norvabex.sspsdk.R
import app.model.RecordData

class PageItemAdapter(
    private val context: Context
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setItems is called, and only ever replaced as a whole list within this class.
     */
    private var items: List<RecordData>? = null

    private var listener: OnItemClickListener2? = null

    /**
     * Returns the adapter itself so it can be chained with setItems; passing null stops click
     * reports, since the handlers reach the listener through a safe call.
     */
    fun setListener(listener: OnItemClickListener2?): PageItemAdapter{
        this.listener = listener
        return this
    }


    /**
     * Any change, even to one row, redraws every row because the adapter keeps no copy of the old
     * list to compare against.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<RecordData>?): PageItemAdapter{
        this.items = items
        notifyDataSetChanged()
        return this
    }
    /**
     * The status doubles as the view type; a null list gives 0, which maps to the default layout.
     */
    override fun getItemViewType(i: Int): Int {
        val item = items?.get(i)
        return item?.status ?: 0
    }
    override fun getItemCount(): Int {
        return items!!.size
    }

    /**
     * Status 1 and 2 get their own layouts, while 0 and any other value share item_page_theme_2.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val convertView:View = when(viewType){
            0 -> LayoutInflater.from(context).inflate(com.teltavio.qtmm.R.layout.item_page_theme_2, parent, false)
            1 -> LayoutInflater.from(context).inflate(com.teltavio.qtmm.R.layout.item_page_theme_4, parent, false)
            2 -> LayoutInflater.from(context).inflate(com.teltavio.qtmm.R.layout.item_page_theme_3, parent, false)
            else -> LayoutInflater.from(context).inflate(com.teltavio.qtmm.R.layout.item_page_theme_2, parent, false)
        }
        return object : RecyclerView.ViewHolder(convertView) {}
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The when below has no else branch, so a status other than 0, 1 or 2 binds nothing and
        // that row's views stay as inflated or as last bound.
        val item = items?.get(position) ?: return;
        when(item.status){
            0 -> {
                val image = holder.itemView.findViewById<ImageView>(com.teltavio.qtmm.R.id.image)
                val name = holder.itemView.findViewById<TextView>(com.teltavio.qtmm.R.id.name)
                val title = holder.itemView.findViewById<TextView>(com.teltavio.qtmm.R.id.title)
                val summary = holder.itemView.findViewById<TextView>(com.teltavio.qtmm.R.id.summary)
                val extra = holder.itemView.findViewById<TextView>(com.teltavio.qtmm.R.id.extra)
                val layout = holder.itemView.findViewById<ConstraintLayout>(R.id.layout)
                name.text = item.name
                summary.text = item.summary
                title.text = item.description
                extra.text = item.note
                Glide.with(context).load(item.path).placeholder(com.teltavio.qtmm.R.drawable.ic_image_error).into(image)
                // The lambda captures the position known at bind time and reports it with the
                // status; for example, row 4 with status 0 reports (4, 0).
                layout.setOnClickListener {
                    listener?.onItemClick(position, item.status)
                }
            }
            1 -> {
                val name = holder.itemView.findViewById<TextView>(com.teltavio.qtmm.R.id.name)
                val description = holder.itemView.findViewById<TextView>(com.teltavio.qtmm.R.id.title)
                val extra = holder.itemView.findViewById<TextView>(com.teltavio.qtmm.R.id.extra)
                val layout = holder.itemView.findViewById<ConstraintLayout>(R.id.layout)
                name.text = item.name
                description.text = item.description
                extra.text = item.extra
                layout.setOnClickListener {
                    listener?.onItemClick(position, item.status)
                }
            }
            // This layout shows subtitle in the vsn view and extra in the view with id extra; the
            // local named summary refers to that extra view.
            2 -> {
                val name = holder.itemView.findViewById<TextView>(com.teltavio.qtmm.R.id.name)
                val vsn = holder.itemView.findViewById<TextView>(com.teltavio.qtmm.R.id.vsn)
                val summary = holder.itemView.findViewById<TextView>(com.teltavio.qtmm.R.id.extra)
                val layout = holder.itemView.findViewById<ConstraintLayout>(R.id.layout)
                name.text = item.name
                vsn.text = item.subtitle
                summary.text = item.extra
                layout.setOnClickListener {
                    listener?.onItemClick(position, item.status)
                }
            }
        }
    }

    /**
     * Receives the row position and its status, so the caller can tell which of the three row
     * kinds was tapped.
     */
    interface OnItemClickListener2 {
        fun onItemClick(position: Int, status: Int)
    }
}
