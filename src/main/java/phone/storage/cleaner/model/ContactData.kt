/*
 * Immutable name and phone pair; equality compares both fields.
 */
package phone.storage.cleaner.model

data class ContactData(
    val name: String,
    val phone: String
)
