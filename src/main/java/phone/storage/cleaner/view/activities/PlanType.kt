/*
 * Three plan kinds: NONE, WEEKLY and YEARLY.
 */
package phone.storage.cleaner.view.activities

enum class PlanType { NONE, WEEKLY, YEARLY }
