/*
 * Fills each row's image and text from a ListItem and sends icon taps through onItemClick to
 * MainActivity.openNumber. Where the stored image is -1, the icon from
 * menuEspejo.Companion.getIconRes() is used instead. A title that cannot be turned into an integer
 * is reported through MainActivity.showError with the invalid_hour string, and nothing is opened.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import spiritual.numerology.angelnumber.MainActivity;
import spiritual.numerology.angelnumber.R;
import spiritual.numerology.angelnumber.menuEspejo;

import kotlin.text.StringsKt;
import model.ListItem;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows ListItem icons with titles. Tapping an icon opens the number parsed from its title. Rows
 * use the layout id held in row.
 */
public final class IconListAdapter extends RecyclerView.Adapter {
    private MainActivity activity;
    private Context context;
    /**
     * The caller's list is kept by reference, so getItemCount and every bind read its current
     * contents.
     */
    private ArrayList<ListItem> item;
    /**
     * This is the layout resource id inflated for every row. If it is null, the checkNotNull in
     * onCreateViewHolder throws when the first row is created.
     */
    private Integer row;

    public IconListAdapter(Context mContext, MainActivity activity, ArrayList<ListItem> item, Integer row) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(item, "item");
        this.context = mContext;
        this.activity = activity;
        this.item = item;
        this.row = row;
    }

    // Falls back to the default row layout when bit 8 of the mask is set
    public IconListAdapter(Context context, MainActivity activity, ArrayList list, Integer row, int mask, DefaultConstructorMarker marker) {
        // Example: with mask 8 the row argument is ignored and item_hour is inflated, but with
        // mask 0 the given row is used. The marker argument is never read.
        this(context, activity, list, (mask & 8) != 0 ? Integer.valueOf(R.layout.item_hour) : row);
    }

    /**
     * Whatever layout is passed as row must contain an ImageView with id img and a TextView with
     * id hour_text, or these casts and null checks fail.
     */
    public static final class IconViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconImage;
        private TextView textTitle;

        public IconViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View findViewById = itemView.findViewById(R.id.img);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.iconImage = (ImageView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.hour_text);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.textTitle = (TextView) findViewById2;
        }

        public final ImageView getIconImage() {
            return this.iconImage;
        }

        public final TextView getTextTitle() {
            return this.textTitle;
        }
    }

    @Override
    public int getItemCount() {
        return this.item.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((IconViewHolder) viewHolder, position);
    }

    public void bindViewHolder(IconViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.getTextTitle().setText(this.item.get(position).getTitle());
        ImageView iconImage = holder.getIconImage();
        Integer storedImage = this.item.get(position).getImage();
        // A stored -1 is swapped for getIconRes() and any other non-null value is used directly as
        // a drawable id. A null image passes this test and then fails checkNotNull below.
        Integer image = storedImage != null && storedImage.intValue() == -1 ? menuEspejo.Companion.getIconRes() : this.item.get(position).getImage();
        Intrinsics.checkNotNull(image);
        iconImage.setImageResource(image.intValue());
        // Only the icon is clickable, not the whole row, and the listener keeps the bound
        // position.
        holder.getIconImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                IconListAdapter.onItemClick(IconListAdapter.this, position, view);
            }
        });
    }

    private static final void onItemClick(IconListAdapter iconListAdapter, int position, View view) {
        Intrinsics.checkNotNullParameter(iconListAdapter, "this$0");
        // Every exception is caught here, including a null title, leftover non-digit text such as
        // "1:1a" or a number beyond int range, and each is shown as the invalid-hour message.
        try {
            String title = iconListAdapter.item.get(position).getTitle();
            Intrinsics.checkNotNull(title);
            // Colons are stripped before parsing, so "1:11" becomes "111". The int goes back to a
            // string, which drops leading zeros: "0:07" opens "7".
            iconListAdapter.activity.openNumber(String.valueOf(Integer.parseInt(StringsKt.replace(title, ":", "", false))));
        } catch (Exception unused) {
            MainActivity mainActivity = iconListAdapter.activity;
            mainActivity.showError(mainActivity.getString(R.string.invalid_hour));
        }
    }

    @Override
    public IconViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(this.context);
        // The row id is checked on each inflate because the field is a nullable Integer.
        Integer num = this.row;
        Intrinsics.checkNotNull(num);
        View viewInflate = layoutInflaterFrom.inflate(num.intValue(), parent, false);
        Intrinsics.checkNotNullExpressionValue(viewInflate, "inflate(...)");
        return new IconViewHolder(viewInflate);
    }
}
