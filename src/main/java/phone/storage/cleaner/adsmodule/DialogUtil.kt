package phone.storage.cleaner.adsmodule

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager
import phone.storage.cleaner.R

/**
 * Holds at most one loading dialog. Further show calls are ignored until closeAdLoadingDialog
 * clears the reference.
 */
object DialogUtil {
    private var dialog: Dialog? = null
    fun showAdLoadingDialog(activity: Activity) {
        // Showing a dialog on a finishing activity or one without a window can throw, so those
        // cases are skipped.
        if (!activity.isFinishing && activity.window != null && dialog == null) {
            dialog = Dialog(activity)
            dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog?.setContentView(R.layout.ad_loading_dialog)
            if (dialog?.window != null) {
                dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT)
            }
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setCancelable(false)
            dialog?.setOnDismissListener {

            }
            dialog?.show()
        }
    }

    fun closeAdLoadingDialog() {
        // Exceptions from dismiss are swallowed, so this can be called when no dialog is open or
        // its window is gone; the reference is cleared either way.
        try {
            dialog?.dismiss()
        } catch (_: Exception) {
        }
        dialog = null
    }
}
