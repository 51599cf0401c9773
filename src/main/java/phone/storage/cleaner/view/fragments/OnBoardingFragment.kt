/*
 * Shows one onboarding page, picked by an integer position stored in the fragment's arguments by
 * getInstance. onCreateView inflates the binding, and initControl fills the title, text and
 * illustration for that position. On every resume, pages 2 and 4 may load a full-screen native ad,
 * and try a second ad unit if the first fails. The binding is cleared in onDestroyView, so every
 * ad callback checks isAdded and _binding before it touches views.
 */
package phone.storage.cleaner.view.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.google.android.ads.nativetemplates.R

import phone.storage.cleaner.adsmodule.AdConst
import phone.storage.cleaner.adsmodule.AdsManager
import phone.storage.cleaner.databinding.FragmentOnBoardingBinding
import phone.storage.cleaner.utils.PrefManager

class OnBoardingFragment : Fragment() {
    private val TAG = "OnBoardingFragment_"

    private var _binding: FragmentOnBoardingBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only use it while the view
     * exists.
     */
    private val binding get() = _binding!!
    private var adLoaded = false

    private var prefManager: PrefManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentOnBoardingBinding.inflate(inflater, container, false)
        initControl()
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // onResume can run while the view is being torn down, and the ad code below needs a live
        // binding.
        if (!isAdded || _binding == null) return

        val position = requireArguments().getInt(ARG_POSITION)

        // Only positions 2 and 4 can load an ad, and only if AdConst.canShowAd allows it; every
        // other position yields false.
        val shouldLoadNativeAd = when (position) {
            2 -> AdConst.canShowAd(AdConst.isOnboardingNative2Show)

            4 -> AdConst.canShowAd(AdConst.isOnboardingNative2Show)

            else -> false
        }

        if (shouldLoadNativeAd) {
            adLoaded = true
            activity?.let {
                when (position) {
                    // This is a two-step fallback: if the first ad unit fails, its onFail loads
                    // the second unit with the same key, and a failure of the second does nothing.
                    2 -> loadAppNative(
                        it,
                        AdConst.native_onboarding_fullscreen_1_2,
                        AdConst.OB2
                    ) {
                        loadAppNative(
                            it,
                            AdConst.native_onboarding_fullscreen_2_2,
                            AdConst.OB2
                        ) { }
                    }

                    4 -> loadAppNative(
                        it,
                        AdConst.native_onboarding_fullscreen_1_3,
                        AdConst.OB3
                    ) {
                        loadAppNative(
                            it,
                            AdConst.native_onboarding_fullscreen_2_3,
                            AdConst.OB3
                        ) { }
                    }
                }
            }
        }
    }

    private fun loadAppNative(
        activity: Activity,
        adId: String,
        adKey: String,
        onFail: (() -> Unit)? = null
    ) {
        // Checked again because this also runs later, from the first ad's failure callback, when
        // the fragment may already be gone.
        if (!isAdded || _binding == null) return
        if (activity.isFinishing || activity.isDestroyed) return

        // The ad container becomes visible before the request finishes and stays visible even if
        // both loads fail.
        binding.tabAd.visibility = View.VISIBLE

        AdsManager.getOrLoadNativeAd(
            activity, adId, adKey, true,
            onSuccess = { nativeAd ->
                if (isAdded && _binding != null) {
                    AdsManager.showNative(
                        requireActivity(),
                        nativeAd,
                        binding.tabNative,
                        R.layout.gnt_full_template_view,
                        binding.shimmerAds.shimmerNativeLarge
                    )
                }
            },
            onFail = {
                if (isAdded && _binding != null) {
                    onFail?.invoke()
                }
            }
        )
    }

    private fun initControl() {
        prefManager = PrefManager(context ?: requireContext())

        val position = requireArguments().getInt(ARG_POSITION)

        val titles = binding.root.context.resources.getStringArray(phone.storage.cleaner.R.array.onboarding_titles)
        val texts = binding.root.context.resources.getStringArray(phone.storage.cleaner.R.array.onboarding_texts)

        binding.apply {
            // A position past the end of either array throws; for example, with five titles,
            // position 5 leaves both texts blank.
            try {
                tvTitle.text = titles[position]
                tvContent.text = texts[position]
            } catch (e: Exception) {
                tvTitle.text = ""
                tvContent.text = ""
            }
        }

        // Positions 0, 1 and 3 get their own drawables, and any position other than 0 to 4 falls
        // back to ob4.
        when (position) {
            0 -> binding.Illustration.setImageResource(phone.storage.cleaner.R.drawable.ob1)
            1 -> binding.Illustration.setImageResource(phone.storage.cleaner.R.drawable.ob2)
            3 -> binding.Illustration.setImageResource(phone.storage.cleaner.R.drawable.ob3)
            // Pages 2 and 4 keep the layout's default illustration
            2, 4 -> {}
            else -> binding.Illustration.setImageResource(phone.storage.cleaner.R.drawable.ob4)
        }
    }

    companion object {
        private const val ARG_POSITION = "ARG_POSITION"


        /**
         * The position goes into the arguments Bundle, which the framework restores when the
         * fragment is recreated.
         */
        fun getInstance(position: Int): OnBoardingFragment {
            val fragment = OnBoardingFragment()
            fragment.arguments = bundleOf(ARG_POSITION to position)
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so that late callbacks and later reads see null instead of a
        // destroyed view.
        _binding = null
    }
}
