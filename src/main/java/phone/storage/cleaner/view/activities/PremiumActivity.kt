/*
 * Shows the subscription paywall, lets the user pick a weekly or yearly plan, and then either
 * starts a local three-day free trial or launches a Play Billing subscription through
 * IapConnector. Premium state lives in the APP_PREFS SharedPreferences file under IS_PREMIUM_USER,
 * PREMIUM_PLAN_TYPE, PREMIUM_EXPIRE_AT and KEY_TRIAL_USED. This activity writes those keys, then
 * tells the shared UserViewModel and an in-package broadcast. onCreate must assign prefs before
 * any trial or status check runs, because every such helper reads it. Billing callbacks fill in
 * prices, record purchases or restores and close the screen, while purchaseProcessed and
 * justPurchased keep a single purchase from being handled or announced twice.
 */
package phone.storage.cleaner.view.activities

import ai.utils.playbilling.DataWrappers
import ai.utils.playbilling.IapConnector
import ai.utils.playbilling.SubscriptionServiceListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.launch
import phone.storage.cleaner.R
import phone.storage.cleaner.databinding.ActivityPremiumBinding
import phone.storage.cleaner.utils.LocaleHelper
import phone.storage.cleaner.utils.MyApp
import phone.storage.cleaner.viewmodel.UserViewModel

class PremiumActivity : AppCompatActivity() {

    private var _binding: ActivityPremiumBinding? = null
    /**
     * Non-null view of the binding, valid only from inflation in onCreate until onDestroy clears
     * it; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Sent back as the SHOW_HALF_DIALOG extra by finishWithResult.
     */
    private var shouldShowHalfOffer = false
    private lateinit var prefs: SharedPreferences

    // Play billing connector
    private var iapConnector: IapConnector? = null

    /**
     * Set by the first onSubscriptionPurchased and cleared before each subscribe call; while true,
     * later purchase, failure and empty-subscription callbacks are ignored.
     */
    private var purchaseProcessed = false
    private var justPurchased = false // prevent restore toast right after purchase

    private var selectedPlan = PlanType.NONE
    /**
     * Cached copy of KEY_TRIAL_USED, loaded in onCreate and set by startFreeTrial; it drives the
     * trial banner, the start button text and the click branch.
     */
    private var hasUsedTrial = false

    /**
     * Read through the application on each access, so status updates go to the view model the app
     * object holds rather than one scoped to this screen.
     */
    private val userViewModel: UserViewModel
        get() = (application as MyApp).userViewModel


    /**
     * Wraps the base context in the saved APP_LANGUAGE locale before resources are used, so
     * strings follow the in-app language; preferences are read from newBase because the prefs
     * field is not assigned yet. If the current locale already matches, newBase is passed through
     * unchanged.
     */
    override fun attachBaseContext(newBase: Context) {
        Log.d("PremiumActivity", "attachBaseContext() called")

        val prefs = newBase.getSharedPreferences("APP_PREFS", MODE_PRIVATE)
        // Falls back to the device language when no value is saved, and to "en" only if the stored
        // value is null.
        val language = prefs.getString("APP_LANGUAGE", Locale.getDefault().language) ?: "en"

        val contextToUse = if (LocaleHelper.getCurrentLocale(newBase).language != language) {
            Log.d("PremiumActivity", "Language changed to $language")
            LocaleHelper.setLocale(newBase, language)
        } else {
            Log.d("PremiumActivity", "Language already set to $language")
            newBase
        }

        super.attachBaseContext(contextToUse)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("PremiumActivity", "onCreate() called")

        enableEdgeToEdge()
        _binding = ActivityPremiumBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.statusBarColor = ContextCompat.getColor(this, R.color.white)

        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true

        // Edge-to-edge drawing lets content run under the system bars, so the root is padded by
        // their insets each time they are applied.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            Log.d("PremiumActivity", "Applying window insets")
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Must be assigned before setupPlanSelection, checkPremiumStatus and setPurchaseListener
        // below, since selectPlan, updateStartButtonText and isTrialExpired all read it.
        prefs = getSharedPreferences("APP_PREFS", MODE_PRIVATE)

        hasUsedTrial = prefs.getBoolean("KEY_TRIAL_USED", false)
        Log.d("PremiumActivity", "Has used trial = $hasUsedTrial")

        binding.lottieView.playAnimation()

        setupClickListeners()
        setupPlanSelection()
        // May call finish() for an existing paid subscriber; the rest of onCreate still runs
        // either way.
        checkPremiumStatus()
        setPurchaseListener()

        onBackPressedDispatcher.addCallback {
            handleBackPress()
        }

        // A missing PREMIUM_EXPIRE_AT counts as expired, so a user who never started a trial takes
        // the else branch below.
        val isExpired = isTrialExpired()
        Log.d("PremiumActivity", "Trial expired = $isExpired")

        // The trial banner shows only while KEY_TRIAL_USED is false and a stored expiry still lies
        // in the future.
        binding.tvTrial.visibility =
            if (hasUsedTrial || isExpired) View.GONE else View.VISIBLE
        Log.d("PremiumActivity", "Trial visibility = ${binding.tvTrial.visibility}")


        // While a stored trial expiry has not passed, the user is kept marked premium and the
        // button shows the trial text.
        if (!isExpired) {
            Log.d("PremiumActivity", "Trial active → marking user as premium")
            markUserAsPremium()
            updateUiForTrial()
        } else {
            Log.d("PremiumActivity", "Trial expired → checking premium status")
            checkPremiumStatus()
        }
    }

    /**
     * When the launch set navigateToHome, back restarts HomeActivity as a fresh task and clears
     * this stack. Otherwise the caller gets RESULT_OK with SHOW_HALF_DIALOG set to true.
     */
    private fun handleBackPress() {
        val goHome = intent.getBooleanExtra("navigateToHome", false)

        if (goHome) {
            startActivity(Intent(this, HomeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            })
            finish()
        } else {
            setResult(Activity.RESULT_OK, Intent().putExtra("SHOW_HALF_DIALOG", true))
            finish()
        }
    }

    private fun setupClickListeners() = binding.apply {

        backButton.setOnClickListener {
            handleBackPress()
        }

        termUse.setOnClickListener {
            Log.d("PremiumActivity", "Terms clicked")
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://www.appmaker.example/terms-and-conditions".toUri()
                )
            )
        }

        privacyPolicy.setOnClickListener {
            Log.d("PremiumActivity", "Privacy clicked")
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    "https://www.appmaker.example/privacy-policy".toUri()
                )
            )
        }

        // Opens the store's subscriptions page filtered to this app's package name.
        restored.setOnClickListener {
            val url =
                "https://play.google.com/store/account/subscriptions?package=" + packageName
            val intent = Intent(Intent.ACTION_VIEW, url.toUri())
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        }

        startButton.setOnClickListener {
            Log.d(
                "PremiumActivity",
                "Start button clicked → hasUsedTrial=$hasUsedTrial, trialExpired=${isTrialExpired()}, selectedPlan=$selectedPlan"
            )

            // The free trial takes precedence over billing whenever the trial is unused and its
            // expiry still lies ahead; otherwise the selected plan decides which product id is
            // bought.
            if (!hasUsedTrial && !isTrialExpired()) {
                Log.d("PremiumActivity", "Starting free trial")
                startFreeTrial()
                return@setOnClickListener
            }

            val sub = if (selectedPlan == PlanType.WEEKLY) {
                getWeeklyIDByCountryTier()
            } else {
                getYearlyIDByCountryTier()
            }
            Log.d("PremiumActivity", "Subscribing to plan: $selectedPlan → id=$sub")
            // Cleared so that the purchase callback for this attempt is not dropped as a repeat of
            // an earlier one.
            purchaseProcessed = false
            // Does nothing if the connector was never created, since iapConnector is nullable.
            iapConnector?.subscribe(this@PremiumActivity, sub)
        }
    }


    /**
     * Older back path: with navigateToHome it restarts HomeActivity as a new task, otherwise it
     * defers to the default back behaviour instead of returning a result.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        Log.d("PremiumActivity", "onBackPressed() called")
        val goHome = intent.getBooleanExtra("navigateToHome", false)
        Log.d("PremiumActivity", "goHome = $goHome")

        if (goHome) {
            Log.d("PremiumActivity", "Navigating to HomeActivity")
            startActivity(Intent(this, HomeActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            })
            finish()
        } else {
            Log.d("PremiumActivity", "Default back pressed")
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    /**
     * Records a three-day trial: 3*24*60*60*1000 = 259,200,000 ms is added to now to give
     * PREMIUM_EXPIRE_AT, and KEY_TRIAL_USED is set so the trial is not offered again. The view
     * model and the broadcast are updated before finish() so other screens see premium at once.
     */
    private fun startFreeTrial() {

        Log.d("PremiumActivity", "startFreeTrial() called")
        val now = System.currentTimeMillis()
        val threeDaysMillis = 3 * 24 * 60 * 60 * 1000L

        // The KTX edit block applies rather than commits, so the disk write is queued while the
        // in-memory values change immediately.
        prefs.edit {
            putBoolean("IS_PREMIUM_USER", true)
            putString("PREMIUM_PLAN_TYPE", "FREE_TRIAL")
            putLong("PREMIUM_EXPIRE_AT", now + threeDaysMillis)
            putLong("TRIAL_STARTED_AT", now)
            putBoolean("KEY_TRIAL_USED", true)
        }

        hasUsedTrial = true
        Log.d("PremiumActivity", "Trial started successfully")
        userViewModel.setPremiumStatus(true)
        broadcastPremiumStatusChange(true)
        binding.tvTrial.visibility = View.GONE
        updateUiForTrial()
        Toast.makeText(this, R.string.enjoy_free_trial, Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * Sets only the flag; the plan type and expiry are left as they are.
     */
    private fun markUserAsPremium() {
        Log.d("PremiumActivity", "markUserAsPremium() called")
        prefs.edit { putBoolean("IS_PREMIUM_USER", true) }
    }

    private fun updateUiForTrial() {
        Log.d("PremiumActivity", "updateUiForTrial() called")
        binding.startButton.text = getString(R.string.enjoy_free_trial)
        binding.startButton.isEnabled = true
    }

    private fun setupPlanSelection() {
        Log.d("PremiumActivity", "setupPlanSelection() called")
        // Yearly is the selection before the user clicks anything.
        selectPlan(PlanType.YEARLY)

        binding.weeklyLayout.setOnClickListener {
            Log.d("PremiumActivity", "Weekly plan selected")
            selectPlan(PlanType.WEEKLY)
        }
        binding.yearlyLayout.setOnClickListener {
            Log.d("PremiumActivity", "Yearly plan selected")
            selectPlan(PlanType.YEARLY)
        }

        updateStartButtonText()
    }

    /**
     * Keeps selectedPlan and both cards in step: the chosen card gets the selected background with
     * white text, and the other gets the unselected background with black text.
     */
    private fun selectPlan(plan: PlanType) = binding.apply {
        Log.d("PremiumActivity", "selectPlan() → $plan")
        selectedPlan = plan
        val white = ContextCompat.getColor(this@PremiumActivity, R.color.white)
        val black = ContextCompat.getColor(this@PremiumActivity, R.color.black)
        val selectedBg = ContextCompat.getDrawable(this@PremiumActivity, R.drawable.bg_selected_plan)
        val unselectedBg = ContextCompat.getDrawable(
            this@PremiumActivity,
            R.drawable.bg_unselected_plan
        )

        // Yearly UI
        yearlyLayout.background = if (plan == PlanType.YEARLY) selectedBg else unselectedBg
        yearly.setTextColor(if (plan == PlanType.YEARLY) white else black)
        yearlyPrice.setTextColor(if (plan == PlanType.YEARLY) white else black)
        perWeek.setTextColor(if (plan == PlanType.YEARLY) white else black)

        // Weekly UI
        weeklyLayout.background = if (plan == PlanType.WEEKLY) selectedBg else unselectedBg
        weekly.setTextColor(if (plan == PlanType.WEEKLY) white else black)
        weeklyPrice.setTextColor(if (plan == PlanType.WEEKLY) white else black)
        perDay.setTextColor(if (plan == PlanType.WEEKLY) white else black)

        updateStartButtonText()
    }


    /**
     * Returns true when no expiry is stored (-1) or the current time is past it; for example,
     * expiry 1,000 with now 1,001 gives true. In this class only startFreeTrial writes the expiry.
     */
    private fun isTrialExpired(): Boolean {
        val expireAt = prefs.getLong("PREMIUM_EXPIRE_AT", -1L)
        val expired = expireAt == -1L || System.currentTimeMillis() > expireAt
        Log.d("PremiumActivity", "isTrialExpired() = $expired (expiry=$expireAt)")
        return expired
    }

    /**
     * Purchase and restore handlers call these to store the plan type; neither changes
     * PREMIUM_EXPIRE_AT.
     */
    private fun startWeeklyPlan() {
        Log.d("PremiumActivity", "startWeeklyPlan() called")
        prefs.edit {
            putBoolean("IS_PREMIUM_USER", true)
            putString("PREMIUM_PLAN_TYPE", "WEEKLY")
        }
    }

    private fun startYearlyPlan() {
        Log.d("PremiumActivity", "startYearlyPlan() called")
        prefs.edit {
            putBoolean("IS_PREMIUM_USER", true)
            putString("PREMIUM_PLAN_TYPE", "YEARLY")
        }
    }

    /**
     * Formats amount in the given currency with a locale built only from the saved app language,
     * and uses USD when the code is null. Currency.getInstance throws IllegalArgumentException for
     * a code it does not recognise.
     */
    private fun formatPrice(currencyCode: String?, amount: Double?): String {
        Log.d("PremiumActivity", "formatPrice() → currency=$currencyCode, amount=$amount")

        val currency = Currency.getInstance(currencyCode ?: "USD")

        // Get app language from SharedPreferences
        val language = prefs.getString("APP_LANGUAGE", Locale.getDefault().language) ?: "en"
        val locale = Locale(language)
        val numberFormat = NumberFormat.getCurrencyInstance(locale)
        numberFormat.currency = currency
        val formatted = numberFormat.format(amount)
        Log.d("PremiumActivity", "Formatted price = $formatted")

        return formatted
    }

    private fun setPurchaseListener() {
        Log.d("PremiumActivity", "setPurchaseListener() called")

        // Built with no in-app products, only the weekly and yearly subscription ids, plus the
        // licence key from resources; all callbacks below are registered on this one connector.
        iapConnector = IapConnector(
            this,
            emptyList(),
            emptyList(),
            getPremiumListByCountryTier(),
            getString(R.string.liscense_key)
        ).apply {
            addSubscriptionListener(object : SubscriptionServiceListener {
                override fun onPricesUpdated(iapKeyPrices: Map<String, List<DataWrappers.ProductDetails>>) {
                    Log.d("PremiumActivity", "onPricesUpdated() → $iapKeyPrices")
                    // lifecycleScope runs on the main thread, so the price views can be updated
                    // here; prices are looked up by the same resource ids used for purchasing.
                    lifecycleScope.launch {
                        setPricing(
                            iapKeyPrices[getWeeklyIDByCountryTier()],
                            iapKeyPrices[getYearlyIDByCountryTier()]
                        )
                    }
                }

                override fun onSubscriptionPurchased(purchaseInfo: DataWrappers.PurchaseInfo) {
                    Log.d("PremiumActivity", "onSubscriptionPurchased() → ${purchaseInfo.sku}")
                    if (purchaseProcessed) {
                        Log.d("PremiumActivity", "Purchase already processed, ignoring")
                        return
                    }
                    purchaseProcessed = true
                    justPurchased = true

                    // An unrecognised sku skips the plan-type write but is still marked premium
                    // below.
                    when (purchaseInfo.sku) {
                        getWeeklyIDByCountryTier() -> startWeeklyPlan()
                        getYearlyIDByCountryTier() -> startYearlyPlan()
                    }
                    setSubscriptionStatus(true)
                    userViewModel.setPremiumStatus(true)
                    broadcastPremiumStatusChange(true)
                    showToastAndFinish(getString(R.string.purchase_successful))
                }

                override fun onSubscriptionRestored(purchaseInfo: DataWrappers.PurchaseInfo) {
                    Log.d("PremiumActivity", "onSubscriptionRestored() → ${purchaseInfo.sku}")

                    // A restore writes the same state as a purchase. It shows its toast and closes
                    // the screen only when no purchase happened in this activity, so a restore
                    // reported just after buying does not close the screen or show a toast a
                    // second time.
                    when (purchaseInfo.sku) {
                        getWeeklyIDByCountryTier() -> startWeeklyPlan()
                        getYearlyIDByCountryTier() -> startYearlyPlan()
                    }
                    setSubscriptionStatus(true)
                    userViewModel.setPremiumStatus(true)
                    broadcastPremiumStatusChange(true)
                    if (!justPurchased) {
                        Toast.makeText(this@PremiumActivity, R.string.restored_success, Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }

                override fun onPurchaseFailed(
                    purchaseInfo: DataWrappers.PurchaseInfo?, billingResponseCode: Int?
                ) {
                    Log.d(
                        "PremiumActivity",
                        "onPurchaseFailed() → code=$billingResponseCode, info=$purchaseInfo"
                    )
                    // Failures after a handled purchase, or failures without a code, are ignored
                    // so they cannot undo the premium flag.
                    if (purchaseProcessed || billingResponseCode == null) return
                    when (billingResponseCode) {
                        // Billing response code for a purchase the user cancelled
                        1 -> {
                            Log.d("PremiumActivity", "Purchase cancelled by user")
                        }

                        else -> {
                            // Any code other than a cancellation clears IS_PREMIUM_USER and tells
                            // the user.
                            setSubscriptionStatus(false)
                            Toast.makeText(this@PremiumActivity, R.string.purchase_failed, Toast.LENGTH_SHORT).show()
                        }
                    }
                }

                override fun onEmptySubscription(billingType: String) {
                    Log.d("PremiumActivity", "onEmptySubscription() → billingType=$billingType")
                    // Clears the premium flag for billing type inapp or subs, unless a purchase
                    // was already handled in this activity.
                    if (listOf(
                            "inapp", "subs"
                        ).contains(billingType) && !purchaseProcessed
                    ) {
                        setSubscriptionStatus(false)
                    }
                }
            })
        }
    }

    private fun broadcastPremiumStatusChange(isPremium: Boolean) {
        Log.d("PremiumActivity", "Broadcasting premium status change: $isPremium")
        val intent = Intent("com.yourpackage.PREMIUM_STATUS_CHANGED")
        // setPackage limits delivery to receivers inside this app, which get the isPremium extra.
        intent.setPackage(packageName)
        intent.putExtra("isPremium", isPremium)
        sendBroadcast(intent)
    }

    private fun setSubscriptionStatus(isSubscribed: Boolean) {
        Log.d("PremiumActivity", "setSubscriptionStatus() = $isSubscribed")
        prefs.edit { putBoolean("IS_PREMIUM_USER", isSubscribed) }
    }

    private fun checkPremiumStatus() {
        val isPremium =
            prefs.getBoolean("IS_PREMIUM_USER", false)
        val fromSplash = intent.getBooleanExtra("navigateToHome", false)
        val isTrial =
            prefs.getString("PREMIUM_PLAN_TYPE", "") == "FREE_TRIAL"
        Log.d(
            "PremiumActivity",
            "checkPremiumStatus() → isPremium=$isPremium, fromSplash=$fromSplash, isTrial=$isTrial, trialExpired=${isTrial && isTrialExpired()}"
        )

        // Closes the paywall only for a paid subscriber (premium, with a plan type other than
        // FREE_TRIAL) who did not arrive with navigateToHome; trial users and that launch path
        // stay on the screen.
        if (isPremium && !isTrial && !fromSplash) {
            Log.d("PremiumActivity", "Already premium → finish()")
            finish()
        }
    }

    private fun showToastAndFinish(message: String) {
        Log.d("PremiumActivity", "showToastAndFinish() → $message")
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        // Finishing is delayed 500 ms through the root view so the toast appears before the
        // activity closes.
        binding.root.postDelayed({ finish() }, 500)
    }

    /**
     * Product ids come from string resources, so the same calls feed purchase, price lookup and
     * sku matching.
     */
    private fun getWeeklyIDByCountryTier() = getString(R.string.weekly_id)

    private fun getYearlyIDByCountryTier() = getString(R.string.yearly_id)

    private fun getPremiumListByCountryTier() = listOf(
        getWeeklyIDByCountryTier(), getYearlyIDByCountryTier()
    )

    /**
     * Uses the first details entry for each id. The per-day text is the weekly amount divided by
     * 7, and the per-week text is the yearly amount divided by 52; for example, a yearly amount of
     * 52.00 shows 1.00 per week in its currency. A null list leaves that plan's text unchanged.
     */
    private fun setPricing(
        weekly: List<DataWrappers.ProductDetails>?, yearly: List<DataWrappers.ProductDetails>?
    ) {
        Log.d("PremiumActivity", "setPricing() called")

        weekly?.firstOrNull()?.let {
            Log.d("PremiumActivity", "Weekly price = ${it.price}")
            binding.weeklyPrice.text = it.price
            binding.perDay.text = getString(
                R.string.per_day_price,
                formatPrice(it.priceCurrencyCode, it.priceAmount?.div(7))
            )
        }

        yearly?.firstOrNull()?.let {
            Log.d("PremiumActivity", "Yearly price = ${it.price}")
            binding.yearlyPrice.text = it.price
            binding.perWeek.text = getString(
                R.string.per_week_price, formatPrice(it.priceCurrencyCode, it.priceAmount?.div(52))
            )
        }

        updateStartButtonText()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("PremiumActivity", "onDestroy() called")
        _binding = null
        // Releases the binding first, then shuts down the billing connector together with the
        // screen.
        iapConnector?.destroy()
    }

    private fun updateStartButtonText() {
        // Priority is the free-trial offer first, then the weekly continue text; yearly text
        // covers both YEARLY and NONE.
        val text = when {
            !hasUsedTrial && !isTrialExpired() -> getString(R.string.start_free)
            selectedPlan == PlanType.WEEKLY -> getString(R.string.continue_weekly)
            else -> getString(R.string.continue_yearly)
        }
        Log.d("PremiumActivity", "updateStartButtonText() = $text")
        binding.startButton.text = text
    }

    /**
     * Returns RESULT_OK with SHOW_HALF_DIALOG carrying shouldShowHalfOffer, then closes the
     * screen.
     */
    private fun finishWithResult() {
        val result = Intent().apply {
            putExtra("SHOW_HALF_DIALOG", shouldShowHalfOffer)
        }

        setResult(Activity.RESULT_OK, result)
        finish()
    }
}
