/*
 * Runs a camera-based liveness check in a fixed order. It checks or requests the camera
 * permission, binds the CameraX front camera to the view lifecycle, then samples the preview
 * bitmap on the main thread every SCAN_INTERVAL_MS. A face must first be seen in
 * FACES_IN_A_ROW_NEEDED consecutive scans. After that, the face centre is compared with where it
 * was when the current move was asked, working through a shuffled list of moves until none remain
 * or the deadline passes. showResult sets finished, stops the loop and shows a dialog whose button
 * either redeems through mPresenter or leaves the screen.
 */
package com.syverex.SmoreApp.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.PointF
import android.media.FaceDetector
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.eltedex.flowstack.FlowStack
import com.eltedex.flowstack.State
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.databinding.FaceDetectionLayoutBinding
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.redeeming.giftcards.RedeemNgcGiftCardPresenter
import timber.log.Timber
import kotlin.math.abs

/**
 * Face check before a gift card is redeemed: shows the front camera, looks for a face in the
 * preview (Android's FaceDetector) and then asks for the head moves set by the
 * face_verification_steps setting. When all pass within the time limit the gift card is redeemed
 * through the presenter; otherwise the user can only go back.
 *
 * @param presenter the gift card screen's presenter, which redeems once the face is verified
 * @param onResult told the outcome (true = verified), after this screen's own handling; may be null
 */
class FaceDetectionFragment @JvmOverloads constructor(
    presenter: RedeemNgcGiftCardPresenter? = null,
    private val onResult: ((Boolean) -> Unit)? = null
) : SmoreFragment() {

    /**
     * Marked with FlowStack's State annotation; redeem leaves the screen instead when it is null.
     */
    @field:State
    var mPresenter: RedeemNgcGiftCardPresenter? = presenter

    private var _binding: FaceDetectionLayoutBinding? = null
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Scans are posted to the main looper, and the camera and permission callbacks also run on the
     * main thread, so the fields below are only touched there.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * An elapsedRealtime value in ms after which a scan fails the check; set by startScanning.
     */
    private var deadline = 0L
    private var steps: List<Step> = emptyList()
    private var stepIndex = 0
    /** Face centre, in preview pixels, when the current move was asked for. */
    private var stepOrigin: PointF? = null
    /**
     * Count of consecutive scans that found a face; it resets to 0 on any scan without one and
     * stops growing at FACES_IN_A_ROW_NEEDED.
     */
    private var facesInARow = 0
    /**
     * Set by showResult and by the close button; once true, scanTick stops rescheduling and the
     * close button no longer sends a cancel event.
     */
    private var finished = false

    /**
     * Registered as a field initialiser because registerForActivityResult must be called before
     * the fragment is created. A permission missing from the result counts as denied, since
     * result[it] is then null.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (REQUIRED_PERMISSIONS.all { result[it] == true }) {
                FirebaseEvents.sendFaceDetectionCameraAllowed()
                startCamera()
            } else {
                FirebaseEvents.sendFaceDetectionCameraDenied()
                showResult(false, "Camera access is needed", "Allow camera access to verify that a real person is redeeming.")
            }
        }

    /**
     * Reschedules itself only while not finished; the _binding check stops a tick that lands after
     * onDestroyView.
     */
    private val scanTick = object : Runnable {
        override fun run() {
            if (finished || _binding == null) return
            scanOnce()
            if (!finished) handler.postDelayed(this, SCAN_INTERVAL_MS)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FaceDetectionLayoutBinding.inflate(inflater, container, false)
        _binding = binding

        title = "Verification"
        binding.cameraPreview.implementationMode = PreviewView.ImplementationMode.COMPATIBLE
        binding.scanningDialog.root.visibility = View.GONE
        binding.faceRectangle.visibility = View.INVISIBLE
        binding.closeCameraSign.setOnClickListener {
            if (!finished) FirebaseEvents.sendFaceDetectionCanceled()
            finished = true
            leave()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FirebaseEvents.sendFaceDetectionStarted()
        val granted = REQUIRED_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }
        if (granted) startCamera() else permissionLauncher.launch(REQUIRED_PERMISSIONS)
    }

    override fun onDestroyView() {
        // The pending tick is removed before the binding is cleared, so no scan reads a destroyed
        // view; unbindAll releases the camera.
        handler.removeCallbacks(scanTick)
        cameraProvider?.unbindAll()
        cameraProvider = null
        _binding = null
        super.onDestroyView()
    }

    private fun startCamera() {
        // Does nothing if the fragment is no longer attached.
        val context = context ?: return
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            // The view may be gone by the time the provider is ready; then nothing is bound and
            // scanning never starts.
            val binding = _binding ?: return@addListener
            try {
                val provider = future.get()
                cameraProvider = provider
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(binding.cameraPreview.surfaceProvider)
                // Clears any earlier binding on this provider before binding the front camera
                // again.
                provider.unbindAll()
                provider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_FRONT_CAMERA, preview)
            } catch (e: Exception) {
                Timber.e(e, "Could not start the front camera")
                showResult(false, "Camera unavailable", "The camera could not be started. Please try again later.")
                return@addListener
            }
            // Reached only after a successful bind, because the catch returns first.
            startScanning()
        }, ContextCompat.getMainExecutor(context))
    }

    private fun startScanning() {
        // The setting is clamped to 0..4, the number of moves. With 0, the check passes as soon as
        // a face is held for three scans, since askNextStep then finds no step.
        val count = Smore.getInstance().settings.getNumberOfFaceVerificationSteps().coerceIn(0, Step.values().size)
        // Shuffled on each start, so both the order and, when count is below 4, which distinct
        // moves are chosen vary.
        steps = Step.values().toList().shuffled().take(count)
        stepIndex = 0
        stepOrigin = null
        facesInARow = 0
        deadline = SystemClock.elapsedRealtime() + TIME_LIMIT_MS
        _binding?.scanningHintTextview?.text = "Scanning…"
        _binding?.faceDetectHintTextview?.text = "Place your face inside the oval"
        handler.post(scanTick)
    }

    private fun scanOnce() {
        val binding = _binding ?: return
        val left = deadline - SystemClock.elapsedRealtime()
        if (left <= 0) {
            FirebaseEvents.sendFaceDetectionFailed()
            showResult(false, "We could not verify you", "Make sure your face is well lit and inside the oval, then try again.")
            return
        }
        // Rounds up to whole seconds: 1 ms left shows 1s, 29001 shows 30s and 30000 shows 30s.
        binding.detectionTimeLeftText.text = "${(left + 999) / 1000}s"

        // PreviewView gives a null bitmap until the preview shows a frame; findFace then returns
        // null, which counts as no face and resets the streak.
        val face = findFace(binding.cameraPreview.bitmap)
        binding.faceRectangle.visibility = if (face != null) View.VISIBLE else View.INVISIBLE
        if (face == null) {
            facesInARow = 0
            return
        }
        val centre = PointF()
        face.getMidPoint(centre)

        // A face must be seen in a few scans in a row before the moves start, so one false hit
        // does not count.
        if (facesInARow < FACES_IN_A_ROW_NEEDED) {
            // With FACES_IN_A_ROW_NEEDED at 3, the third face in a row calls askNextStep with that
            // scan's centre as the origin, and moves are checked from the fourth scan on.
            facesInARow++
            if (facesInARow == FACES_IN_A_ROW_NEEDED) askNextStep(centre)
            return
        }

        // Returns when there is no current move or no origin; in normal flow askNextStep has set
        // both.
        val step = steps.getOrNull(stepIndex) ?: return
        val origin = stepOrigin ?: return
        // The move counts once the face centre has shifted by an eye distance in that direction.
        val dx = centre.x - origin.x
        val dy = centre.y - origin.y
        val needed = face.eyesDistance()
        // The move must also run mostly along its axis. With an eye distance of 20, dx -25 and dy
        // 10 completes LEFT, but dx -25 and dy 30 does not.
        val done = when (step) {
            Step.LEFT -> dx < -needed && abs(dx) > abs(dy)
            Step.RIGHT -> dx > needed && abs(dx) > abs(dy)
            Step.UP -> dy < -needed && abs(dy) > abs(dx)
            Step.DOWN -> dy > needed && abs(dy) > abs(dx)
        }
        if (done) {
            // The current centre becomes the new origin, so each move is measured from where the
            // last one ended.
            step.report()
            stepIndex++
            askNextStep(centre)
        }
    }

    private fun askNextStep(centre: PointF) {
        // The origin is set even when no step is left, because running out of steps is the success
        // path.
        stepOrigin = centre
        val step = steps.getOrNull(stepIndex)
        if (step == null) {
            FirebaseEvents.sendFaceDetectionSucceeded()
            showResult(true, "Verification complete", "Thank you! Continue to redeem your gift card.")
            return
        }
        _binding?.faceDetectHintTextview?.text = step.hint
    }

    /**
     * The largest face in the preview frame, or null. FaceDetector needs an RGB_565 bitmap of even
     * width, so the frame is scaled down to one first.
     */
    private fun findFace(frame: Bitmap?): FaceDetector.Face? {
        // Frames smaller than 2×2 are skipped.
        if (frame == null || frame.width < 2 || frame.height < 2) return null
        // Width is capped at SCAN_WIDTH and rounded down to even, with height scaled to match: a
        // 1080×1440 frame becomes 320 wide and 1440*320/1080 = 426 high.
        val width = (minOf(frame.width, SCAN_WIDTH) / 2) * 2
        val height = (frame.height * width / frame.width).coerceAtLeast(1)
        val scaled = Bitmap.createScaledBitmap(frame, width, height, true)
        // Bitmap.copy returns null when the conversion is not supported, and then no face is
        // reported.
        val rgb565 = scaled.copy(Bitmap.Config.RGB_565, false) ?: return null
        val faces = arrayOfNulls<FaceDetector.Face>(1)
        val found = try {
            // The detector is sized to the scaled frame and asked for one face; any exception
            // counts as zero faces found.
            FaceDetector(width, height, 1).findFaces(rgb565, faces)
        } catch (e: Exception) {
            Timber.e(e, "Face detection failed")
            0
        }
        val face = faces[0]
        // Faces below the platform's CONFIDENCE_THRESHOLD are treated as none.
        return if (found > 0 && face != null && face.confidence() >= FaceDetector.Face.CONFIDENCE_THRESHOLD) face else null
    }

    private fun showResult(success: Boolean, heading: String, text: String) {
        // finished is set first, so the close button and scanTick stop acting even if the view is
        // already gone.
        finished = true
        handler.removeCallbacks(scanTick)
        val binding = _binding
        if (binding != null) {
            binding.scanningHintTextview.text = ""
            binding.scanningDialog.dialogFaceDetectionHeading.text = heading
            binding.scanningDialog.dialogFaceDetectionText.text = text
            binding.scanningDialog.dialogFaceDetectionResultContinueButton.text = if (success) "Continue" else "Go back"
            binding.scanningDialog.dialogFaceDetectionResultContinueButton.setOnClickListener {
                if (success) redeem() else leave()
            }
            binding.scanningDialog.root.visibility = View.VISIBLE
        }
        // onResult is called whether or not the view still exists.
        onResult?.invoke(success)
    }

    private fun redeem() {
        FirebaseEvents.sendFaceDetectionFinished()
        val presenter = mPresenter
        if (presenter == null) {
            leave()
            return
        }
        // The presenter goes home (or back on failure) when the request ends.
        presenter.redeemFromFaceDetection(mainActivity)
    }

    /**
     * Goes back in the app's history when it can, otherwise to home; does nothing without a main
     * activity.
     */
    private fun leave() {
        val mainActivity = mainActivity ?: return
        if (mainActivity.history.canGoBack()) FlowStack.goBack() else mainActivity.selectAndGoToHome(false)
    }

    /**
     * startScanning draws from values(), so the number of entries here is also the upper bound of
     * the steps setting.
     */
    private enum class Step(val hint: String) {
        LEFT("Slowly move your head to the left"),
        RIGHT("Slowly move your head to the right"),
        UP("Slowly move your head up"),
        DOWN("Slowly move your head down");

        fun report() = when (this) {
            LEFT -> FirebaseEvents.sendFaceDetectionTurnLeftStep()
            RIGHT -> FirebaseEvents.sendFaceDetectionTurnRightStep()
            UP -> FirebaseEvents.sendFaceDetectionGoUpStep()
            DOWN -> FirebaseEvents.sendFaceDetectionGoDownStep()
        }
    }

    companion object {
        /** Permissions the check needs; BaseMainActivity routes their results to this screen. */
        @JvmField
        val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

        /**
         * The whole check, counted from startScanning, includes the time needed to first find a
         * face.
         */
        private const val TIME_LIMIT_MS = 30_000L
        /**
         * At 400 ms per scan, the 30 s limit allows about 75 scans.
         */
        private const val SCAN_INTERVAL_MS = 400L
        /**
         * The preview frame is scaled down to at most this width before detection.
         */
        private const val SCAN_WIDTH = 320
        private const val FACES_IN_A_ROW_NEEDED = 3
    }
}
