/*
 * Converts a list of Uris to a JSON array of their string forms and back again using Gson, for
 * storage as a single string.
 */
package phone.storage.cleaner.utils

import android.net.Uri

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object UriListConverter {
    private val gson = Gson()

    fun toJson(list: List<Uri>): String {
        val stringList = list.map { it.toString() }
        return gson.toJson(stringList)
    }

    fun fromJson(json: String?): List<Uri> {
        // A null or empty string returns an empty list without parsing.
        if (json.isNullOrEmpty()) return emptyList()
        val type = object : TypeToken<List<String>>() {}.type
        val stringList: List<String> = gson.fromJson(json, type)
        // Each stored string is rebuilt with Uri.parse, the reverse of toString in toJson.
        return stringList.map { Uri.parse(it) }
    }
}
