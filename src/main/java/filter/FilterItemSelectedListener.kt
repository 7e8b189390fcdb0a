/*
 * Keeps DownloadActivity's effect mode, the caption and the slider in step when a filter tab is
 * chosen. The slider value comes from activity.filterValues, indexed by the same mode.
 */
package filter

import android.view.MenuItem
import android.widget.TextView
import com.evleno.wallcore.DownloadActivity
import com.evleno.wallcore.R
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.slider.Slider

/**
 * Picks the effect the slider edits from the bottom navigation: 0 brightness, 1 contrast,
 * 2 saturation, 3 blur. It names the effect and moves the slider to that effect's stored value.
 */
class FilterItemSelectedListener(
    val filterText: TextView,
    val activity: DownloadActivity,
    val slider: Slider,
) : NavigationBarView.OnItemSelectedListener {

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // An item id outside the four filters returns false, which tells NavigationBarView not to
        // select the item, and leaves mode, caption and slider unchanged.
        val mode = when (item.itemId) {
            R.id.filter_brightness -> 0
            R.id.filter_contrast -> 1
            R.id.filter_saturation -> 2
            R.id.filter_blur -> 3
            else -> return false
        }
        activity.effectMode = mode
        filterText.text = item.title
        slider.value = activity.filterValues[mode]
        return true
    }
}
