/*
 * Wraps a raw list of items behind an abstract accessor, and builds a JSON encoder that takes its
 * settings from ItemListEncoder.CONFIG and omits null values.
 */
package app.model;

import java.util.List;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

public abstract class ItemList {
    public abstract List getItems();

    public static ItemList of(List items) {
        return new ItemListImpl(items);
    }

    public static DataEncoder createDefaultConfig() {
        return new JsonDataEncoderBuilder()
                .configureWith(ItemListEncoder.CONFIG)
                .ignoreNullValues(true)
                .build();
    }
}
