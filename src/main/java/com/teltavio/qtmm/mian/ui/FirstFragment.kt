/*
 * Shows diary records in a single-column list and lets the user narrow them by year and month
 * through two choice pages hosted in a drop-down menu. Records come from the diary DAO, either as
 * every row or through a LIKE filter on the date column built from the two current selections.
 * Each refresh writes the result to shownEntries and to the adapter together, so a clicked
 * position indexes the same list the adapter displays. onResume relies on the fragment lifecycle
 * running onViewCreated first, because that is where the adapter is created. A click opens
 * MarketPreviewActivity with the record's fields as intent extras.
 */
package com.teltavio.qtmm.mian.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.choice.StringChoiceAdapter
import com.google.gson.Gson
import com.teltavio.qtmm.R
import com.teltavio.qtmm.databinding.FragmentFirstBinding
import com.teltavio.qtmm.mian.dao.DiaryInfoDao
import app.db.DaoManager
import app.model.RecordData
import app.strings.StringLookup

class FirstFragment : Fragment() {
    lateinit var binding: FragmentFirstBinding
    /**
     * Feeds the month choice page, while tabLabels below feeds the year page, despite the names.
     */
    val menuLabels = arrayOf(
            StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""),
            StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""),
            StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", ""),
    )
    val tabLabels = arrayOf(
            StringLookup.lookup("", ""), StringLookup.lookup("", ""),
            StringLookup.lookup("", ""), StringLookup.lookup("", "")
    )
    /**
     * Holds the two inflated choice pages in the order they are added (year first, then month),
     * which is the order handed to dropDownMenu.setup alongside the two tab titles.
     */
    private val pageViews: MutableList<View> = ArrayList()

    private lateinit var adapter: PageItemAdapter
    /**
     * Resolved when the fragment is constructed, so DaoManager must already have its session ready
     * by then.
     */
    private val diaryDao = DaoManager.getInstance().daoSession.diaryInfoDao
    /**
     * Starts at the same lookup value that queryEntriesByDate compares against, so no year filter
     * applies until a year is confirmed.
     */
    private var selectedYear = StringLookup.lookup("", "")
    private var selectedMonth = StringLookup.lookup("", "")

    // Entries currently shown by the adapter, used to resolve clicked positions
    private var shownEntries: List<RecordData> = emptyList()

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = FragmentFirstBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Reloads every record on each resume, which drops any year or month filter applied before the
     * fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        val records = loadAllEntries()
        shownEntries = records
        adapter.setItems(records)
    }

    @SuppressLint("InflateParams", "MissingInflatedId", "CutPasteId")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        adapter = PageItemAdapter(context)
        binding.topBinding.tvTitle.text = StringLookup.lookup("", "")
        // Shadows the lateinit property so the click lambdas below capture this binding instance
        // directly.
        val binding = this.binding
        run {
            // 年份列表
            val startView = layoutInflater.inflate(R.layout.dialog_choice, null)
            val gridView = startView.findViewById<GridView>(R.id.grid_view)
            val adapter0 = StringChoiceAdapter(requireContext(), tabLabels)
            gridView.adapter = adapter0
            val confirmButton = startView.findViewById<Button>(R.id.confirm_btn)
            confirmButton.setOnClickListener {
                // A selectedPosition of 0 or below, meaning the first entry or no pick yet, shows
                // a fixed lookup label instead of the chosen item.
                binding.dropDownMenu.setTabMenuText(if (adapter0.selectedPosition <= 0) StringLookup.lookup("", "") else adapter0.selectedItem)
                // Stored even when the first entry is picked, so whether a filter applies is
                // decided later by comparing against the default in queryEntriesByDate.
                this@FirstFragment.selectedYear = adapter0.selectedItem as String
                val records = this@FirstFragment.queryEntriesByDate()
                Log.d(StringLookup.lookup("", ""), Gson().toJson(records))
                shownEntries = records
                adapter.setItems(records)
                binding.dropDownMenu.refresh()
            }
            // Only records the tapped position; nothing is filtered until the confirm button is
            // pressed.
            gridView.onItemClickListener =
                    AdapterView.OnItemClickListener { parent, view, position, id ->
                        adapter0.selectedPosition = position
                    }
            pageViews.add(startView)
        }
        run {
            // 月份列表
            val startView = layoutInflater.inflate(R.layout.dialog_choice, null)
            val gridView = startView.findViewById<GridView>(R.id.grid_view)
            val adapter0 = StringChoiceAdapter(requireContext(), menuLabels)
            gridView.adapter = adapter0
            val confirmButton = startView.findViewById<Button>(R.id.confirm_btn)
            confirmButton.setOnClickListener {
                binding.dropDownMenu.setTabMenuText(if (adapter0.selectedPosition <= 0) StringLookup.lookup("", "") else adapter0.selectedItem)
                // The cast throws if the adapter's selectedItem is not a String.
                this@FirstFragment.selectedMonth = adapter0.selectedItem as String
                val records = this@FirstFragment.queryEntriesByDate()
                shownEntries = records
                adapter.setItems(records)
                binding.dropDownMenu.refresh()
            }
            gridView.onItemClickListener =
                    AdapterView.OnItemClickListener { parent, view, position, id ->
                        adapter0.selectedPosition = position
                    }
            pageViews.add(startView)
        }
        // A zero-size view passed as the third argument to setup, so it takes up no layout space.
        val view2: View = TextView(context)
        view2.layoutParams = ViewGroup.LayoutParams(0, 0)
        binding.dropDownMenu.setup(
                arrayOf(StringLookup.lookup("", ""), StringLookup.lookup("", "")),
                pageViews,
                view2
        )
        val records = loadAllEntries()
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(1, RecyclerView.VERTICAL)
        binding.recyclerView.addItemDecoration(FeatureDecoration())
        shownEntries = records
        // setItems returns the adapter, so the listener is attached in the same chain.
        adapter.setItems(records).setListener(object : PageItemAdapter.OnItemClickListener2 {
            override fun onItemClick(position: Int, clickType: Int) {
                val intent = Intent(this@FirstFragment.activity, MarketPreviewActivity::class.java)
                // Reads through shownEntries, which every refresh replaces together with the
                // adapter's items, keeping positions aligned with what is on screen.
                intent.putExtra(StringLookup.lookup("", ""), shownEntries[position].status.toInt())
                intent.putExtra(StringLookup.lookup("", ""), shownEntries[position].id.toLong())
                intent.putExtra(StringLookup.lookup("", ""), shownEntries[position].name)
                intent.putExtra(StringLookup.lookup("", ""), shownEntries[position].extra)
                intent.putExtra(StringLookup.lookup("", ""), shownEntries[position].summary)
                intent.putExtra(StringLookup.lookup("", ""), shownEntries[position].title)
                intent.putExtra(StringLookup.lookup("", ""), shownEntries[position].subtitle)
                intent.putExtra(StringLookup.lookup("", ""), shownEntries[position].note)
                this@FirstFragment.startActivity(intent)
            }
        })
        binding.recyclerView.adapter = adapter
    }

    /**
     * A query builder with no conditions, so list() returns every row of the table.
     */
    private fun loadAllEntries(): List<RecordData> {
        return diaryDao.queryBuilder().list()
    }

    /**
     * Builds one LIKE condition depending on which selections differ from their defaults; with
     * neither set, no condition is added and every row is returned.
     */
    private fun queryEntriesByDate(): List<RecordData> {
        val queryBuilder = diaryDao.queryBuilder()
        if (selectedYear != StringLookup.lookup("", "") && selectedMonth != StringLookup.lookup("", "")) {
            val year = selectedYear.replace(StringLookup.lookup("", ""), "")
            // Pads single-digit months, so a stripped year of 2023 and a month of 3 give the
            // pattern %2023.03%.
            val month = selectedMonth.replace(StringLookup.lookup("", ""), "").padStart(2, '0')
            val time = "$year.$month"
            queryBuilder.where(DiaryInfoDao.Properties.Date.like("%$time%"))
        } else if (selectedYear != StringLookup.lookup("", "")) {
            val year = selectedYear.replace(StringLookup.lookup("", ""), "")
            // Matches dates that begin with the year, followed by a fixed lookup suffix.
            queryBuilder.where(DiaryInfoDao.Properties.Date.like("$year" + StringLookup.lookup("", "")))
        } else if (selectedMonth != StringLookup.lookup("", "")) {
            val month = selectedMonth.replace(StringLookup.lookup("", ""), "").padStart(2, '0')
            // Matches dates that begin with a fixed lookup prefix and end with the padded month.
            queryBuilder.where(DiaryInfoDao.Properties.Date.like(StringLookup.lookup("", "") + month))
        }
        return queryBuilder.list()
    }

    /**
     * Adds the same fixed spacing around every list item.
     */
    class FeatureDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Kotlin turns this indexed assignment into Rect.set(30, 20, 30, 20), giving left and
            // right 30 and top and bottom 20 pixels.
            outRect[30, 20, 30] = 20
        }
    }
}
