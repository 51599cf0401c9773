/*
 * Adapts a function into a LiveData Observer that passes each changed value to it, with equality
 * and hash code taken from the wrapped function.
 */
package phone.storage.cleaner.view.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Function ko LiveData Observer ke roop mein wrap karta hai
internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)
    override fun getFunctionDelegate() = function
    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter with an equal delegate counts as equal.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }
    override fun hashCode() = function.hashCode()
}
