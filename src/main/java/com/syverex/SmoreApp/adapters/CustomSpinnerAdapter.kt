/*
 * Spinner adapter whose row 0 is a "type of inquiry" prompt placed ahead of the given strings. All
 * real items shift down by one position. In the closed spinner the prompt shows until a choice is
 * made. In the dropdown the prompt has zero height, so only the real items can be picked.
 */
package com.syverex.SmoreApp.adapters

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.syverex.SmoreApp.R

class CustomSpinnerAdapter(
    context: Context,
    private val items: List<String>
) : ArrayAdapter<String>(context, R.layout.item_coustom_spinner, items) {

    /**
     * Converts dp to whole pixels using the system display metrics.
     */
    private fun Int.toPx() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

    /**
     * Builds a new prompt TextView on each call. The dropdown flag gives it zero height so it
     * cannot be picked from the list.
     */
    private fun initialSelection(dropdown: Boolean) = TextView(context).apply {
        text = context.getString(R.string.type_of_inquiry)
        gravity = Gravity.CENTER_HORIZONTAL
        setTextColor(ContextCompat.getColor(context, R.color.black))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
        setPadding(13.toPx(), 13.toPx(), 13.toPx(), 13.toPx())
        if (dropdown) {
            //hide first row
            height = 0
        }
    }

    /**
     * The extra one is the prompt row. For example, items ["A", "B"] give a count of 3, and
     * position 2 shows "B".
     */
    override fun getCount() = items.size + 1

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return if (position == 0) {
            initialSelection(true)
        } else {
            getCustomView(position, convertView, parent)
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return if (position == 0) {
            initialSelection(false)
        } else {
            getCustomView(position, convertView, parent)
        }
    }

    private fun getCustomView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled prompt row is a bare TextView, so it is never reused and the item layout is
        // inflated instead.
        val view = if (convertView == null || convertView is TextView) {
            LayoutInflater.from(context).inflate(R.layout.item_coustom_spinner, parent, false)
        } else {
            convertView!!
        }

        // Undoes the one-row shift caused by the prompt at position 0.
        val item = getItem(position - 1)

        val textViewItem = view.findViewById<TextView>(R.id.text)
        textViewItem.text = item
        return view
    }

}
