/*
 * Status row for the recommended apps list. While loading, it shows the progress bar and a loading
 * message; otherwise it hides the bar and shows the no-apps message.
 */
package com.syverex.SmoreApp.adapters

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore

class RecommendedAppsStatus(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val status: TextView = itemView.findViewById(R.id.status)
    val loading: ProgressBar = itemView.findViewById(R.id.loading)

    fun bind(isLoading: Boolean) {
        loading.visibility = if (isLoading) View.VISIBLE else View.GONE
        status.text = Smore.getInstance().getString(if(isLoading) R.string.recommended_apps_loading else R.string.recommended_no_apps)
    }
}
