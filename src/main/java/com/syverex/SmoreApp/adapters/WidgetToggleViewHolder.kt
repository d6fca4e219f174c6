/*
 * Shows a switch that offers to pin the home-screen search widget. The switch appears only when
 * the widget is enabled in settings, is not yet installed locally and pinning is supported.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.appwidget.SearchNewsAppWidgetProvider

internal class WidgetToggleViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val toggle: SwitchCompat = itemView.findViewById(R.id.widget_toggle)


    fun bind() {
        if (!Smore.getInstance().settings.homeScreenWidgetEnabled ||
            Smore.getInstance().localStore.localHomeScreenWidgetInstallState ||
            !SearchNewsAppWidgetProvider.isPinningSupported(Smore.getInstance())){
            toggle.visibility = View.GONE
            return
        }

        toggle.visibility = View.VISIBLE

        toggle.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                SearchNewsAppWidgetProvider.pinWidget(Smore.getInstance())
            }

            // The switch is reset each time, so it acts as a one-shot button. The reset fires the
            // listener again with false, which does nothing.
            toggle.isChecked = false
        }
    }
}
