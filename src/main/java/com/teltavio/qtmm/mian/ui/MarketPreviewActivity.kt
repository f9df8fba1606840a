/*
 * Shows one saved record passed in through intent extras and lets the user delete it. onCreate
 * fills the top bar and text views from extras. It then picks one of three layouts from an integer
 * extra and hides the views that layout does not use. The right top-bar icon reads the record id
 * from the intent and opens a two-button dialog. The confirm path finds the record through
 * DaoManager's diaryInfoDao, deletes it if found, and finishes the activity.
 */
package com.teltavio.qtmm.mian.ui

import ZN6hfv.UxhSlYxRhr_2
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.teltavio.qtmm.R
import com.teltavio.qtmm.databinding.ActivityMarketPreviewBinding
import com.teltavio.qtmm.mian.dao.DiaryInfoDao
import app.db.DaoManager
import app.model.RecordData

class MarketPreviewActivity : MarketBaseActivity() {
    lateinit var binding: ActivityMarketPreviewBinding
    /**
     * Chooses layout 0, 1 or 2 in onCreate; any other value matches no branch, so all views stay
     * visible and the title from the extra is kept.
     */
    private var layoutMode = 0

    /**
     * GONE removes each view from layout measurement, so the remaining views close up instead of
     * leaving gaps.
     */
    private fun hideViews(vararg viewsToHide: View) {
        for (view in viewsToHide) {
            view.visibility = View.GONE
        }
    }


    /**
     * Button texts come from UxhSlYxRhr_2.UxhSlYxRhr; the first handler deletes entryId and the
     * second only dismisses the dialog.
     */
    private fun showDeleteDialog(entryId: Long) {
        com.xuexiang.xui.widget.dialog.UxhSlYxRhr_2.i6tOXpJ().UxhSlYxRhr(
            this, UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""),
            { dialog, which -> deleteDiaryEntry(entryId, this, dialog, which) }, UxhSlYxRhr_2.UxhSlYxRhr("", "")) { dialog, which ->
            dismissDialog(
                dialog,
                which
            )
        }
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun onDeleteClick(activity: MarketPreviewActivity, view: View) {
        // A missing id extra yields 0, which is still passed on; the query then finds a row only
        // if one has id 0.
        val entryId = activity.intent.getLongExtra(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0)
        this.showDeleteDialog(entryId)
    }


    private fun deleteDiaryEntry(entryId: Long, activity: MarketPreviewActivity, dialog: DialogInterface, which: Int) {
        try {
            // Dismissed before the database work, so the dialog closes even if the lookup throws.
            dialog.dismiss()
            val diaryInfoDao = DaoManager.getInstance().daoSession.diaryInfoDao
            val queryBuilder = diaryInfoDao.queryBuilder()
            // Matches on the Id property; when no row has this id the result is null, nothing is
            // deleted, and the activity still finishes below.
            val diaryInfo = queryBuilder.where(DiaryInfoDao.Properties.Id.eq(entryId)).unique() as RecordData?
            diaryInfo?.let {
                diaryInfoDao.delete(it)
            }
            activity.finish()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }


    private fun onBackClick(activity: MarketPreviewActivity, view: View) {
        activity.finish()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMarketPreviewBinding.inflate(layoutInflater)
        setContentView(binding!!.getRoot())
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
        // A missing extra defaults to 0, the layout that fills title, content and summary.
        layoutMode = intent.getIntExtra(UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0)
        binding!!.topLayout.imgLeft.visibility = View.VISIBLE
        binding!!.topLayout.imgLeft.setOnClickListener { v ->
            onBackClick(this@MarketPreviewActivity, v)
        }

        // Each branch of the when below overwrites this title, so it survives only when layoutMode
        // is not 0, 1 or 2.
        binding!!.topLayout.tvTitle.setText(intent.getStringExtra(UxhSlYxRhr_2.UxhSlYxRhr("", "")))
        binding!!.topLayout.imgRight.visibility = View.VISIBLE
        binding!!.topLayout.imgRight.setOnClickListener { v ->
            onDeleteClick(this@MarketPreviewActivity, v)
        }
        binding!!.dateText.setText(intent.getStringExtra(UxhSlYxRhr_2.UxhSlYxRhr("", "")))
        binding!!.authorText.setText(intent.getStringExtra(UxhSlYxRhr_2.UxhSlYxRhr("", "")))


        // Layout 1 hides every listed text and divider, leaving the date and author texts. Layout
        // 2 keeps tag, header and bottom divider and fills the tag. Layout 0 hides tag, header and
        // bottom divider and fills title, content and summary.
        when (layoutMode) {
            1 -> {
                binding!!.topLayout.tvTitle.setText(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                hideViews(
                    binding!!.tagText,
                    binding!!.headerText,
                    binding!!.subtitleText,
                    binding!!.bottomDivider,
                    binding!!.footerView,
                    binding!!.titleText,
                    binding!!.ratingText,
                    binding!!.priceText,
                    binding!!.spacerView,
                    binding!!.contentText,
                    binding!!.topDivider,
                    binding!!.summaryText
                )
            }

            2 -> {
                binding!!.topLayout.tvTitle.setText(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                hideViews(
                    binding!!.subtitleText,
                    binding!!.footerView,
                    binding!!.titleText,
                    binding!!.ratingText,
                    binding!!.priceText,
                    binding!!.spacerView,
                    binding!!.contentText,
                    binding!!.topDivider,
                    binding!!.summaryText
                )
                binding!!.tagText.setText(intent.getStringExtra(UxhSlYxRhr_2.UxhSlYxRhr("", "")))
            }

            0 -> {
                binding!!.topLayout.tvTitle.setText(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                hideViews(binding!!.tagText, binding!!.headerText, binding!!.bottomDivider)
                binding!!.titleText.setText(intent.getStringExtra(UxhSlYxRhr_2.UxhSlYxRhr("", "")))
                binding!!.contentText.setText(intent.getStringExtra(UxhSlYxRhr_2.UxhSlYxRhr("", "")))
                binding!!.summaryText.setText(intent.getStringExtra(UxhSlYxRhr_2.UxhSlYxRhr("", "")))
            }
        }
    }
}
