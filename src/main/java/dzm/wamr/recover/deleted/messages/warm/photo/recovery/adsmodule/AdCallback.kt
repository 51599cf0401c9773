/*
 * Single callback telling the caller whether an ad step completed.
 */
package dzm.wamr.recover.deleted.messages.warm.photo.recovery.adsmodule

interface AdCallback {
    fun onAdComplete(isCompleted: Boolean)
}
