/*
 * Shows one tab of stored records, choosing the layout and data from the TabData passed in through
 * the fragment arguments. newInstance puts the TabData in the arguments and onCreate reads it
 * back, so tabData is set before onCreateView uses its type to inflate either the diary binding
 * (type 0) or the general binding. onViewCreated builds all three adapters and then fills
 * whichever list the binding supports: type 0 records grouped into month counts, or type 1 or 2
 * records listed one by one. onResume repeats the type 1 and 2 load so those lists refresh each
 * time the fragment returns. Tapping an item opens a preview activity with values from the tapped
 * entry.
 */
package com.teltavio.qtmm.mian.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import app.db.DaoManager
import app.model.RecordData
import com.teltavio.qtmm.databinding.FragmentSecondSubBinding
import com.teltavio.qtmm.databinding.FragmentSecondSubDiaryBinding
import com.teltavio.qtmm.mian.dao.DiaryInfoDao

class SecondSubFragment : Fragment() {
    /**
     * Holds FragmentSecondSubDiaryBinding for type 0 and FragmentSecondSubBinding otherwise;
     * setupDiaryList and loadTabContent test it with `is`, so each acts only for its own layout.
     */
    private lateinit var binding: ViewBinding
    /**
     * Set in onCreate and read in onCreateView, so it must be present before the view is built.
     */
    private lateinit var tabData: TabData
    private lateinit var diaryAdapter: PageItem2Adapter
    private lateinit var pageItem3Adapter: PageItem3Adapter
    private lateinit var pageItem4Adapter: PageItem4Adapter

    companion object {
        private val tabDataArgKey = ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", "")

        fun newInstance(data: TabData): SecondSubFragment {
            val fragment = SecondSubFragment()
            val args = Bundle()
            args.putParcelable(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), data)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // The `!!` throws if the bundle lacks the parcelable; if arguments is null the block
            // is skipped and tabData stays unset, so onCreateView fails when it reads
            // tabData.type.
            tabData = getParcelable(tabDataArgKey)!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only type 0 gets the diary layout; every other value, including ones loadTabContent does
        // not handle, gets the general layout.
        binding = if (tabData.type == 0) {
            FragmentSecondSubDiaryBinding.inflate(inflater, container, false)
        } else {
            FragmentSecondSubBinding.inflate(inflater, container, false)
        }
        return binding.root
    }

    /**
     * On first display this runs after onViewCreated's load, so the type 1 or 2 query runs twice;
     * passing false skips the one-time layout manager setup.
     */
    override fun onResume() {
        super.onResume()
        loadTabContent(false)
    }

    /**
     * The adapters must exist before the two calls below, which use them; all three are built
     * whatever the tab type.
     */
    override fun onViewCreated(button: View, savedInstanceState: Bundle?) {
        super.onViewCreated(button, savedInstanceState)
        diaryAdapter = PageItem2Adapter(requireContext())
        pageItem3Adapter = PageItem3Adapter(requireContext())
        pageItem4Adapter = PageItem4Adapter(requireContext())

        setupDiaryList()
        loadTabContent(true)
    }

    private fun setupDiaryList() {
        if (binding is FragmentSecondSubDiaryBinding) {
            val diaryBinding = binding as FragmentSecondSubDiaryBinding

            // A span count of 1 with vertical orientation gives a single-column list.
            val staggeredGridLayoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
            diaryBinding.recyclerView.layoutManager = staggeredGridLayoutManager
            diaryBinding.recyclerView.addItemDecoration(FeatureDecoration())
            // The click listener indexes this same list, so item positions match the grouped data
            // as it was at setup; onResume does not rebuild it.
            val diaryInfos = groupDiaryByMonth()
            diaryAdapter.setData(diaryInfos)

            diaryAdapter.setOnItemClickListener(object : PageItem2Adapter.OnItemClickListener2 {
                override fun onClick(position: Int) {
                    val intent2 = Intent(activity, MarketPreviewDiaryActivity::class.java)
                    intent2.putExtra(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), diaryInfos[position].date)
                    startActivity(intent2)
                }
            })

            diaryBinding.recyclerView.apply {
                adapter = diaryAdapter
            }
        }
    }

    @SuppressLint("NewApi")
    private fun groupDiaryByMonth(): List<DiaryData> {
        // Only records with Type 0 are counted as diary entries.
        val diaryInfos = DaoManager.getInstance().daoSession.diaryInfoDao.queryBuilder().where(DiaryInfoDao.Properties.Type.eq(0)).list()

        // Records group by the first seven characters of name; a name shorter than seven
        // characters makes substring throw. Example: three names sharing their first seven
        // characters and one that differs give two entries, with counts 3 and 1.
        val monthCountMap = diaryInfos
            .groupBy { it.name.substring(0, 7) } // Extract "年-月"
            .mapValues { it.value.size } // Count occurrences

        // groupBy keeps keys in first-seen order, so months appear in the order the query returned
        // their first record.
        return monthCountMap.entries.map { (date, count) ->
            DiaryData(date, count)
        }.toList()
    }

    private fun queryDiaryInfos(type: Int): List<RecordData> {
        return DaoManager.getInstance().daoSession.diaryInfoDao.queryBuilder()
            .where(DiaryInfoDao.Properties.Type.eq(type)).list()
    }

    /**
     * Runs only for the general layout; isFirst limits the first layout manager and decoration
     * setup to the call from onViewCreated.
     */
    private fun loadTabContent(isFirst: Boolean) {
        if (binding is FragmentSecondSubBinding) {
            val subBinding = binding as FragmentSecondSubBinding

            if (isFirst) {
                val staggeredGridLayoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                subBinding.recyclerView.layoutManager = staggeredGridLayoutManager
                subBinding.recyclerView.addItemDecoration(FeatureDecoration())
            }

            // Types other than 1 and 2 add nothing, so the list stays empty and textView stays
            // visible.
            when (tabData.type) {
                1 -> {
                    val diaryInfosGs =
                        queryDiaryInfos(1).takeIf { it.isNotEmpty() }
                    diaryInfosGs?.let {
                        subBinding.recyclerView.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
                        subBinding.recyclerView.addItemDecoration(FeatureDecoration())

                        subBinding.textView.visibility = View.GONE
                        pageItem3Adapter.setData(it)
                        pageItem3Adapter.setOnItemClickListener(object : PageItem3Adapter.OnItemClickListener2 {
                            override fun onClick(position: Int) {
                                val intent2 = Intent(activity, MarketPreviewActivity::class.java)
                                // Each extra comes from the record at the tapped position in the
                                // list this load captured; status is converted to Int before it is
                                // sent.
                                intent2.putExtra(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), it[position].status.toInt())
                                intent2.putExtra(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), it[position].id)
                                intent2.putExtra(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), it[position].name)
                                intent2.putExtra(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), it[position].extra)
                                intent2.putExtra(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), it[position].summary)
                                intent2.putExtra(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), it[position].title)
                                intent2.putExtra(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), it[position].subtitle)
                                startActivity(intent2)
                            }
                        })
                        subBinding.recyclerView.apply {
                            adapter = pageItem3Adapter
                        }
                    }
                }
                2 -> {
                    val diaryInfosLj =
                        queryDiaryInfos(2).takeIf { it.isNotEmpty() }
                    diaryInfosLj?.let {
                        subBinding.textView.visibility = View.GONE
                        // The type 2 adapter receives its records through setItems rather than
                        // setData.
                        pageItem4Adapter.setItems(it)

                        pageItem4Adapter.setOnItemClickListener(object : PageItem4Adapter.OnItemClickListener2 {
                            override fun onClick(position: Int) {
                                val intent2 = Intent(activity, MarketPreviewActivity::class.java)
                                intent2.putExtra(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), it[position].status.toInt())
                                intent2.putExtra(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), it[position].id)
                                intent2.putExtra(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), it[position].name)
                                intent2.putExtra(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), it[position].extra)
                                intent2.putExtra(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), it[position].summary)
                                intent2.putExtra(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), it[position].title)
                                intent2.putExtra(ZN6hfv.UxhSlYxRhr_2.UxhSlYxRhr("", ""), it[position].subtitle)
                                startActivity(intent2)
                            }
                        })
                        subBinding.recyclerView.apply {
                            adapter = pageItem4Adapter
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds a fixed margin of 30 pixels on the left and right and 20 on the top and bottom of every
     * item; set replaces whatever the super call put in outRect.
     */
    class FeatureDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            outRect.set(30, 20, 30, 20)
        }
    }
}
