package app.delegates;

import reflect.PropertyRef;

/**
 * The two calls a delegated property needs; NotNullProperty ignores thisRef and uses the property
 * only for its name.
 */
public interface ReadWriteProperty {
    void setValue(Object thisRef, PropertyRef property, Object value);

    Object getValue(Object thisRef, PropertyRef property);
}
