/*
 * Builds an expandable list of GuideItem rows, where each row shows a title and a header tap opens
 * or closes a detail section holding the item's subtitle. onCreateViewHolder inflates item_guide
 * and GuideViewHolder looks up its five views once. bindViewHolder then sets the title, starts the
 * row collapsed and attaches a header listener that calls onItemClick. The open or closed state
 * lives in each GuideItem's expanded flag inside the shared items list, which bindViewHolder
 * resets and onItemClick flips.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import spiritual.numerology.angelnumber.MainActivity;
import spiritual.numerology.angelnumber.R;
import spiritual.numerology.angelnumber.guide.GuideItem;

import kotlin.jvm.internal.Intrinsics;

public final class GuideAdapter extends RecyclerView.Adapter {
    private MainActivity activity;
    /**
     * The list reference from the constructor is stored as is, so the caller's GuideItem objects
     * are the ones whose expanded flag this adapter writes.
     */
    private ArrayList<GuideItem> items;
    private Context context;

    public GuideAdapter(Context mContext, MainActivity activity, ArrayList<GuideItem> item) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(item, "item");
        this.context = mContext;
        this.activity = activity;
        this.items = item;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.item_guide, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new GuideViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns GuideViewHolder.
        bindViewHolder((GuideViewHolder) viewHolder, position);
    }

    public void bindViewHolder(GuideViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.getTitleText().setText(this.items.get(position).getTitle());
        // The detail is hidden on every bind, and the item's flag and arrow are reset to match, so
        // a recycled holder never shows the previous item's detail.
        holder.getDetailContainer().setVisibility(View.GONE);
        this.items.get(position).setExpanded(false);
        holder.getArrow().setRotation(90.0f);
        // A new listener replaces the old one on each bind and keeps the position this row was
        // bound with.
        holder.getHeader().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GuideAdapter.onItemClick(GuideAdapter.this, position, holder, view);
            }
        });
    }

    // Toggles the detail section and rotates the arrow accordingly
    private static final void onItemClick(GuideAdapter guideAdapter, int position, GuideViewHolder holder, View view) {
        Intrinsics.checkNotNullParameter(guideAdapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        // Example: right after a bind the flag is false, so the first tap takes the else branch,
        // shows the subtitle and turns the arrow to -90. The flip at the end then makes the next
        // tap collapse it back to 90.
        if (guideAdapter.items.get(position).isExpanded()) {
            holder.getDetailContainer().setVisibility(View.GONE);
            holder.getArrow().setRotation(90.0f);
        } else {
            holder.getDetailContainer().setVisibility(View.VISIBLE);
            // The subtitle text is written only when expanding. While the row is collapsed the
            // hidden detail view may still hold an earlier item's text.
            holder.getDetailText().setText(guideAdapter.items.get(position).getSubtitle());
            holder.getArrow().setRotation(-90.0f);
        }
        // The flag is flipped only after the views change, so the branch above acts on the state
        // from before this tap.
        guideAdapter.items.get(position).setExpanded(!guideAdapter.items.get(position).isExpanded());
    }

    /**
     * The casts in the constructor require layTitle and laySubtitle to be RelativeLayouts,
     * txtTitle and txtSubtitle to be TextViews, and imageArrow to be an ImageView in item_guide.
     */
    public static final class GuideViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout detailContainer;
        private TextView detailText;
        private RelativeLayout header;
        private ImageView arrow;
        private TextView titleText;

        public GuideViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View findViewById = itemView.findViewById(R.id.layTitle);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.header = (RelativeLayout) findViewById;
            View findViewById2 = itemView.findViewById(R.id.laySubtitle);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.detailContainer = (RelativeLayout) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.txtTitle);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
            this.titleText = (TextView) findViewById3;
            View findViewById4 = itemView.findViewById(R.id.txtSubtitle);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
            this.detailText = (TextView) findViewById4;
            View findViewById5 = itemView.findViewById(R.id.imageArrow);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
            this.arrow = (ImageView) findViewById5;
        }

        public final ImageView getArrow() {
            return this.arrow;
        }

        public final RelativeLayout getDetailContainer() {
            return this.detailContainer;
        }

        public final TextView getDetailText() {
            return this.detailText;
        }

        public final TextView getTitleText() {
            return this.titleText;
        }

        public final RelativeLayout getHeader() {
            return this.header;
        }
    }
}
