/*
 * Builds a calendar screen with a header showing the selected month, day, year and lunar text. It
 * also has a popup menu that opens MarketAddDiaryActivity, and a ViewPager2 of SecondSubFragment
 * pages with matching tabs. The view binding is created in onCreateView and must exist before
 * onViewCreated and the calendar callbacks use it. onCalendarSelect keeps the header in step with
 * later selections.
 */
package com.teltavio.qtmm.mian.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.teltavio.qtmm.databinding.FragmentSecondBinding
import data.tabs
import app.ui.popup.StringListPopup
import app.strings.StringLookup

class SecondFragment : Fragment(), CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener {
    lateinit var binding: FragmentSecondBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSecondBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Month and day are joined with empty strings, so month 3 and day 7 show as "37";
        // onCalendarSelect writes the same format.
        binding.textView1.text = binding.calendarView.curMonth.toString() + "" + binding.calendarView.curDay + ""
        binding.textView4.text = "${binding.calendarView.curYear}"
        // The popup is built once per view and only shown on button taps; a click on its single
        // entry ignores the callback arguments and starts the diary activity with an int extra of
        // 2.
        val popup = StringListPopup<StringListPopup<*>>(context, arrayOf(StringLookup.strings("", ""))).setupList(
            com.xuexiang.xui.utils.cUR4ir_2.UxhSlYxRhr(context, 170f)
        ) { _, _, _ ->
            val intent = Intent(activity, MarketAddDiaryActivity::class.java)
            intent.putExtra(StringLookup.strings("", ""), 2)
            startActivity(intent)
        }.showDivider(true)
        binding.imageButton.setOnClickListener {
            popup.showAtAnchorDown(it)
        }
        binding.textView3.setOnClickListener {
            // Moves the calendar back to the current date.
            binding.calendarView.scrollToCurrent()
        }
        binding.calendarView.setOnCalendarSelectListener(this);
        binding.calendarView.setOnYearChangeListener(this);
        // 初始化ViewPager2
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            // Page count and tab labels both come from tabs, so each page gets exactly one tab
            // with the same index.
            override fun getItemCount(): Int = tabs.size

            override fun createFragment(position: Int): Fragment {
                return SecondSubFragment.newInstance(tabs[position])
            }
        }

        binding.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(requireContext(), com.teltavio.qtmm.R.color.theme_color_primary))
        // 绑定TabLayout和ViewPager2
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.setCustomView(com.teltavio.qtmm.R.layout.item_tab_content)
            // The custom view is non-null here because setCustomView was called on the line just
            // before.
            val text = tab.customView!!.findViewById<TextView>(com.teltavio.qtmm.R.id.tab_name)
            text.text = tabs.get(position).name
        }.attach()
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {
    }

    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        binding.textView1.text = calendar.month.toString() + "" + calendar.day + ""
        binding.textView4.text = "${calendar.year}"
        // Only this callback fills the lunar text, so textView2 keeps its layout value until a
        // date is selected.
        binding.textView2.text = calendar.lunar
    }

    override fun onYearChange(year: Int) {
    }
}
