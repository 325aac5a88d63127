/*
 * Property delegate holding one value, whose setter first asks beforeChange to approve the new
 * value. It stores the value only on approval and then calls afterChange with the old and new
 * values; by default every change is approved and nothing happens afterwards.
 */
package app.observable

import kotlin.reflect.KProperty

abstract class ObservableProperty<V>(
    initialValue: V
) : ReadWriteProperty<Any?, V> {

    private var value: V = initialValue

    override operator fun getValue(thisRef: Any?, property: KProperty<*>): V = value

    override operator fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        // A false result leaves the stored value as it was and skips afterChange.
        if (beforeChange(property, oldValue, value)) {
            this.value = value
            afterChange(property, oldValue, value)
        }
    }

    open fun beforeChange(
        property: KProperty<*>,
        oldValue: V,
        newValue: V
    ): Boolean = true

    open fun afterChange(
        property: KProperty<*>,
        oldValue: V,
        newValue: V
    ) { /* Do nothing */ }

}
