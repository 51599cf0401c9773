package phone.storage.cleaner.utils

import android.content.Context

/**
 * The screens only construct it; their preferences are read and written through APP_PREFS
 * directly.
 */
class PrefManager(context: Context)
