/*
 * A dialog that cannot be dismissed by back or outside touches collects a first and last name and
 * passes them to an owner-supplied DonationConfirmationCallback. The cancel button calls close()
 * on that callback. The donate button logs an event, then validates both fields, tinting each
 * field's background to show the result. It calls run(name, lastName) with trimmed text only when
 * both fields pass.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.snackbar.Snackbar
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.databinding.DialogConfirmDonationBinding
import com.syverex.SmoreApp.fragments.SmoreDialogFragment

class DonationConfirmationDialog : SmoreDialogFragment() {

    private lateinit var _layoutBinding: DialogConfirmDonationBinding
    private val layoutBinding: DialogConfirmDonationBinding
        get() = _layoutBinding

    /**
     * Must be assigned by whoever shows the dialog before either button is clicked; otherwise the
     * lateinit access throws.
     */
    lateinit var donationConfirmationDialogCallback: DonationConfirmationCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _layoutBinding = DialogConfirmDonationBinding.inflate(inflater, container, false)
        val root: View = layoutBinding.root

        layoutBinding.cancelButton.setOnClickListener {
            donationConfirmationDialogCallback.close()
        }

        layoutBinding.dialogDonateButton.setOnClickListener {
            tryToDonate()
        }

        // Back presses and outside touches no longer dismiss, so the cancel button's callback is
        // the only way out.
        isCancelable = false

        return root
    }

    private fun tryToDonate() {
        FirebaseDonationEvents.sendDonateButtonConfirmDialogClicked()
        // The last name is only checked, and tinted, after the first name passes, so an empty
        // first name leaves the last-name tint unchanged.
        if (!checkName()) {
            informationIncorrectSnackBar()
            return
        } else if (!checkLastName() ) {
            informationIncorrectSnackBar()
            return
        }
        donate()
    }

    private fun informationIncorrectSnackBar() {
        Snackbar.make(layoutBinding.root, "Please complete the information above correctly", Snackbar.LENGTH_LONG).show()
    }

    private fun donate() {
        // Both values are trimmed, so "  Ann " reaches the callback as "Ann".
        donationConfirmationDialogCallback.run(layoutBinding.editTextPersonName.text.trim().toString(), layoutBinding.editTextPersonLastName.text.trim().toString())
    }


    private fun checkName() : Boolean {
        // Whitespace-only input counts as empty, because "   " trims to "".
        val hasName: Boolean = layoutBinding.editTextPersonName.text.trim().toString() != ""
        DrawableCompat.setTint(layoutBinding.editTextPersonName.background, if (hasName) resources.getColor(R.color.read_more) else resources.getColor(R.color.red_dark))
        return hasName
    }

    private fun checkLastName() : Boolean {
        val hasLastName: Boolean = layoutBinding.editTextPersonLastName.text.trim().toString() != ""
        DrawableCompat.setTint(layoutBinding.editTextPersonLastName.background, if (hasLastName) resources.getColor(R.color.read_more) else resources.getColor(R.color.red_dark))
        return hasLastName
    }


}
