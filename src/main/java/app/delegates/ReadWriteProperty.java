/*
 * Contract for delegates that store and return a property's value.
 */
package app.delegates;

import kotlin.reflect.KProperty;

public interface ReadWriteProperty {
    void setValue(Object thisRef, KProperty<?> property, Object value);

    Object getValue(Object thisRef, KProperty<?> property);
}
