package app.delegates;

import reflect.PropertyRef;

import runtime.KotlinIntrinsics;

/**
 * Holds one value that can be set any number of times but never to null.
 */
final class NotNullProperty implements ReadWriteProperty {
    private Object value;

    public NotNullProperty() {
    }

    @Override
    public void setValue(Object thisRef, PropertyRef property, Object value) {
        KotlinIntrinsics.checkParameterNotNull(property, "property");
        KotlinIntrinsics.checkParameterNotNull(value, "value");
        this.value = value;
    }

    @Override
    public Object getValue(Object thisRef, PropertyRef property) {
        KotlinIntrinsics.checkParameterNotNull(property, "property");
        Object value = this.value;
        // Null here can only mean the value was never set, because setValue rejects null.
        if (value == null) {
            throw new IllegalStateException("Property " + property.getName() + " should be initialized before get.");
        }
        return value;
    }

    @Override
    public String toString() {
        return "NotNullProperty("
                + (this.value != null ? "value=" + this.value : "value not initialized yet")
                + ")";
    }
}
