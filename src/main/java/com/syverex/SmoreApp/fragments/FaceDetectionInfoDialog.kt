/*
 * Shows a notice dialog about face detection, or about the camera permission when
 * isForCameraPermissionDialog is set. The text ends with a terms link. Callers watch
 * dialogObservable to learn which button closed the dialog: true for continue, false for the close
 * sign.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.databinding.DialogFaceDetectionNoticeBinding
import com.syverex.SmoreApp.helpers.FirebaseEvents

class FaceDetectionInfoDialog : SmoreDialogFragment(), View.OnClickListener {

    private lateinit var _layoutBinding : DialogFaceDetectionNoticeBinding

    /**
     * Read in onCreateView, so it must be set before the dialog is shown. In camera mode the texts
     * change and the dialog cannot be cancelled.
     */
    var isForCameraPermissionDialog = false

    /**
     * postValue delivers later on the main thread, so observers get the value after dismiss has
     * been called. Cancelling by back press or an outside tap posts nothing.
     */
    val dialogObservable = MutableLiveData<Boolean>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _layoutBinding = DialogFaceDetectionNoticeBinding.inflate(inflater, container, false)
        val view = _layoutBinding.root

        isCancelable = true
        if (isForCameraPermissionDialog)
        {
            modifyForCameraPermissions()
            isCancelable = false
        }

        _layoutBinding.dialogContinueButton.setOnClickListener(this)
        _layoutBinding.closeCameraSign.setOnClickListener(this)
        setTermsAndConditionsLink()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseEvents.sendFaceDetectionDialogOpened()
    }

    override fun onClick(v: View) {
        if(v.id == _layoutBinding.dialogContinueButton.id) {
            dialogObservable.postValue(true)
        } else if(v.id == _layoutBinding.closeCameraSign.id) {
            dialogObservable.postValue(false)
        }
        // Every click dismisses the dialog, whichever button was pressed.
        dismiss()
    }

    private fun setTermsAndConditionsLink() {

        // The chosen text must be at least 18 characters long, because the span starts at its
        // length minus 18.
        val text = if (isForCameraPermissionDialog) getString(R.string.camera_permission_explanation) else getString(R.string.dialog_explanation_face_detection)

        // The terms link covers the last 18 characters of the text
        val spannableString = SpannableString(text)
        spannableString.setSpan(
            URLSpan(Smore.getInstance().settings.termsAndConditionsUrl),
            text.length - 18,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        _layoutBinding.faceDetectionPermissionDesc.text = spannableString
        _layoutBinding.faceDetectionPermissionDesc.movementMethod = LinkMovementMethod.getInstance()
    }

    fun modifyForCameraPermissions()
    {
        _layoutBinding.dialogContinueButton.text = getString(R.string.ok_button)
        _layoutBinding.dialogFaceDetectionHeading.text = getString(R.string.camera_permission_title)
    }
}
