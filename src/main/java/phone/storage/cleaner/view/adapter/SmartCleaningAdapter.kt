/*
 * Feeds a RecyclerView with cleaning items, using DiffUtil to tell rows apart by item type and to
 * decide between a partial and a full rebind. When only the size text or action text changes, the
 * new item travels as a payload, and the row rewrites just its action label. A full bind fills the
 * icon, titles, action label and click handlers. On the row at position 0 it also shows a shimmer
 * placeholder and asks AdsManager for a native ad. Every other row hides the ad slot.
 */
package phone.storage.cleaner.view.adapter

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.ads.nativetemplates.R
import phone.storage.cleaner.adsmodule.AdConst
import phone.storage.cleaner.adsmodule.AdsManager
import phone.storage.cleaner.databinding.ItemSmartCleaningBinding
import phone.storage.cleaner.utils.CleaningItem

class SmartCleaningAdapter(
    private val activity: Activity,
    private val onItemClick: (CleaningItem) -> Unit,
) : ListAdapter<CleaningItem, SmartCleaningAdapter.CleaningViewHolder>(DIFF_CALLBACK) {

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<CleaningItem>() {
            // Rows match by type alone, so two items with the same type in one list count as the
            // same row.
            override fun areItemsTheSame(oldItem: CleaningItem, newItem: CleaningItem) =
                oldItem.type == newItem.type

            // Any difference CleaningItem's equals reports makes the row changed, and
            // getChangePayload then picks a partial or full update.
            override fun areContentsTheSame(oldItem: CleaningItem, newItem: CleaningItem) =
                oldItem == newItem

            // Called only for rows whose contents differ. Example: formatSize going from "1.2 GB"
            // to "1.5 GB" returns newItem and gives a partial update. A change to iconResId alone
            // returns null, so the row gets a full rebind with empty payloads.
            override fun getChangePayload(oldItem: CleaningItem, newItem: CleaningItem): Any? {
                return if (oldItem.formatSize != newItem.formatSize ||
                    oldItem.actionTextResId != newItem.actionTextResId
                ) {
                    // the new item serves as payload for a partial update
                    newItem
                } else null
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CleaningViewHolder {
        val binding = ItemSmartCleaningBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CleaningViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CleaningViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, position)
    }

    /**
     * Several payloads can pile up before a frame is drawn. Only the newest matters, because each
     * one is a whole item.
     */
    override fun onBindViewHolder(
        holder: CleaningViewHolder,
        position: Int,
        payloads: MutableList<Any?>
    ) {
        if (payloads.isEmpty()) {
            // full bind fallback
            val item = getItem(position)
            holder.bind(item, position)
            return
        }

        // Partial update (size/action text change); the last payload is the newest
        val payload = payloads.lastOrNull() as? CleaningItem
        if (payload != null) {
            // (Optional) small debug log to prove partial update ran
            Log.d("AdapterPayload", "Partial update: ${payload.type}, size=${payload.formatSize}")

            // update only the action text
            holder.updateActionText(payload)
        } else {
            // fallback full bind
            val item = getItem(position)
            holder.bind(item, position)
        }
    }

    inner class CleaningViewHolder(private val binding: ItemSmartCleaningBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Holders are recycled between positions, so every branch below sets tabAd visibility.
         * Otherwise a holder reused from row 0 would keep showing the ad slot.
         */
        fun bind(item: CleaningItem, position: Int) = with(binding) {
            Log.d("AdapterBind", "Bind position=$position type=${item.type}")
            itemIcon.setImageResource(item.iconResId)
            itemTitle.setText(item.titleResId)
            itemSubTitle.setText(item.subtitleResId)
            updateActionText(item)
            // clicks
            root.setOnClickListener { onItemClick(item) }
            itemAction.setOnClickListener { onItemClick(item) }
            forwardArrow.setOnClickListener { onItemClick(item) }

            // Ad logic for first item
            if (position == 0) {
                // The shimmer shows and the native container stays hidden until the load callback
                // passes an ad to showNative along with the shimmer view. The failure callback
                // changes nothing.
                tabAd.visibility = View.VISIBLE
                shimmerAds.root.visibility = View.VISIBLE
                tabNative.visibility = View.GONE
                if (AdConst.canShowAd(AdConst.isSmartCleaningNativeShow)) {
                    AdsManager.getOrLoadNativeAd(
                        activity,
                        AdConst.native_smartcleaning,
                        AdConst.SMART_N,
                        AdConst.isSmartCleaningNativeShow, { ad ->
                            AdsManager.showNative(
                                activity,
                                ad,
                                tabNative,
                                R.layout.gnt_medium_template_view,
                                shimmerAds.shimmerNativeLarge
                            )
                        }, { _ ->
                        })
                } else {
                    // The remote flag forbids the ad, so the whole slot is hidden, shimmer
                    // included.
                    tabAd.visibility = View.GONE
                }
            } else {
                tabAd.visibility = View.GONE
            }
        }

        /**
         * The label is picked in this order. A non-blank formatSize comes first, then the
         * actionTextResId string when it is non-zero, and otherwise the calculating string.
         * Example: a null size with resource id 0 shows the calculating text.
         */
        fun updateActionText(item: CleaningItem) {
            with(binding) {
                // fallback text agar size abhi load nahi hua (e.g., empty/calculating states)
                itemAction.text = when {
                    !item.formatSize.isNullOrBlank() -> item.formatSize
                    item.actionTextResId != 0 -> root.context.getString(item.actionTextResId)
                    else -> root.context.getString(phone.storage.cleaner.R.string.calculating)

                }
            }
        }
    }
}
