/*
 * Measures a TabLayout as usual, then sets each tab view's minimum width to an equal share of the
 * measured width. For example, 1080 pixels and 3 tabs give each tab at least 360. Any exception is
 * printed, not thrown.
 */
package jp.co.cydebex.members.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout

class CustomTabLayout : TabLayout {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        try {
            if (tabCount == 0) return
            // Give every tab an equal share of the measured width
            val slidingTabStrip: ViewGroup = getChildAt(0) as ViewGroup
            for (i in 0 until tabCount) {
                val tabView: View = slidingTabStrip.getChildAt(i)
                tabView.minimumWidth = (measuredWidth / tabCount.toFloat()).toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
