/*
 * Builds descriptive records of Android views for events, plus small helpers for JSON, loading
 * classes by name, view visibility and closing resources. buildViewInfo walks from a view up to
 * its root and builds two path strings from each ancestor's class name, position and id. It
 * resolves the page name and title through dqyH8wf_2 and hEp1qwONC_2, then packs the paths,
 * getViewType's label and the view's size into a ViewInfo. Class checks go through isInstanceOfAny
 * and loadFirstClass, where a class that cannot be loaded counts as no match. equals and
 * jsonObjectEquals call each other to compare nested JSON values, and readProcessName caches its
 * result in processName.
 */
package velroza

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.CompoundButton
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.ToggleButton

import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.bytedance.applog.R
import com.bytedance.bdtracker.dqyH8wf_2
import com.bytedance.bdtracker.hEp1qwONC_2

import velroza.LoggerFactory
import strings.StringDecoder.decode

import java.io.BufferedReader
import java.io.Closeable
import java.io.FileInputStream
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.Collections.singletonList
import java.util.HashMap
import java.util.LinkedList
import java.util.Locale
import java.util.UUID

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Cache used by readProcessName. Null or empty means the name is not known yet, so the next call
 * reads it again.
 */
var processName: String? = null

/**
 * Does nothing, so the json passed in is left unchanged.
 */
fun fillDefaults(event: EventBase?, json: JSONObject) {}

/**
 * Classes are tested from subclass to superclass because CheckBox, RadioButton and ToggleButton
 * extend CompoundButton, which extends Button, which extends TextView, as CheckedTextView also
 * does. Reordering the checks would give a subclass its parent's label.
 */
fun getViewType(view: View?): String? {
    if (view == null) {
        // A null view gets an empty label, not null.
        return ""
    }

    // CheckBox
    if (view is CheckBox) {
        return decode("", "")
    }

    // RadioButton
    if (view is RadioButton) {
        return decode("", "")
    }

    // ToggleButton
    if (view is ToggleButton) {
        return decode("", "")
    }

    // For objects that can be in either on or off state
    if (view is CompoundButton) {
        // Every CompoundButton returns from this block, so one that matches neither name check
        // gets an empty label and never reaches the Button check below.
        return when {
            isInstanceOfAny(view, decode("", "")) -> {
                decode("", "")
            }
            isInstanceOfAny(view, decode("", ""), decode("", "")) -> {
                decode("", "")
            }
            else -> {
                ""
            }
        }

    }

    // Button
    if (view is Button) {
        // Only Buttons that are not CompoundButtons reach this point.
        return decode("", "")
    }

    // CheckedTextView
    if (view is CheckedTextView) {
        return decode("", "")
    }

    // Item type TextView
    if (view is TextView) {
        return decode("", "")
    }

    // Item type ImageView
    if (view is ImageView) {
        return decode("", "")
    }

    // Item type RatingBar
    if (view is RatingBar) {
        return decode("", "")
    }

    // Item type SeekBar
    if (view is SeekBar) {
        return decode("", "")
    }

    // Spinner
    if (view is Spinner) {
        return decode("", "")
    }
    // loadFirstClass uses the first name that loads. Any failure while loading or testing the
    // class is logged and treated as no match.
    val isAssignable: Boolean = try {
        val clazz = loadFirstClass(decode("", ""),
            decode("", ""))
        clazz != null && clazz.isAssignableFrom(view.javaClass)
    } catch (e: Throwable) {
        LoggerFactory.getInstance().logTaggedThrowable(
            singletonList(
                decode("", "")),
            decode("", ""),
            e,
        )
        false
    }
    if (isAssignable) {
        return decode("", "")
    }
    val isInstance: Boolean = isInstanceOfAny(view,
        decode("", "")
        ,
        decode("", ""))
    if (isInstance) {
        return decode("", "")
    }

    // These name checks run only for containers.
    if ((view as? ViewGroup) != null) {
        val isInstanceOf: Boolean = isInstanceOfAny(
            view,
            decode("", ""),
            decode("", ""))
        if (isInstanceOf) {
            return decode("", "")
        }
        val isInstanceOfOther = isInstanceOfAny(view,
            decode("", "")
            ,
            decode("", "")
            )
        if (isInstanceOfOther) {
            return decode("", "")
        }
    }

    // otherwise fall back to the class name
    try {
        // canonicalName is null for anonymous and local classes, so the result can be null as well
        // as empty.
        return view.javaClass.canonicalName
    } catch (e: Throwable) {
        LoggerFactory.getInstance().logTaggedThrowable(
            singletonList(
                decode("", "")),
            decode("", ""),
            e,
        )
    }
    return ""
}

/**
 * Returns null for skipped views. Otherwise it walks from the root down to the view and builds
 * appScreen (class names, with positions only outside list-like containers) and contentScreen
 * (which also keeps list positions). It adds page, id, type, size and text details to the result.
 */
fun buildViewInfo(view: View, isClick: Boolean): ViewInfo? {
    val activity: Activity? =
        findActivity(view.context)
    // A view with no Activity in its context chain is skipped when isOnDisplay accepts its display
    // id. Views on other displays go on without an Activity.
    if (activity == null && ViewUtils.isOnDisplay(
            view.context,
            ViewUtils.getDisplayId2(view)
        )
    ) {
        return null
    }
    val isIgnored: Boolean = isClick && ViewUtils.isIgnored(view)
    if (isIgnored) {
        return null
    }
    // Index 0 holds the view and later entries hold its ancestors, with the topmost ViewGroup
    // last. The walk stops at the first parent that is not a ViewGroup, such as the window's view
    // root.
    val hierarchy = ArrayList<View>(8)
    var viewParent: ViewParent? = view.parent
    hierarchy.add(view)
    while (viewParent is ViewGroup) {
        hierarchy.add(viewParent)
        viewParent = viewParent.parent
    }
    val lastIndex = hierarchy.size - 1
    val rootParent: View = hierarchy[lastIndex]
    // Must run before SystemViewReflector's class fields and isSpecialView are read below.
    SystemViewReflector.init()

    val layoutParams = rootParent.layoutParams
    val windowType: Int? = (layoutParams as? WindowManager.LayoutParams)?.type
    // Branch order matters because the ranges nest: application types sit below
    // LAST_APPLICATION_WINDOW, sub-windows below LAST_SUB_WINDOW, system types below
    // LAST_SYSTEM_WINDOW. For example, type 1003, with a root that is not otherWebViewClass, skips
    // the first three tests and lands in the fourth. A root without WindowManager.LayoutParams has
    // a null type and is classified only by its class.
    var appScreen: String = when {
        windowType == WindowManager.LayoutParams.TYPE_APPLICATION -> decode("", "")
        windowType != null && windowType < WindowManager.LayoutParams.LAST_APPLICATION_WINDOW
                && rootParent.javaClass == SystemViewReflector.androidWebViewClass -> decode("", "")
        windowType != null && windowType < WindowManager.LayoutParams.LAST_SUB_WINDOW
                && rootParent.javaClass == SystemViewReflector.otherWebViewClass -> decode("", "")
        windowType != null && windowType < WindowManager.LayoutParams.LAST_SYSTEM_WINDOW -> decode("", "")
        rootParent.javaClass == SystemViewReflector.androidWebViewClass -> decode("", "")
        rootParent.javaClass == SystemViewReflector.otherWebViewClass -> decode("", "")
        else -> decode("", "")
    }

    var isDupId = false
    // Only a root that is not special and has no View parent adds its class name and id. isDupId
    // records whether it carries the anchor tag, and later getViewIdName calls receive that flag.
    if (!SystemViewReflector.isSpecialView(rootParent) && rootParent.parent !is View) {
        appScreen += decode("", "") + ViewUtils.getClassName(rootParent.javaClass)
        val viewId: String? =
            ViewUtils.getViewIdName(rootParent, false)
        if (viewId != null) {
            // 84159242 is the anchor view tag key
            isDupId = rootParent.getTag(84159242) != null
            appScreen += decode("", "") + viewId
        }
    }

    var listItemText: String? = null
    var itemIndex: ArrayList<String>? = null

    if (rootParent is ViewGroup) {
        var group: ViewGroup = rootParent
        var contentScreen: String = appScreen
        // Goes from just below the root down to the view at index 0. group is always the direct
        // parent of child.
        for (index in lastIndex - 1 downTo 0) {
            val child = hierarchy[index]
            val viewNameTag: Any? = child.getTag(R.id.applog_tag_view_name)
            // A name tag restarts contentScreen at that name, while appScreen keeps its prefix and
            // appends the name. No index or id is added for this level.
            if (viewNameTag != null) {
                contentScreen = decode("", "") + viewNameTag
                appScreen += decode("", "") + viewNameTag
            } else {
                val viewName = ViewUtils.getClassName(child.javaClass)
                var idx = group.indexOfChild(child)
                // For the paging containers matched here, the position comes from a reflective
                // getter called on the clicked view itself. If that call fails, the plain child
                // index is kept.
                if ((ViewTypeChecks.isViewPageType && group is ViewPager) || ViewTypeChecks.matchesViewType(group)) {
                    idx = try {
                        view.javaClass
                            .getMethod(decode("", ""))
                            .invoke(view) as Int
                    } catch (e: Throwable) {
                        group.indexOfChild(child)
                    }
                } else if (group is AdapterView<*>) {
                    // AdapterView recycles children, so the child index is offset by
                    // firstVisiblePosition. For example, child 2 with first visible position 40
                    // gives 42.
                    idx += group.firstVisiblePosition
                } else if (ViewTypeChecks.isRecyclerView(group) || ViewTypeChecks.matchesNestedType(group) ||
                    (ViewTypeChecks.hasViewMethod && ViewTypeChecks.viewClass.isAssignableFrom(group.javaClass))
                ) {
                    // The first matching container kind decides how the adapter position is read.
                    // Failed reflection yields -1.
                    val adapterPosition: Int = when {
                        ViewTypeChecks.isRecyclerView(group) -> {
                            (group as RecyclerView).getChildAdapterPosition(child)
                        }
                        ViewTypeChecks.matchesNestedType(group) -> {
                            // the position is read from the item view, trying two getters in turn
                            try {
                                child.javaClass.getMethod(decode("", "")).invoke(child) as Int
                            } catch (e: Throwable) {
                                try {
                                    child.javaClass.getMethod(decode("", "")).invoke(child) as Int
                                } catch (e1: Throwable) {
                                    -1
                                }
                            }
                        }
                        ViewTypeChecks.hasViewMethod -> {
                            try {
                                if (group.javaClass == ViewTypeChecks.viewClass) {
                                    ViewTypeChecks.viewMethod.invoke(group, child) as Int
                                } else {
                                    -1
                                }
                            } catch (e: Throwable) {
                                LoggerFactory.getInstance().error(
                                    decode("", ""), e
                                )
                                -1
                            }
                        }
                        else -> {
                            -1
                        }
                    }
                    // A negative position, such as RecyclerView's -1 for an unbound child, keeps
                    // the child index found above.
                    if (adapterPosition >= 0) {
                        idx = adapterPosition
                    }
                }
                // A NULL packed type marks a header or footer. Headers keep idx as it is, and
                // footers are counted from the first footer.
                if (group is ExpandableListView) {
                    val r = group.getExpandableListPosition(idx)
                    if (ExpandableListView.getPackedPositionType(r) == ExpandableListView.PACKED_POSITION_TYPE_NULL) {
                        if (idx < group.headerViewsCount) {
                            contentScreen += decode("", "") + idx +
                                    decode("", "") + viewName + decode("", "")
                            appScreen += decode("", "") + idx +
                                    decode("", "") + viewName + decode("", "")
                        } else {
                            // For example, 25 rows with 2 footers and idx 24 give 24 - (25 - 2) =
                            // 1.
                            val footerIdx = idx - (group.count - group.footerViewsCount)
                            contentScreen += decode("", "") + footerIdx +
                                    decode("", "") + viewName + decode("", "")
                            appScreen += decode("", "") + footerIdx +
                                    decode("", "") + viewName + decode("", "")
                        }
                    } else {
                        val groupPosition = ExpandableListView.getPackedPositionGroup(r)
                        val childPosition = ExpandableListView.getPackedPositionChild(r)
                        // A child row stores both group and child positions in itemIndex.
                        // appScreen gets only the class name, so all rows share it, while
                        // contentScreen carries the positions.
                        if (childPosition != -1) {
                            if (itemIndex == null) {
                                itemIndex = ArrayList(4)
                            }
                            itemIndex.add(groupPosition.toString())
                            itemIndex.add(childPosition.toString())
                            appScreen += decode("", "") +
                                    viewName + decode("", "")
                            contentScreen += decode("", "") +
                                    groupPosition + decode("", "") + childPosition +
                                    decode("", "") + viewName + decode("", "")
                        } else {
                            // A group row stores only the group position.
                            if (itemIndex == null) {
                                itemIndex = ArrayList(4)
                            }
                            itemIndex.add(groupPosition.toString())
                            appScreen += decode("", "") + viewName + decode("", "")
                            contentScreen += decode("", "") + groupPosition +
                                    decode("", "") + viewName + decode("", "")
                        }
                    }
                } else if (group is AdapterView<*> || ViewTypeChecks.isRecyclerView(group) ||
                    (ViewTypeChecks.isViewPageType && group is ViewPager) ||
                    ViewTypeChecks.matchesNestedType(group) || ViewTypeChecks.matchesViewType(group)
                ) {
                    // 84159247 is the tag key of the list item texts
                    val itemTexts: Any? = group.getTag(84159247)
                    // idx wraps over the stored texts, and the wrapped value is also what
                    // itemIndex and contentScreen record. For example, idx 7 with 5 texts selects
                    // text 2.
                    if (itemTexts is List<*>) {
                        if (itemTexts.size > 0) {
                            idx %= itemTexts.size
                            listItemText = ViewUtils.truncate(itemTexts[idx] as String?)
                        }
                    }
                    // Created lazily, so itemIndex stays null when no list-like container lies on
                    // the path.
                    if (itemIndex == null) {
                        itemIndex = ArrayList(4)
                    }
                    itemIndex.add(idx.toString())
                    // appScreen leaves out idx so every item of the list shares one path, while
                    // contentScreen keeps it.
                    appScreen += decode("", "") + viewName + decode("", "")
                    contentScreen += decode("", "") + viewName + decode("", "") + idx + decode("", "")
                } else if (!(ViewTypeChecks.isSwipeRefreshPresent && group is SwipeRefreshLayout) &&
                    !(ViewTypeChecks.isListViewPresent && isInstanceOfAny(group, decode("", "")))
                ) {
                    // Ordinary containers add the child index to both paths. SwipeRefreshLayout
                    // and the class matched by name above get only their class name.
                    contentScreen += decode("", "") + viewName + decode("", "") + idx +
                            decode("", "")
                    appScreen += decode("", "") + viewName + decode("", "") + idx +
                            decode("", "")
                } else {
                    contentScreen += decode("", "") + viewName + decode("", "")
                    appScreen += decode("", "") + viewName + decode("", "")
                }
                // Once any child on the path carries the anchor tag, isDupId stays true for the
                // getViewIdName calls at deeper levels.
                val viewIdName = ViewUtils.getViewIdName(child, isDupId)
                if (viewIdName != null) {
                    if (child.getTag(84159242) != null) {
                        isDupId = true
                    }
                    contentScreen += decode("", "") + viewIdName
                    appScreen += decode("", "") + viewIdName
                }
            }
            if (child !is ViewGroup) {
                break
            }
            group = child
        }
    }

    // The page is looked up differently depending on whether isOnDisplay accepts this view's
    // display id.
    val displayId = ViewUtils.getDisplayId2(view)
    val pageName: String?
    val pageTitle: String?
    if (ViewUtils.isOnDisplay(view.context, displayId)) {
        var page: Any? = null
        // The first entry whose candidate's view from UxhSlYxRhr contains a view with the clicked
        // view's id becomes the page. The map's iteration order decides between several matches.
        val pages = dqyH8wf_2.iXyml2
        if (!pages.isEmpty()) {
            for (entry in pages.values) {
                if (entry != null && entry.i6tOXpJ.get() != null) {
                    val candidate: Any? = entry.i6tOXpJ.get()
                    val pageView: View? = hEp1qwONC_2.UxhSlYxRhr(candidate)
                    if (pageView != null && pageView.findViewById<View>(view.id) != null) {
                        page = candidate
                        break
                    }
                }
            }
        }
        if (page != null) {
            pageName = page.javaClass.name
            pageTitle = hEp1qwONC_2.cUR4ir(page)
        } else {
            // Without a matched page, the name falls back to the Activity's class, then to the
            // record from dqyH8wf_2.i6tOXpJ(), then to empty.
            pageName = if (activity != null) {
                activity.javaClass.name
            } else {
                val currentRecord = dqyH8wf_2.i6tOXpJ()
                if (currentRecord != null) currentRecord.name else ""
            }
            pageTitle = hEp1qwONC_2.cUR4ir(activity)
        }
    } else {
        // For views not accepted by isOnDisplay, the name comes from the last record in that
        // display's stack, or is empty when there is no stack or it is empty.
        val stacks = dqyH8wf_2.HkPUIRTJF
        pageName = if (stacks.containsKey(displayId)) {
            val stack = stacks[displayId] as LinkedList<ViewRecord>?
            if (stack != null && !stack.isEmpty()) stack.getLast().name else ""
        } else {
            ""
        }
        pageTitle = hEp1qwONC_2.cUR4ir(activity)
    }

    val viewWidth = view.width

    val viewHeight = view.height

    val viewTag: Any? = view.getTag(R.id.applog_tag_view_id)
    // A non-empty applog_tag_view_id tag wins over the resource entry name. NO_ID or a missing
    // resource gives an empty string.
    val viewIdName: String? =
        if (viewTag == null || TextUtils.isEmpty(viewTag as String)) {
            if (view.id == View.NO_ID) {
                ""
            } else {
                try {
                    val resources = view.resources
                    resources.getResourceEntryName(view.id)
                } catch (e: Resources.NotFoundException) {
                    ""
                } catch (e: Throwable) {
                    LoggerFactory.getInstance().logTaggedThrowable(
                        singletonList(
                            decode("", "")),
                        decode("", ""),
                        e,
                    )
                    ""
                }
            }
        } else {
            viewTag as String
        }
    val viewType = getViewType(view)
    // The center is relative to the view's own bounds and uses integer division. For example, a
    // 301x101 view gives 150 and 50.
    val viewCenterX = viewWidth / 2

    val viewCenterY = viewHeight / 2

    // listItemText, when one was found in a list's stored texts, is passed to collectTexts with
    // the view.
    return ViewInfo(
        pageName, pageTitle, appScreen, viewIdName, viewType, viewWidth,
        viewHeight, viewCenterX, viewCenterY, ViewUtils.collectTexts(view, listItemText), itemIndex,
    )
}

/**
 * Returns the cached name when it is non-empty. Otherwise it reads a file whose path includes this
 * process id and caches whatever was read, null on failure, so a failed or empty read is retried
 * on the next call.
 */
fun readProcessName(): String? {
    if (!TextUtils.isEmpty(processName)) {
        return processName
    }
    var name: String? = null
    var bufferedReader: BufferedReader? = null

    try {
        bufferedReader = BufferedReader(
            InputStreamReader(
                FileInputStream(decode("", "") + Process.myPid() + decode("", "")),
                decode("", "")
            )
        )

        val sb = StringBuilder()
        while (true) {
            val c: Int = bufferedReader.read()
            // read returns -1 at end of stream. A zero character also ends the loop, so only the
            // text before the first zero is kept.
            if (c <= 0) {
                break
            }
            sb.append(c.toChar())
        }
        name = sb.toString()
    } catch (e: Throwable) {
        // the name stays null when it cannot be read
    }

    // Runs on both success and failure, since every exception is caught above.
    closeQuietly(bufferedReader)
    processName = name

    LoggerFactory.getInstance().trace(
        StringUtils2.newBuilder(decode("", "")).append(processName).toString()
    )
    return processName
}

/**
 * Compares two JSON values. JSONObjects recurse through jsonObjectEquals, and JSONArrays are
 * compared as multisets that ignore order. Any other values must have the same runtime class and
 * the same toString, so Integer 1 and Long 1 differ.
 */
@Throws(JSONException::class)
fun equals(o1: Any?, o2: Any?, tag: String): Boolean {
    if (!bothNullOrNonNull(o1, o2)) {
        return false
    }
    if (o1 is JSONObject) {
        return jsonObjectEquals(o1, o2 as JSONObject?, tag)
    }
    if (o1 is JSONArray) {
        val o1a = o1
        val o2j = o2 as JSONArray?
        if (!bothNullOrNonNull(o1a, o2j)) {
            return false
        }
        // Counts each element's occurrences. For example, [1,2,2] matches [2,1,2] but not [1,1,2].
        val o1p = HashMap<Any, Int?>()
        for (i in 0 until o1a.length()) {
            val `object` = o1a[i]
            o1p[`object`] =
                if (o1p.containsKey(`object`) && o1p[`object`] != null) {
                    o1p[`object`]!! + 1
                } else {
                    1
                }
        }
        val o2p = HashMap<Any, Int?>()
        for (i in 0 until o2j!!.length()) {
            val `object` = o2j[i]
            o2p[`object`] =
                if (o2p.containsKey(`object`) && o2p[`object`] != null) {
                    o2p[`object`]!! + 1
                } else {
                    1
                }
        }
        // With equal numbers of distinct elements, any element only in o2 would leave some element
        // of o1 missing from o2p. Its count would then compare against null and fail, so checking
        // o1p's entries is enough.
        if (o1p.size != o2p.size) {
            return false
        }
        for (entry in o1p.entries) {
            val value1 = entry.value
            val value2 = o2p[entry.key]
            if (value1 != value2) {
                return false
            }
        }
        return true
    } else {
        if (o1!!.javaClass != o2!!.javaClass) {
            return false
        }
        val s1 = o1.toString()
        val s2 = o2.toString()
        if (!bothNullOrNonNull(s1, s2)) {
            return false
        }
        return s1 == s2
    }
}

/**
 * Recolors MaskDrawable highlights red when active and yellow otherwise, on both the image
 * drawable and the background, then invalidates so the view redraws. Below Jelly Bean it does
 * nothing.
 */
fun setDebugHighLightOn(view: View, isActive: Boolean) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        return
    }
    val maskColor: Int = if (isActive) Color.RED else Color.YELLOW
    if (view is ImageView && view.drawable is MaskDrawable) {
        (view.drawable as MaskDrawable).paint?.color = maskColor
    }
    if (view.background is MaskDrawable) {
        (view.background as MaskDrawable).paint?.color = maskColor
    }
    view.invalidate()
}

/**
 * Logs a fatal entry with the tag only when condition is true, and returns condition unchanged.
 */
fun logCondition(condition: Boolean, tag: String?): Boolean {
    if (condition) {
        LoggerFactory.getInstance().fatal(decode("", ""), null, tag)
        return true
    }
    return false
}

/**
 * Two non-null objects are compared by their serialized text, so the same pairs inserted in a
 * different key order compare unequal. Both null gives true, and exactly one null gives false.
 */
fun jsonEquals(json1: JSONObject?, json2: JSONObject?): Boolean {
    if (json1 != null && json2 != null) {
        return json1.toString() == json2.toString()
    }
    return json1 === json2 || json1 != null && json1 == json2
}

/**
 * True only when the view and every ancestor View pass isViewVisible and the chain ends at a
 * non-View parent. A view whose chain ends in a null parent, meaning it is detached, returns
 * false.
 */
fun isFullyVisible(view: View?): Boolean {
    val isVisible = isViewVisible(view)
    if (!isVisible) {
        return false
    }
    var parent: ViewParent? = view!!.parent
    while (parent != null) {
        // only a chain that reaches a non-view root counts as visible
        if (parent !is View) {
            return isVisible
        }
        if (!isViewVisible(parent)) {
            break
        }
        parent = (parent as View).parent
    }
    return false
}

/**
 * Logs through logCondition when o is null and returns whether it was null.
 */
fun logIfNull(o: Any?, tag: String?): Boolean {
    return logCondition(o == null, tag)
}

/**
 * The lock serializes calls. The UUID has a substring removed and is lowercased, then the current
 * time in milliseconds is appended.
 */
@Synchronized
fun generateUniqueId(): String {
    return UUID.randomUUID().toString().replace(decode("", ""), "")
        .lowercase(Locale.getDefault()) + System.currentTimeMillis()
}

/**
 * True when both are null or both are non-null.
 */
fun bothNullOrNonNull(a: Any?, b: Any?): Boolean {
    return !(a == null && b != null || a != null && b == null)
}

/**
 * Shallow-copies every key of source into dst, overwriting existing keys, and returns the same
 * dst. After a failure, keys copied before it stay in dst.
 */
fun mergeJson(dst: JSONObject, source: JSONObject?): JSONObject {
    if (source == null) {
        return dst
    }
    try {
        val it = source.keys()
        while (it.hasNext()) {
            val input = it.next()
            dst.put(input, source.opt(input))
        }
    } catch (e: Throwable) {
        LoggerFactory.getInstance().error(
            decode("", ""), e
        )
    }
    return dst
}

/**
 * Only ClassNotFoundException maps to null. Class.forName also initializes the class it loads.
 */
fun loadClassOrNull(className: String?): Class<*>? {
    try {
        return Class.forName(className)
    } catch (e: ClassNotFoundException) {
        return null
    }

}

@Throws(JSONException::class)
fun jsonObjectEquals(json1: JSONObject?, json2: JSONObject?, tag: String?): Boolean {
    if (!bothNullOrNonNull(json1, json2)) {
        return false
    }

    if (json1 != null && json1.length() != json2!!.length()) {
        return false
    }
    var equal = true
    val keys = json1!!.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        val o1 = json1[key]
        val o2 = json2!![key]
        equal = equals(o1, o2, key)
        if (!equal) {
            break
        }
    }
    return equal

}

/**
 * Ends the transaction and logs any failure instead of rethrowing it.
 */
fun endTransactionQuietly(database: SQLiteDatabase?) {
    if (database != null) {
        try {
            database.endTransaction()
        } catch (e: Throwable) {
            LoggerFactory.getInstance().error(
                decode("", ""), e
            )
        }
    }
}

@RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
fun isViewVisible(view: View?): Boolean {
    if (view == null) {
        return false
    }
    if (SystemViewReflector.isSpecialView(view)) {
        return true
    }
    if (view.width <= 0) {
        return false
    }
    if (view.height <= 0) {
        return false
    }
    if (view.alpha <= 0.0f) {
        return false
    }

    val r = Rect()
    if (!view.getLocalVisibleRect(r)) {
        return false
    }

    if (view.visibility != View.VISIBLE) {
        val animation = view.animation
        if (animation == null) {
            return false
        }
        if (!animation.fillAfter) {
            return false
        }
    }
    return true
}

/**
 * Accepts 13 to 128 characters made only of hex digits and hyphens. For example, a 32-character
 * hex string passes, "abc" fails on length and any 'g' fails. Null counts as length 0.
 */
fun isValidId(id: String?): Boolean {
    val length = id?.length ?: 0
    if (length < 13 || length > 128) {
        return false
    }
    for (i in 0 until length) {
        val c: Char = id!![i]
        if (c >= '0' && c <= '9') {
            continue
        }
        if (c >= 'a' && c <= 'f') {
            continue
        }
        if (c >= 'A' && c <= 'F') {
            continue
        }
        if (c == '-') {
            continue
        }
        return false
    }
    return true
}

/**
 * Returns a shallow copy of source. If ExtraInfoProvider returns non-empty text for the copy's
 * nested object, that text is stored in the copy.
 */
fun copyJsonObject(source: JSONObject?): JSONObject? {
    if (source == null) {
        return null
    }
    val dst = JSONObject()
    mergeJson(dst, source)

    try {
        val extraInfo: String? =
            ExtraInfoProvider.extraInfo(dst.optJSONObject(decode("", "")))
        if (!TextUtils.isEmpty(extraInfo)) {
            dst.put(decode("", "")
                , extraInfo)
        }
    } catch (e: Throwable) {
        LoggerFactory.getInstance().error(
            decode("", ""), e
        )
    }
    return dst
}

/**
 * Unwraps ContextWrapper layers through baseContext until an Activity is found, and returns null
 * at the first context that is not a wrapper.
 */
fun findActivity(context: Context?): Activity? {
    var context = context
    if (context !is ContextWrapper) {
        return null
    }
    while (true) {
        val wrapper = context as? ContextWrapper ?: return null
        if (wrapper is Activity) {
            return wrapper
        }
        context = wrapper.baseContext
        if (context !is ContextWrapper) {
            return null
        }
    }
}

fun <T> emptyStringList(): List<T> {
    return emptyList()
}

fun isNotEmpty(s: String?): Boolean {
    return s != null && s.length > 0
}

fun toStringOrEmpty(obj: Any?): String {
    return obj?.toString() ?: ""
}

/**
 * Tries each name in order and loads the classes on every call. Names that cannot be loaded are
 * skipped.
 */
fun isInstanceOfAny(instance: Any?, vararg classNames: String): Boolean {
    for (className in classNames) {
        val clazz = loadClassOrNull(className)
        if (clazz != null && clazz.isInstance(instance)) {
            return true
        }
    }
    return false
}

/**
 * Closes the cursor and logs any failure instead of rethrowing it.
 */
fun closeCursorQuietly(cursor: Cursor?) {
    if (cursor != null) {
        try {
            cursor.close()
        } catch (e: Throwable) {
            LoggerFactory.getInstance().error(
                decode("", ""), e
            )
        }
    }
}

/**
 * Closes the resource and logs any failure instead of rethrowing it. A null argument is ignored.
 */
fun closeQuietly(closeable: Closeable?) {
    if (closeable != null) {
        try {
            closeable.close()
        } catch (e: Throwable) {
            LoggerFactory.getInstance().error(
                decode("", ""), e
            )
        }
    }
}

/**
 * Empty and null count as equal to each other. Otherwise the two strings must match exactly.
 */
fun isEqualOrBothEmpty(a: String?, b: String?): Boolean {
    return (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) || (a != null && a == b)
}

/**
 * False for empty input, for either of the two strings matched ignoring case, and for text made
 * only of '0'. For example, "000" gives false and "007" gives true.
 */
fun isNonZeroNumber(value: String?): Boolean {
    if (TextUtils.isEmpty(value) ||
        decode("", "").equals(value, ignoreCase = true) ||
        decode("", "").equals(value, ignoreCase = true)
    ) {
        return false
    }
    var isAllZero = true
    for (i in value!!.indices) {
        val c = value[i]
        if (c == '0') {
            continue
        } else {
            isAllZero = false
            break
        }
    }
    return !isAllZero
}

/**
 * Returns the first name that loads, or null when none does.
 */
fun loadFirstClass(vararg classNames: String): Class<*>? {
    for (className in classNames) {
        val aClass = loadClassOrNull(className)
        if (aClass != null) {
            return aClass
        }
    }
    return null
}

/**
 * Copies source's keys into dst the same way as mergeJson, but only JSONException is caught and
 * logged.
 */
fun copyJsonInto(source: JSONObject?, dst: JSONObject): JSONObject {
    if (source == null) {
        return dst
    }
    val it = source.keys()
    try {
        while (it.hasNext()) {
            val key = it.next()
            dst.put(key, source.opt(key))
        }
    } catch (e: JSONException) {
        LoggerFactory.getInstance().logTaggedThrowable(
            singletonList(
                decode("", "")),
            decode("", ""),
            e,
        )
    }
    return dst
}

fun defaultNameList(): List<String> {
    return listOf(decode("", "")
        , decode("", "")
    )
}

/**
 * True for null or an empty string.
 */
fun isEmpty(to: String?): Boolean {
    return !isNotEmpty(to)
}
