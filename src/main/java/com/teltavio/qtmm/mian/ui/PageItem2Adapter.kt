/*
 * Binds a list of diary entries to cards showing a date, a remote image and a styled count line,
 * and reports taps to a registered listener by position. setData replaces the whole list and
 * redraws every row. Both setters return the adapter so calls can be chained.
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
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.strings.StringLookup
import com.bumptech.glide.Glide
import com.norvabex.sspsdk.R
import com.teltavio.qtmm.mian.SpanUtils

class PageItem2Adapter(private val context: Context) : RecyclerView.Adapter<PageItem2Adapter.LinearViewHolder>() {

    /**
     * Null until setData is called; getItemCount dereferences it with !!, so setData must run
     * before the RecyclerView asks for the item count.
     */
    private var items: List<DiaryData>? = null
    private var listener: OnItemClickListener2? = null

    fun setOnItemClickListener(listener: OnItemClickListener2): PageItem2Adapter {
        this.listener = listener
        return this
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(items: List<DiaryData>): PageItem2Adapter {
        this.items = items
        notifyDataSetChanged()
        return this
    }

    @SuppressLint("RecyclerView", "")
    override fun onBindViewHolder(holder: LinearViewHolder, position: Int) {
        val info = items?.get(position)
        holder.dateText.text = info?.date
        // Glide shows the placeholder drawable while the image loads.
        Glide.with(context)
            .load(info?.img)
            .placeholder(2131230952)
            .into(holder.image)
        // The click handler captures the bind-time position; because setData redraws every row,
        // that position stays current as long as the list only changes through setData.
        holder.itemLayout.setOnClickListener {
            onItemClick(position, it)
        }
        // Builds the count line in three spans: a prefix, then the count drawn in a separate
        // color, then reset() so the suffix falls back to the view's default style. A null count
        // shows as the text null, since toString is called on the nullable value.
        SpanUtils.with(holder.numsText)
            .append(StringLookup.lookup("", ""))
            .append(info?.nums.toString())
            .setForegroundColor(ContextCompat.getColor(context, 2131100319))
            .reset()
            .append(StringLookup.lookup("", ""))
            .create()
    }

    /**
     * Does nothing when no listener is set; the view argument is not used.
     */
    private fun onItemClick(position: Int, v: View) {
        this.listener?.onClick(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinearViewHolder {
        val view = LayoutInflater.from(context).inflate(2131558752, parent, false)
        return LinearViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items!!.size
    }

    class LinearViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(com.teltavio.qtmm.R.id.image)
        val dateText: TextView = view.findViewById(com.teltavio.qtmm.R.id.title_text)
        val numsText: TextView = view.findViewById(com.teltavio.qtmm.R.id.nums_text)
        val itemLayout: ConstraintLayout = view.findViewById(R.id.layout)
    }

    interface OnItemClickListener2 {
        fun onClick(position: Int)
    }

}
