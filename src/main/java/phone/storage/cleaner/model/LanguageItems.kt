/*
 * Pairs a language code with a country label, flag resource id and mutable selection flag.
 */
package phone.storage.cleaner.model

data class LanguageItems(
    val country: String,
    val flagResId: Int,
    val languageCode: String,
    var isSelected: Boolean = false
)
