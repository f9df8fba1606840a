/*
 * Shows a single-column list of diary records whose stored date contains a value passed in the
 * launching intent, and opens a detail screen for a tapped record. onCreate runs the query once,
 * fills the adapter and wires the click handler. onResume repeats the same query so the list picks
 * up changes made while another screen was on top. Both paths read the intent extra and skip all
 * work when it is absent.
 */
package com.teltavio.qtmm.mian.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.db.DaoManager
import app.model.RecordData
import app.strings.StringLookup
import com.teltavio.qtmm.databinding.ActivityMarketPreviewDiaryBinding
import com.teltavio.qtmm.mian.dao.DiaryInfoDao

class MarketPreviewDiaryActivity: MarketBaseActivity() {
    lateinit var binding: ActivityMarketPreviewDiaryBinding

    /**
     * Created in onCreate before anything else touches it; onResume relies on this, which holds
     * because onCreate always runs first.
     */
    private lateinit var adapter: PageItem5Adapter

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMarketPreviewDiaryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter = PageItem5Adapter(this)
        window.statusBarColor = ContextCompat.getColor(this, 2131099750)
        binding.topLayout.imgLeft.visibility = View.VISIBLE
        binding.topLayout.imgLeft.setOnClickListener { onBackClick(it) }

        binding.topLayout.tvTitle.text = intent.getStringExtra(StringLookup.lookup("", ""))

        // One span in a vertical staggered grid lays the items out as a single column.
        binding.recyclerView.layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        binding.recyclerView.addItemDecoration(SecondSubFragment.FeatureDecoration())
        // When the extra is missing, no query runs and the adapter is never attached, so the list
        // stays empty.
        intent.getStringExtra(StringLookup.lookup("", ""))?.let { dd ->
            binding.topLayout.tvTitle.text = dd
            val diaries = queryDiaries(dd)
            adapter.setItems(diaries)
            // The handler reads from the diaries list captured here, not from any list set later
            // in onResume, so a position always indexes this first query's result.
            adapter.setOnItemClickListener(object : PageItem5Adapter.OnItemClickListener2 {
                override fun onClick(position: Int) {
                    // Copies eight fields of the tapped record into the new intent as extras
                    // before starting the detail screen.
                    val intent = Intent(this@MarketPreviewDiaryActivity, MarketPreviewActivity::class.java)
                    diaries?.let {
                        intent.putExtra(StringLookup.lookup("", ""), it[position].status)
                        intent.putExtra(StringLookup.lookup("", ""), it[position].id)
                        intent.putExtra(StringLookup.lookup("", ""), it[position].name)
                        intent.putExtra(StringLookup.lookup("", ""), it[position].extra)
                        intent.putExtra(StringLookup.lookup("", ""), it[position].summary)
                        intent.putExtra(StringLookup.lookup("", ""), it[position].title)
                        intent.putExtra(StringLookup.lookup("", ""), it[position].subtitle)
                        intent.putExtra(StringLookup.lookup("", ""), it[position].note)
                    }
                    startActivity(intent)
                }

            })
            binding.recyclerView.adapter = adapter
        }
    }

    /**
     * Also runs right after onCreate on first launch, so the query executes twice then; on later
     * returns it reloads records that may have changed.
     */
    override fun onResume() {
        super.onResume()
        intent.getStringExtra(StringLookup.lookup("", ""))?.let { dd ->
            adapter.setItems(queryDiaries(dd))
        }
    }

    /**
     * Matches records whose date column contains the argument anywhere, through LIKE with
     * wildcards on both sides, and whose type equals 0; for example an argument of 05 matches
     * every stored date with 05 in it.
     */
    private fun queryDiaries(date: String): List<RecordData> {
        return DaoManager.getInstance().daoSession.diaryInfoDao.queryBuilder()
            .where(DiaryInfoDao.Properties.Date.like("%${date}%"), DiaryInfoDao.Properties.Type.eq(0)).list()
    }

    private fun onBackClick(v: View) {
        finish()
    }
}
