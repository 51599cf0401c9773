/*
 * Reads a context's primary locale and builds contexts that carry a chosen language, for
 * attachBaseContext.
 */
package phone.storage.cleaner.utils

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LocaleHelper {

    fun getCurrentLocale(context: Context): Locale = context.resources.configuration.locales[0]

    /**
     * Makes the locale the default and returns a context whose configuration carries it; the
     * given context itself is left as it is.
     */
    fun setLocale(context: Context, languageCode: String): Context {
        // Only a language is set, with no country or script, so "fr" becomes plain French.
        val locale = Locale(languageCode)
        // setDefault is process-wide: every later Locale.getDefault call sees this locale.
        Locale.setDefault(locale)
        // Copying the configuration keeps the given context's own configuration untouched.
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }
}
