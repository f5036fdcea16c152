// Stand-in for Anko's startActivity helper (Anko is not served): starts T with the given extras,
// Ints and lists of Parcelables.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Parcelable

/**
 * Only Int and ArrayList extras work here; Anko also accepts strings and Serializables.
 */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any>) {
    val intent = Intent(this, T::class.java)
    for ((key, value) in params) {
        @Suppress("UNCHECKED_CAST")
        when (value) {
            is Int -> intent.putExtra(key, value)
            is ArrayList<*> -> intent.putParcelableArrayListExtra(key, value as ArrayList<out Parcelable>)
            else -> throw IllegalArgumentException("extra $key: ${value.javaClass}")
        }
    }
    startActivity(intent)
}
