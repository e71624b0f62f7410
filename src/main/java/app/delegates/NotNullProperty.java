/*
 * Holds one value for a delegated property. setValue rejects null, and getValue throws
 * IllegalStateException naming the property until a value has been set. thisRef is ignored, so one
 * instance serves a single property.
 */
package app.delegates;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

final class NotNullProperty implements ReadWriteProperty {
    private Object value;

    public NotNullProperty() {
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, Object value) {
        Intrinsics.checkNotNullParameter(property, "property");
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    @Override
    public Object getValue(Object thisRef, KProperty<?> property) {
        Intrinsics.checkNotNullParameter(property, "property");
        Object value = this.value;
        // A null field can only mean "never set", because setValue refuses null.
        if (value == null) {
            throw new IllegalStateException("Property " + property.getName() + " should be initialized before get.");
        }
        return value;
    }

    /**
     * Reads the field directly, so it never throws, even before initialization.
     */
    @Override
    public String toString() {
        return "NotNullProperty("
                + (this.value != null ? "value=" + this.value : "value not initialized yet")
                + ")";
    }
}
