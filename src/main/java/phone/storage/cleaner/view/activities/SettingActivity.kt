/*
 * Settings screen whose links open outside apps or other screens of this app. Before any resources
 * are resolved, attachBaseContext applies the language saved in the APP_PREFS preferences.
 * onCreate then inflates the binding and wires one click handler per row: back, subscriptions,
 * language picker, rating, a support email pre-filled with device details, terms and privacy
 * pages. It then pads the root by the system bar insets because the window is drawn edge to edge.
 */
package phone.storage.cleaner.view.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import java.util.Locale
import phone.storage.cleaner.R
import phone.storage.cleaner.adsmodule.showRateUsDialog
import phone.storage.cleaner.databinding.ActivitySettingBinding
import phone.storage.cleaner.utils.LocaleHelper
import phone.storage.cleaner.utils.PremiumUtils

class SettingActivity : AppCompatActivity() {
    private var _binding: ActivitySettingBinding? = null
    private val binding get() = _binding!!
    private var selectedButton: ImageButton? = null
    private var selectedTextView: TextView? = null
    override fun attachBaseContext(newBase: Context) {
        val sharedPref = newBase.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE)
        // An unset key falls back to the device's current language; "en" applies only if the
        // stored value itself comes back null.
        val savedLang = sharedPref.getString("APP_LANGUAGE", Locale.getDefault().language) ?: "en"
        val current = LocaleHelper.getCurrentLocale(newBase)
        // The context is only rewrapped when the saved language differs from the one already
        // active, so a matching locale passes newBase through unchanged.
        val context = if (current.language != savedLang) {
            LocaleHelper.setLocale(newBase, savedLang)
        } else {
            newBase
        }
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        _binding = ActivitySettingBinding.inflate(layoutInflater)
        // Safe before setContentView because the binding is already inflated; the listeners attach
        // to views that are not yet on screen.
        setupListeners()

        setContentView(binding.root)
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        // With edge-to-edge enabled, the content would sit under the status and navigation bars
        // without this padding.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    private fun setupListeners() {
        binding.backButton.setOnClickListener { this.onBackPressedDispatcher.onBackPressed() }
        binding.restorePurchaseRoot.setOnClickListener {
            val intent = Intent(
                Intent.ACTION_VIEW,
                "https://play.google.com/store/account/subscriptions".toUri()
            )
            startActivity(intent)
        }
        binding.languageRoot.setOnClickListener {
            val intent = Intent(this@SettingActivity, LanguageActivity::class.java)
            startActivity(intent)
        }
        binding.rateUsRoot.setOnClickListener {
            // Users already marked as rated get a thank-you toast instead of the dialog again.
            if (!PremiumUtils.isRated()) {
                this.showRateUsDialog {

                }
            } else {
                Toast.makeText(this@SettingActivity, getString(R.string.thanks_for_rating), Toast.LENGTH_SHORT).show()
            }
        }
        binding.contactUsRoot.setOnClickListener {
            // If the package lookup throws, the text shows "Unknown" instead of failing the click.
            val appVersion = try {
                packageManager.getPackageInfo(packageName, 0).versionName
            } catch (_: Exception) { "Unknown" }

            // trimIndent strips the shared leading spaces so the mail body starts flush left; the
            // labels come from string resources and follow the app language.
            val deviceInfo = """
                --- ${getString(R.string.device_info)} ---
                ${getString(R.string.app_version)}: $appVersion
                ${getString(R.string.device)}: ${Build.BRAND} ${Build.MODEL}
                ${getString(R.string.android_version)}: ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})
            """.trimIndent()

            // ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle email.
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = "mailto:".toUri()
                putExtra(Intent.EXTRA_EMAIL, arrayOf("support@cleanerstudio.example"))
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
                putExtra(Intent.EXTRA_TEXT, "$deviceInfo\nMessage: ")
            }

            // When no app can take the intent, a toast replaces the crash that startActivity would
            // otherwise cause.
            try {
                startActivity(Intent.createChooser(intent, getString(R.string.send_email)))
            } catch (_: ActivityNotFoundException) {
                Toast.makeText(this@SettingActivity, getString(R.string.no_email_app), Toast.LENGTH_SHORT).show()
            }
        }
        binding.termsRoot.setOnClickListener {
            val intent =
                Intent(Intent.ACTION_VIEW, "https://www.cleanerstudio.example/terms-and-conditions".toUri())
            startActivity(intent)
        }
        binding.privacyRoot.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, "https://www.cleanerstudio.example/privacy-policy".toUri())
            startActivity(intent)
        }
    }
}
