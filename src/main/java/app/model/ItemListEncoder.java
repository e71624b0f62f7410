package app.model;

import java.io.IOException;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;

/**
 * Encodes an ItemList as an object holding its items under "items".
 */
public final class ItemListEncoder implements Configurator {
    public static final Configurator CONFIG = new ItemListEncoder();

    private ItemListEncoder() {
    }

    /**
     * Encoders are looked up by the runtime class, so the implementation class is registered as
     * well as ItemList.
     */
    @Override
    public void configure(EncoderConfig<?> cfg) {
        cfg.registerEncoder(ItemList.class, ItemListObjectEncoder.INSTANCE);
        cfg.registerEncoder(ItemListImpl.class, ItemListObjectEncoder.INSTANCE);
    }

    private static final class ItemListObjectEncoder implements ObjectEncoder<ItemList> {
        static final ItemListObjectEncoder INSTANCE = new ItemListObjectEncoder();

        private static final FieldDescriptor ITEMS_DESCRIPTOR = FieldDescriptor.of("items");

        private ItemListObjectEncoder() {
        }

        @Override
        public void encode(ItemList itemList, ObjectEncoderContext context) throws IOException {
            context.add(ITEMS_DESCRIPTOR, itemList.getItems());
        }
    }
}
