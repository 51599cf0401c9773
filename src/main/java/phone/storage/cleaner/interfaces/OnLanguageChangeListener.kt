/*
 * Declares a single callback that receives a language code string.
 */
package phone.storage.cleaner.interfaces

interface OnLanguageChangeListener {
    fun onLanguageChanged(languageCode: String)
}
