package data

import com.teltavio.qtmm.mian.ui.TabData

/** The diary's tabs: one for each kind of entry that MarketAddDiaryActivity writes (its mode is the entry's type). */
val tabs: List<TabData> = listOf(TabData("Diary", 0), TabData("Notes", 1), TabData("To-do", 2))
