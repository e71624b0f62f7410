package app.model;

import java.util.List;

import encoding.DataEncoder;
import json.JsonEncoderBuilder;

public abstract class ItemList {
    public abstract List getItems();

    public static ItemList of(List items) {
        return new ItemListImpl(items);
    }

    /**
     * Builds a JSON encoder configured by ItemListEncoder.CONFIG that omits null values.
     */
    public static DataEncoder createDefaultConfig() {
        return new JsonEncoderBuilder()
                .configureWith(ItemListEncoder.CONFIG)
                .ignoreNullValues(true)
                .build();
    }
}
