/*
 * Operator pair that lets an object back a property through Kotlin's by keyword.
 */
package app.observable

import kotlin.reflect.KProperty

interface ReadWriteProperty<in T, V> {

    operator fun getValue(thisRef: T, property: KProperty<*>): V
    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
