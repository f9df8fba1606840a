/*
 * Screen for adding a diary record in one of three layouts, chosen by an integer intent extra.
 * onCreate hides the views that mode does not use, shows the current date and time, and wires the
 * buttons. submitDiary checks the text fields, builds a RecordData from the visible views and
 * passes it to saveDiary, which stores it through DaoManager and closes the activity. The mode
 * field drives both which views show and which fields are stored.
 */
package com.teltavio.qtmm.mian.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Spinner
import androidx.core.content.ContextCompat
import app.ui.choice.RandomTextPool
import com.xuexiang.xui.utils.Uh9WPKg6_2
import com.teltavio.qtmm.R
import com.teltavio.qtmm.databinding.ActivityMarketAddDiaryBinding
import com.teltavio.qtmm.mian.EventNames
import app.db.DaoManager
import app.model.RecordData
import app.strings.StringLookup
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class MarketAddDiaryActivity : MarketBaseActivity() {

    /**
     * Expected to be 0, 1 or 2 from the intent; it is saved as the record's status and picks the
     * save branch in submitDiary.
     */
    private var mode = 0

    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat(StringLookup.lookup("", ""))

    /**
     * Used for textView6, which only mode 2 keeps visible and saves as the subtitle.
     */
    @SuppressLint("SimpleDateFormat")
    private val timeFormat = SimpleDateFormat(StringLookup.lookup("", ""))

    lateinit var binding: ActivityMarketAddDiaryBinding

    @SuppressLint("PrivateResource")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMarketAddDiaryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.statusBarColor = ContextCompat.getColor(this, R.color.bg_management)
        // A missing extra gives 0. Any value other than 0, 1 or 2 hides nothing, and submitDiary
        // then saves nothing because its when has no matching branch.
        mode = intent.getIntExtra(StringLookup.lookup("", ""), 0)

        // Hide views based on mode
        if (mode == 0) {
            binding.topLayout.tvTitle.text = StringLookup.lookup("", "")
            // Mode 0 keeps the second text field and both spinners, which submitDiary reads for
            // this mode.
            hideViews(
                binding.textView6,
                binding.textView,
                binding.imageButton2,
                binding.view2
            )
        } else if (mode == 1) {
            binding.topLayout.tvTitle.text = StringLookup.lookup("", "")
            // Mode 1 hides both the time controls and the spinner and second-text group.
            hideViews(
                binding.textView6,
                binding.textView,
                binding.imageButton2,
                binding.textView2,
                binding.view2,
                binding.view3,
                binding.editText2,
                binding.textView4,
                binding.textView3,
                binding.view4,
                binding.spinner2,
                binding.view,
                binding.spinner
            )
        } else if (mode == 2) {
            binding.topLayout.tvTitle.text = StringLookup.lookup("", "")
            // Mode 2 keeps the time label and its button, because its save branch stores textView6
            // as the subtitle.
            hideViews(
                binding.textView2,
                binding.view3,
                binding.editText2,
                binding.textView4,
                binding.textView3,
                binding.view4,
                binding.spinner2,
                binding.view,
                binding.spinner
            )
        }

        // Setup back button
        binding.topLayout.imgLeft.visibility = View.VISIBLE
        binding.topLayout.imgLeft.setOnClickListener { onBackClick(this, it) }

        // Setup spinners
        setupSpinner(binding.spinner2, RandomTextPool.primaryStrings)
        setupSpinner(binding.spinner, RandomTextPool.secondaryStrings)

        // Set current date
        binding.textView5.text = dateFormat.format(Date())

        // Set time button
        val calendar = Calendar.getInstance()
        binding.imageButton.setOnClickListener { onTimeClick(it) }

        // Set current time
        binding.textView6.text = timeFormat.format(Calendar.getInstance().time)

        // Set picker button
        binding.imageButton2.setOnClickListener { onPickerClick(it) }

        // Setup submit button
        binding.button.setOnClickListener { onSubmitClick(this, it) }
    }

    @SuppressLint("PrivateResource")
    private fun setupSpinner(spinner: Spinner, data: Array<String>) {
    }

    private fun onTimeClick(view: View) {
    }

    private fun onPickerClick(view: View) {
    }

    private fun onSubmitClick(activity: MarketAddDiaryActivity, view: View) {
        submitDiary()

    }

    private fun saveDiary(recordData: RecordData) {
        val dao = DaoManager.getInstance().getDaoSession().diaryInfoDao
        // The insert runs before the message call and finish, so the screen closes only after the
        // record is written.
        dao.insertOrReplace(recordData)
        Uh9WPKg6_2.cUR4ir(StringLookup.lookup("", ""))
        finish()


    }

    private fun submitDiary() {
        // An empty main text stops submission: Uh9WPKg6_2.u0jMgr is called with a looked-up
        // message and nothing is stored.
        val editText = binding.editText.text.takeIf { it.isNotEmpty() } ?: run {
            Uh9WPKg6_2.u0jMgr(StringLookup.lookup("", ""))
            return
        }

        // These fields are set in every mode; name and description both come from the date text
        // that onCreate placed in textView5.
        val recordData = RecordData().apply {
            status = mode
            name = binding.textView5.text.toString()
            description = EventNames.describe(binding.textView5.text.toString())
            extra = editText.toString()
        }

        when (mode) {
            0 -> {
                // Mode 0 also requires the second text field and fails the same way as the main
                // one.
                val editText2 = binding.editText2.text.takeIf { it.isNotEmpty() } ?: run {
                    Uh9WPKg6_2.u0jMgr(StringLookup.lookup("", ""))
                    return
                }

                recordData.apply {
                    summary = binding.spinner2.selectedItem.toString()
                    title = binding.spinner.selectedItem.toString()
                    // path is a random secondary string, so two saves of the same input can differ
                    // here.
                    path = RandomTextPool.pickRandomSecondary()
                    note = editText2.toString()
                }

                saveDiary(recordData)
            }
            1 -> {
                saveDiary(recordData)
            }
            2 -> {
                recordData.subtitle = binding.textView6.text.toString()
                saveDiary(recordData)
            }
        }
    }

    private fun onBackClick(activity: MarketAddDiaryActivity, view: View) {
        activity.finish()
    }

    private fun hideViews(vararg views: View) {
        // GONE rather than INVISIBLE, so hidden rows take no space in the layout.
        views.forEach { it.visibility = View.GONE }
    }
}
