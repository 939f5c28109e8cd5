package com.pelvifen.features.zxing

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Bundle
import android.view.Gravity
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * QR code scanner screen, started for a result by login (user@password QR), the bill and the tab
 * QR (BaseActivity, HomeActivity, VisualizeBillNavigator) and feedback, with the action
 * `com.pelvifen.android.SCAN` and `SCAN_MODE` = `QR_CODE_MODE` (see [QRCodeConstants],
 * [QRCodeUtils]; the optional `READ_MESSAGE_FORMAT_KEY` text is shown under the preview).
 *
 * It shows the camera preview (android.hardware.Camera, back camera when there is one, else the
 * first camera) and decodes its NV21 preview frames with zxing core's [QRCodeReader] on a worker
 * thread. The first text read is returned with RESULT_OK in the extra `SCAN_RESULT`.
 *
 * RESULT_CANCELED is returned, with no extra, when the device has no camera, the CAMERA
 * permission is not granted (SetupActivity asks for it), the camera cannot be opened, or the user
 * leaves with Back. This is what happens on machines without a camera (and under Robolectric).
 */
class QRCodeCaptureActivity : Activity(), SurfaceHolder.Callback, Camera.PreviewCallback {

    private var camera: Camera? = null
    private val decoder: ExecutorService = Executors.newSingleThreadExecutor()
    private val decoding = AtomicBoolean(false)
    private val finished = AtomicBoolean(false)
    private val reader = QRCodeReader()
    private val hints = mapOf(DecodeHintType.TRY_HARDER to true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!canUseCamera()) {
            cancel()
            return
        }

        val surfaceView = SurfaceView(this)
        surfaceView.holder.addCallback(this)
        val layout = FrameLayout(this)
        layout.addView(surfaceView)
        intent.getStringExtra(READ_MESSAGE_FORMAT_KEY)?.let { message ->
            val hint = TextView(this)
            hint.text = message
            hint.gravity = Gravity.CENTER
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            layout.addView(hint, params)
        }
        setContentView(layout)
    }

    private fun canUseCamera(): Boolean =
        packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY) &&
                Camera.getNumberOfCameras() > 0 &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED

    override fun surfaceCreated(holder: SurfaceHolder) {
        try {
            val cameraId = findCameraId()
            val opened = Camera.open(cameraId)
            camera = opened
            opened.setDisplayOrientation(displayOrientation(cameraId))
            val parameters = opened.parameters
            if (parameters.supportedFocusModes?.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) == true) {
                parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                opened.parameters = parameters
            }
            opened.setPreviewDisplay(holder)
            opened.setPreviewCallback(this)
            opened.startPreview()
        } catch (e: Exception) {
            e.printStackTrace()
            releaseCamera()
            cancel()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        releaseCamera()
    }

    override fun onPreviewFrame(data: ByteArray?, camera: Camera?) {
        if (data == null || camera == null || finished.get() || !decoding.compareAndSet(false, true)) return
        val size = try {
            camera.parameters.previewSize
        } catch (e: RuntimeException) {
            decoding.set(false)
            return
        }
        val width = size.width
        val height = size.height
        decoder.execute {
            val text = decode(data, width, height)
            decoding.set(false)
            if (text != null && finished.compareAndSet(false, true)) {
                runOnUiThread { returnResult(text) }
            }
        }
    }

    private fun decode(data: ByteArray, width: Int, height: Int): String? {
        return try {
            val source = PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
            reader.decode(BinaryBitmap(HybridBinarizer(source)), hints).text
        } catch (e: ReaderException) {
            null
        } catch (e: IllegalArgumentException) {
            null
        } finally {
            reader.reset()
        }
    }

    private fun returnResult(text: String) {
        releaseCamera()
        setResult(RESULT_OK, Intent().putExtra(SCAN_RESULT, text))
        finish()
    }

    private fun cancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun findCameraId(): Int {
        val info = Camera.CameraInfo()
        for (id in 0 until Camera.getNumberOfCameras()) {
            Camera.getCameraInfo(id, info)
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) return id
        }
        return 0
    }

    /**
     * The rotation that makes the preview upright on the current screen rotation.
     */
    private fun displayOrientation(cameraId: Int): Int {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val degrees = when (windowManager.defaultDisplay.rotation) {
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> 0
        }
        return if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            (360 - (info.orientation + degrees) % 360) % 360
        } else {
            (info.orientation - degrees + 360) % 360
        }
    }

    private fun releaseCamera() {
        camera?.let {
            it.setPreviewCallback(null)
            it.stopPreview()
            it.release()
        }
        camera = null
    }

    override fun onDestroy() {
        releaseCamera()
        decoder.shutdownNow()
        super.onDestroy()
    }

    companion object {
        const val SCAN_RESULT = "SCAN_RESULT"
        const val READ_MESSAGE_FORMAT_KEY = "READ_MESSAGE_FORMAT_KEY"
    }
}
