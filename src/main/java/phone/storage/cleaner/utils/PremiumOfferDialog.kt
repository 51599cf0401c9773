/*
 * Shows a premium upgrade offer as an alert dialog and fills in the live yearly subscription
 * price. onCreateDialog inflates the binding, wires the close and upgrade buttons, and then builds
 * an IapConnector for the weekly and yearly subscription ids. When the connector reports prices,
 * the first yearly product's price is written into the price text on the lifecycle coroutine
 * scope. The binding is shared between dialog creation and that price callback. On dismiss, the
 * dialog calls the caller's listener and then destroys the connector.
 */
package phone.storage.cleaner.utils

import ai.utils.playbilling.DataWrappers
import ai.utils.playbilling.IapConnector
import ai.utils.playbilling.SubscriptionServiceListener

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import phone.storage.cleaner.R
import phone.storage.cleaner.databinding.DialogPremiumOfferBinding
import phone.storage.cleaner.view.activities.PremiumActivity

class PremiumOfferDialog : DialogFragment() {
    private var _binding: DialogPremiumOfferBinding? = null
    /**
     * Throws if read before onCreateDialog assigns _binding; setPricing checks _binding directly
     * so that it never reaches this accessor while it is null.
     */
    private val binding get() = _binding!!

    private var onDismissListener: (() -> Unit)? = null

    private var iapConnector: IapConnector? = null

    /**
     * Returns the resource string as it stands; no other input takes part in choosing the id.
     */
    private fun getWeeklyIDByCountryTier(): String {
        return getString(R.string.weekly_id)
    }

    private fun getYearlyIDByCountryTier(): String {
        return getString(R.string.yearly_id)
    }
    /**
     * Weekly then yearly; this list becomes the connector's subscription keys, so both ids must be
     * known to billing for their prices to arrive.
     */
    private fun getPremiumListByCountryTier(): List<String> {
          return listOf(
                getWeeklyIDByCountryTier(),
                getYearlyIDByCountryTier()
          )
    }
    /**
     * Only one listener is kept; a second call replaces the first, and the stored listener runs on
     * every onDismiss.
     */
    fun setOnDismissListener(listener: () -> Unit) {
        onDismissListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        // The binding must exist before the apply block and setPurchaseListener touch any views.
        _binding = DialogPremiumOfferBinding.inflate(layoutInflater)

        binding.apply {
            binding.closeBtn.setOnClickListener {
                dismiss()
            }
            binding.upgradeBtn.setOnClickListener {
                // PremiumActivity is started before the dialog closes, so dismissing does not
                // cancel the navigation.
                startActivity(Intent(requireContext(), PremiumActivity::class.java))
                dismiss()
            }


            // Called after inflation so that a price callback always finds the binding set.
            setPurchaseListener()
        }

        builder.setView(binding.root)
        return builder.create().apply {
            // A transparent window background lets only the inflated layout's own shape and
            // colours show.
            window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        }
    }

    private fun setPurchaseListener() {
        // With no host activity no connector is built, the default price text stays, and
        // iapConnector remains null, so onDismiss skips destroy.
        activity?.let {
            val connector = IapConnector(
                context = it,
                nonConsumableKeys = listOf(),
                consumableKeys = listOf(),
                subscriptionKeys = getPremiumListByCountryTier(),
                key = getString(R.string.liscense_key), // app licence key
                enableLogging = false
            )

            connector.addSubscriptionListener(object : SubscriptionServiceListener {
                override fun onSubscriptionRestored(purchaseInfo: DataWrappers.PurchaseInfo) {
                }

                override fun onPricesUpdated(iapKeyPrices: Map<String, List<DataWrappers.ProductDetails>>) {
                    Log.d("PremiumActivity", "onPricesUpdated() → $iapKeyPrices")

                    // lifecycleScope dispatches on the main thread, so the view update is safe
                    // whichever thread the billing callback uses.
                    lifecycleScope.launch {
                        // A map without the yearly key yields null, and setPricing then leaves the
                        // text unchanged.
                        setPricing(iapKeyPrices[getYearlyIDByCountryTier()])
                    }

                }

                override fun onSubscriptionPurchased(purchaseInfo: DataWrappers.PurchaseInfo) {
                }

                override fun onPurchaseFailed(purchaseInfo: DataWrappers.PurchaseInfo?, billingResponseCode: Int?) {

                }

                override fun onEmptySubscription(billingType: String) {
                }
            }
            )
            // Kept so that onDismiss can release the billing connection.
            iapConnector = connector
        }
    }

    private fun setPricing(yearly: List<DataWrappers.ProductDetails>?) {
        // If the binding is gone, the list is null, or the list is empty, nothing is written;
        // otherwise only the first product's price is formatted into the string.
        if (_binding != null && yearly != null) {

            yearly.firstOrNull()?.let { priceDetails ->
                binding.priceText.text = getString(
                    R.string.premium_offer_price,
                    priceDetails.price
                )
            }

        }
    }


    /**
     * The caller's listener runs before the connector is destroyed; both run for every way the
     * dialog closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
        iapConnector?.destroy()
    }
}
