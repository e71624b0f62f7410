/*
 * Inflates view_product and shows items in a horizontal RecyclerView backed by a ProductAdapter
 * built over this view's item list. The loading flags canLoadAnother and canKeepLoading start true
 * and itemsPerLoad starts at 0. All three are exposed through plain getters and setters. Config
 * holds optional title, button text, ad and icon strings, and compares them field by field.
 */
package spiritual.numerology.angelnumber;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProductView extends LinearLayout {
    public static final Companion companion = new Companion(null);
    /**
     * Mask 15 sets all four bits, so every field of the default config is null.
     */
    private static Config defaultConfig = new Config(null, null, null, null, 15, null);
    private ProductAdapter adapter;
    private boolean canKeepLoading;
    private boolean canLoadAnother;
    /**
     * It is set at declaration, so it is already non-null when the constructor body passes it to
     * ProductAdapter.
     */
    private ArrayList items = new ArrayList<>();
    private int itemsPerLoad;
    private RecyclerView recyclerView;

    public ProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true places the inflated views directly under this layout, so the
        // findViewById below can find the recycler view.
        LayoutInflater.from(context).inflate(R.layout.view_product, this, true);
        View view = findViewById(R.id.product_recycler_view);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
        recyclerView = (RecyclerView) view;
        // Horizontal, not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ProductAdapter(context, items);
        recyclerView.setAdapter(adapter);
        // A null item animator turns off add, remove and change animations.
        recyclerView.setItemAnimator(null);
        canLoadAnother = true;
        canKeepLoading = true;
    }

    public final boolean getCanKeepLoading() {
        return this.canKeepLoading;
    }

    public final boolean getCanLoadAnother() {
        return this.canLoadAnother;
    }

    public final int getItemsPerLoad() {
        return this.itemsPerLoad;
    }

    public final void setCanKeepLoading(boolean canKeepLoading) {
        this.canKeepLoading = canKeepLoading;
    }

    public final void setCanLoadAnother(boolean canLoadAnother) {
        this.canLoadAnother = canLoadAnother;
    }

    public final void setItemsPerLoad(int itemsPerLoad) {
        this.itemsPerLoad = itemsPerLoad;
    }

    /**
     * Has no members; the public constructor taking the marker is the one the static field uses,
     * because the no-argument constructor is private.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Equality and hashing both cover the four fields in the order title, btn_text, ad, icon.
     */
    public static final class Config {
        private String ad;
        private String btn_text;
        private String icon;
        private String title;

        public Config(String title, String btn_text, String ad, String icon) {
            this.title = title;
            this.btn_text = btn_text;
            this.ad = ad;
            this.icon = icon;
        }

        @Override
        public boolean equals(Object other) {
            // A reference to itself is equal at once; null or any other type fails the instanceof
            // test and is unequal.
            if (this == other) {
                return true;
            }
            if (!(other instanceof Config)) {
                return false;
            }
            // Intrinsics.areEqual counts two nulls as equal, and otherwise uses equals.
            if (!Intrinsics.areEqual(this.title, ((Config) other).title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.btn_text, ((Config) other).btn_text)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.ad, ((Config) other).ad)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.icon, ((Config) other).icon)) {
                return false;
            }
            return true;
        }

        public int hashCode() {
            int result = this.title == null ? 0 : this.title.hashCode();
            // Fields are combined with multiplier 31 and null counted as 0, so an all-null Config
            // hashes to 0, in line with equals.
            return (((((result * 31) + (this.btn_text == null ? 0 : this.btn_text.hashCode())) * 31) + (this.ad == null ? 0 : this.ad.hashCode())) * 31) + (this.icon != null ? this.icon.hashCode() : 0);
        }

        public String toString() {
            return "Config(title=" + this.title + ", btn_text=" + this.btn_text + ", ad=" + this.ad + ", icon=" + this.icon + ")";
        }

        /**
         * Each set bit of the mask replaces its argument with null: 1 for title, 2 for btn_text, 4
         * for ad and 8 for icon.
         */
        public Config(String title, String btn_text, String ad, String icon, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : btn_text, (mask & 4) != 0 ? null : ad, (mask & 8) != 0 ? null : icon);
        }
    }
}
