/*
 * Binds TrendItem entries into item_trending rows: an optional "#n" rank badge, the item's number
 * in the title and subtitle views, and a shared background image loaded by Glide.
 * onCreateViewHolder inflates the row and caches its five views in MenuViewHolder.
 * onBindViewHolder casts the holder and passes it to bind, which sets the badge, the texts, the
 * click listener and then the image. showNumbers is fixed at construction, so one adapter shows
 * ranks on all rows or on none. The list is held by reference and read on every bind and click.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestOptions;

import spiritual.numerology.angelnumber.MainActivity;
import spiritual.numerology.angelnumber.MenuFragment;
import spiritual.numerology.angelnumber.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Rows show MenuFragment.TrendItem entries with an optional rank number, and tapping a row opens
 * the item's number.
 */
public final class MenuAdapter extends RecyclerView.Adapter {
    private Context context;
    private MainActivity activity;
    private ArrayList items;
    private final boolean showNumbers;

    public MenuAdapter(Context mContext, MainActivity activity, ArrayList item, boolean showNumbers) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(item, "item");
        this.context = mContext;
        this.activity = activity;
        this.items = item;
        this.showNumbers = showNumbers;
    }

    /**
     * The position comes from bind time, so after list changes it may name another item or be out
     * of range. A null number fails before openNumber runs.
     */
    private static final void onItemClick(MenuAdapter menuAdapter, int position, View view) {
        Intrinsics.checkNotNullParameter(menuAdapter, "this$0");
        MainActivity mainActivity = menuAdapter.activity;
        String num = ((MenuFragment.TrendItem) menuAdapter.items.get(position)).getNum();
        Intrinsics.checkNotNull(num);
        mainActivity.openNumber(num);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder returning only MenuViewHolder instances.
        bind((MenuViewHolder) holder, position);
    }

    public void bind(MenuViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // Any exception, such as an out-of-range position, is swallowed. The recycled row may then
        // keep values or a listener from its previous item.
        try {
            if (this.showNumbers) {
                holder.getNumberView().setVisibility(View.VISIBLE);
                // The rank is position plus one, so position 0 shows "#1" and position 9 shows
                // "#10".
                holder.getNumberView().setText("#" + (position + 1));
            } else {
                // GONE, unlike INVISIBLE, removes the badge from layout so it takes no space.
                holder.getNumberView().setVisibility(View.GONE);
            }
            holder.getTitleView().setText(((MenuFragment.TrendItem) this.items.get(position)).getNum());
            holder.getSubtitleView().setText(((MenuFragment.TrendItem) this.items.get(position)).getNum());
            // Taps anywhere on the container open the number, not just taps on the image.
            holder.getContainerView().setOnClickListener(view -> onItemClick(this, position, view));

            // Every row gets the same bundled drawable. Glide.with(activity) ties the request to
            // the activity's lifecycle. thumbnail(0.5f) first shows a half-size version, and
            // override limits decoding to 150 by 150 pixels.
            Glide.with(this.activity).load(R.drawable.trending_bg).thumbnail(0.5f).apply(new RequestOptions().override(150, 150)).into(holder.getImageView());
        } catch (Exception e) {
        }
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches rows itself, while parent still
        // supplies layout params.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_trending, parent, false);
        Intrinsics.checkNotNull(view);
        return new MenuViewHolder(view);
    }

    /**
     * Caches the row's five views once per row. The layout must contain item_text, subtitleView,
     * numberView, containerView and bgImage, or the constructor throws.
     */
    public static final class MenuViewHolder extends RecyclerView.ViewHolder {
        private View containerView;
        private TextView numberView;
        private TextView titleView;
        private TextView subtitleView;
        private ImageView imageView;

        public MenuViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View findViewById = itemView.findViewById(R.id.item_text);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.titleView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.subtitleView);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.subtitleView = (TextView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.numberView);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            this.numberView = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.containerView);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
            // Kept as a plain View because bind only attaches the click listener to it.
            this.containerView = findViewById4;
            View findViewById5 = itemView.findViewById(R.id.bgImage);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
            this.imageView = (ImageView) findViewById5;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

        public final View getContainerView() {
            return this.containerView;
        }

        public final TextView getNumberView() {
            return this.numberView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }

        public final TextView getSubtitleView() {
            return this.subtitleView;
        }
    }
}
