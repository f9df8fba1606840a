/*
 * Binds a list of RecordData to rows inflated from item_table_four_item3, filling four text views
 * with name, description, note and extra, and reports row taps by position to an optional
 * listener. setItems stores the list and calls notifyDataSetChanged, so RecyclerView rebinds the
 * visible rows. Like setOnItemClickListener, it returns the adapter for chaining. A tap on a row's
 * layout view goes through dispatchItemClick, which does nothing when no listener is set.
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
import com.norvabex.sspsdk.R
import app.model.RecordData

class PageItem5Adapter(private val context: Context) :
    RecyclerView.Adapter<PageItem5Adapter.LinearViewHolder>() {
        //设置点击事件
        private var listener : OnItemClickListener2 ?= null
        interface OnItemClickListener2 {
            fun onClick(position: Int)
        }

        //设置点击监听，返回自身
        fun setOnItemClickListener(listener2 : OnItemClickListener2): PageItem5Adapter {
            listener = listener2
            return this
        }

	private var items: List<RecordData>? = null

	@SuppressLint("NotifyDataSetChanged")
	fun setItems(value: List<RecordData>?): PageItem5Adapter {
		items = value
		// This makes RecyclerView query getItemCount again and rebind rows from the new list.
		notifyDataSetChanged()
		return this
	}

	@SuppressLint("RecyclerView")
	override fun onBindViewHolder(holder: LinearViewHolder, position: Int) {
		val data = items;
		if (data != null) {
			// The index stays in range because RecyclerView only binds positions below
			// getItemCount.
			val item = data[position]
			if (item != null) {
				holder.titleView.text = item.name
				holder.subtitleView.text = item.description
				holder.detailView.text = item.note
                holder.extraView.text = item.extra
			}
		}
        // The lambda captures the bind-time position, which is what reaches the listener; each
        // rebind replaces the earlier listener.
        holder.layout.setOnClickListener {
                view ->
            dispatchItemClick(position,view)
        }
	}

	override fun onCreateViewHolder(group: ViewGroup, viewType: Int): LinearViewHolder {
		val view: View = LayoutInflater.from(context)
			.inflate(R.layout.item_table_four_item3, group, false)
		return LinearViewHolder(view)
	}

	override fun getItemCount(): Int {
		// This throws NullPointerException unless setItems has first been given a non-null list.
		return items!!.size
	}

	class LinearViewHolder(v: View) : RecyclerView.ViewHolder(v) {
		val titleView: TextView = v.findViewById(R.id.item_title)
		val detailView: TextView = v.findViewById(R.id.item_detail)
		val subtitleView: TextView = v.findViewById(2131364473)
        val extraView: TextView = v.findViewById(R.id.item_extra)
        val layout: ConstraintLayout = v.findViewById(R.id.layout)

	}
    //点击事件分发
    private fun dispatchItemClick(position: Int,view : View){
        if (listener != null) {
            listener!!.onClick(position);
        }
    }
}
