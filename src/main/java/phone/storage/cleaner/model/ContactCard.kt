/*
 * Immutable title and subtitle pair with value-based equality.
 */
package phone.storage.cleaner.model

data class ContactCard(
    val title: String,
    val subtitle: String
)
