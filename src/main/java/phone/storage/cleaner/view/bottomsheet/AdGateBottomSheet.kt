/*
 * Gates a caller's action behind a rewarded ad, with an upgrade screen as the other choice. show()
 * adds at most one sheet per tag and stores the caller's callback on the new instance. Tapping
 * watch-ad shows a ready ad or loads one. The callback runs when the user earns the reward, or
 * when loading fails. Async ad callbacks can land after the view is gone, so they reach the views
 * through the nullable _binding.
 */
package phone.storage.cleaner.view.bottomsheet

import android.app.Activity
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import phone.storage.cleaner.R
import phone.storage.cleaner.adsmodule.AdConst
import phone.storage.cleaner.adsmodule.AdsManager
import phone.storage.cleaner.databinding.BottomSheetAdGateBinding
import phone.storage.cleaner.view.activities.PremiumActivity

class AdGateBottomSheet : BottomSheetDialogFragment() {

    companion object {
        private const val TAG = "AdGateBottomSheet"

        fun show(
            fragmentManager: FragmentManager,
            onRewardEarned: () -> Unit
        ) {
            // A second call while a sheet with this tag is attached is ignored, and its callback
            // is dropped.
            if (fragmentManager.findFragmentByTag(TAG) != null) return
            AdGateBottomSheet().apply {
                this.onRewardEarned = onRewardEarned
                show(fragmentManager, TAG)
            }
        }
    }

    private var _binding: BottomSheetAdGateBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView. Code that can run later goes through
     * _binding instead.
     */
    private val binding get() = _binding!!
    /**
     * Kept only in memory, not in arguments, so it is null after the system recreates the
     * fragment.
     */
    var onRewardEarned: (() -> Unit)? = null

    override fun getTheme(): Int = R.style.AdGateBottomSheetTheme

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetAdGateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet recreated by the system (rotation) has lost its caller's callback, so a reward
        // could not be delivered: it closes, and the caller's action shows a new sheet.
        if (onRewardEarned == null) {
            dismissAllowingStateLoss()
            return
        }
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // skipCollapsed makes a drag down hide the sheet instead of stopping at a collapsed
            // height.
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
        startCrownPulse()
        binding.btnGoPro.setOnClickListener {
            startActivity(Intent(requireContext(), PremiumActivity::class.java))
            dismiss()
        }
        binding.btnWatchAd.setOnClickListener { handleWatchAd() }
    }

    // ── Crown pulse ────────────────────────────────────────────────────────────
    private fun startCrownPulse() {
        // Returns quietly when the layout has no flCrownWrap. Two animators, one per axis, scale 1
        // → 1.06 → 1 over 2200 ms after an 800 ms delay and repeat forever. They start together,
        // so both axes stay in step.
        val container = binding.root.findViewById<View>(R.id.flCrownWrap) ?: return
        listOf(View.SCALE_X, View.SCALE_Y).forEach { prop ->
            ObjectAnimator.ofFloat(container, prop, 1f, 1.06f, 1f).apply {
                duration = 2200
                repeatCount = ObjectAnimator.INFINITE
                interpolator = AccelerateDecelerateInterpolator()
                startDelay = 800
                start()
            }
        }
    }

    // ── preload rewarded ad───────────────────────────────────────────────
    private fun preloadRewardedAd() {
        AdsManager.loadRewardedAd(
            requireContext(),
            AdConst.rewarded_ad,
            AdConst.isRewardedAdShow,
            onLoaded = { _binding?.btnWatchAd?.isEnabled = true },
            onFail = { _binding?.btnWatchAd?.isEnabled = false }
        )
    }

    // ── load + show rewarded ad ──────────────────
    private fun handleWatchAd() {
        // A detached fragment has no activity. It returns before touching the loading state.
        val activity = activity ?: return
        // Disables both buttons while busy, so a second tap cannot start another load.
        setLoadingState(true)
        if (AdsManager.isRewardedAdReady()) {
            showAd(activity)
            return
        }
        AdsManager.loadRewardedAd(
            requireContext(),
            AdConst.rewarded_ad,
            AdConst.isRewardedAdShow,
            onLoaded = { showAd(activity) },
            onFail = {
                setLoadingState(false)
                // Ad fail hone pe bhi reward do – user ko kabhi block mat karo
                onRewardEarned?.invoke()
                dismiss()
            }
        )
    }

    /**
     * The sheet closes only when the ad's dismissal reports rewarded. Otherwise the buttons are
     * re-enabled and the user can try again.
     */
    private fun showAd(activity: Activity) {
        AdsManager.showRewardedAd(
            activity = activity,
            remoteValue = AdConst.isRewardedAdShow,
            onRewarded = { onRewardEarned?.invoke() },
            onDismissed = { rewarded ->
                setLoadingState(false)
                if (rewarded) dismiss()
            }
        )
    }

    /**
     * Does nothing once the view is destroyed, for example when a load finishes after the sheet
     * has closed.
     */
    private fun setLoadingState(loading: Boolean) {
        _binding?.apply {
            btnWatchAd.isEnabled = !loading
            btnGoPro.isEnabled = !loading
            progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference releases the view hierarchy. The binding getter throws from now
        // on.
        _binding = null
    }
}
