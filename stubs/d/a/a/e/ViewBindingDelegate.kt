// Stand-in for the view-binding property delegate library (not served): `a { activity -> binding }`
// gives a property that binds once, on first read, from the activity it belongs to.
package d.a.a.e

import androidx.activity.ComponentActivity
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <T> a(viewBinder: (ComponentActivity) -> T): ReadOnlyProperty<ComponentActivity, T> =
    object : ReadOnlyProperty<ComponentActivity, T> {
        private var binding: T? = null

        override fun getValue(thisRef: ComponentActivity, property: KProperty<*>): T =
            binding ?: viewBinder(thisRef).also { binding = it }
    }
