/*
 * Wraps the platform DatePickerDialog in a FlowDialogFragment. Selectable dates run from January 1
 * of minimumYear to December 31 of maximumYear. The picker opens on today's month and day, but in
 * maximumYear. A picked date is passed to listener, and then the fragment dismisses itself. The
 * Cancel button, the back key, onGoBack and onCancel all dismiss it as well.
 */
package com.syverex.SmoreApp.fragments.dialogs

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import com.eltedex.flowstack.FlowDialogFragment
import com.syverex.SmoreApp.R
import java.util.Calendar

/**
 * Every parameter has a default, so the system can re-create the picker after a rotation or a
 * process restore; a re-created picker has no listener, and a date picked on it is not reported.
 */
class ValnevioDatePicker(private val minimumYear: Int = 1900, private val maximumYear: Int = Calendar.getInstance().get(Calendar.YEAR),
                        val listener: DatePickerDialog.OnDateSetListener? = null) : FlowDialogFragment()
{
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog
    {
        val calendar: Calendar = Calendar.getInstance()
        // The starting year is maximumYear, not the current year; with the default maximumYear the
        // two are the same.
        val calendarYear: Int = maximumYear
        val month: Int = calendar.get(Calendar.MONTH)
        val day: Int = calendar.get(Calendar.DAY_OF_MONTH)

        val dialog : DatePickerDialog = DatePickerDialog(requireContext(), android.R.style.Theme_Material_Dialog_NoActionBar, { view, year, monthOfYear, dayOfMonth ->
            listener?.onDateSet(view, year, monthOfYear, dayOfMonth)
            // Runs after the listener, so the callback sees the date before the fragment closes.
            dismiss()
        }, calendarYear,month,day)

        // Calendar months are zero-based, so 0 is January. The calendar keeps today's time of day,
        // and the bounds carry it too.
        calendar.set(minimumYear, 0, 1)
        dialog.datePicker.minDate = calendar.timeInMillis
        // 11 is December, so every day of maximumYear is selectable.
        calendar.set(maximumYear, 11, 31)
        dialog.datePicker.maxDate = calendar.timeInMillis

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Cancel)) { _: DialogInterface, _: Int ->
            dismiss()
        }

        dialog.setOnKeyListener { _, keyCode: Int, _ ->
            if(keyCode == KeyEvent.KEYCODE_BACK)
                dismiss()
            // Returning false leaves the key event unconsumed, so the dialog's own key handling
            // still runs after dismiss.
            return@setOnKeyListener false
        }
        return dialog
    }

    override fun onGoBack() {
        dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        dismiss()
    }
}
