/*
 * Holds a contact's name, phone and id, plus a mutable selection flag.
 */
package phone.storage.cleaner.model

data class AllContacts(
    val name: String,
    val phone: String,
    val id: Long,
    var isSelected: Boolean = false
)
