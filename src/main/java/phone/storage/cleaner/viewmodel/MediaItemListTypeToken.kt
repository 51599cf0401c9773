/*
 * Keeps the full generic type List<MediaItem> so Gson can rebuild such lists despite type erasure.
 */
package phone.storage.cleaner.viewmodel

import com.google.gson.reflect.TypeToken
import phone.storage.cleaner.model.MediaItem

class MediaItemListTypeToken : TypeToken<List<MediaItem>>()
