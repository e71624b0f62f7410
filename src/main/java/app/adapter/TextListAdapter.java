/*
 * onCreateViewHolder inflates the caller's layout and caches two of its views in TextViewHolder.
 * onBindViewHolder casts the holder and passes it to bind, which sets the title and a click
 * listener that reads the same list again when tapped. The list is kept by reference, so the row
 * count and contents follow later edits to it.
 */
package app.adapter;

import model.ListItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import spiritual.numerology.angelnumber.MainActivity;
import spiritual.numerology.angelnumber.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Rows show a ListItem's text, and tapping a row opens that number. The row layout is passed in by
 * the caller.
 */
public final class TextListAdapter extends RecyclerView.Adapter {
    private Context context;
    private MainActivity activity;
    private ArrayList items;
    /**
     * Nullable here. A null id is caught only in onCreateViewHolder, when the first row is
     * created, not in the constructor.
     */
    private Integer layoutId;

    public TextListAdapter(Context mContext, MainActivity activity, ArrayList item, Integer layoutId) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(item, "item");

        this.context = mContext;
        this.activity = activity;
        this.items = item;
        this.layoutId = layoutId;
    }

    /**
     * The position comes from bind time, so after list changes it may name another item or be out
     * of range. Null text fails before openNumber runs.
     */
    private static final void onItemClick(TextListAdapter textListAdapter, int position, View view) {
        Intrinsics.checkNotNullParameter(textListAdapter, "this$0");
        MainActivity mainActivity = textListAdapter.activity;
        String text = ((ListItem) textListAdapter.items.get(position)).getTitle();
        Intrinsics.checkNotNull(text);
        mainActivity.openNumber(text);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder returning only TextViewHolder instances.
        bind((TextViewHolder) holder, position);
    }

    public void bind(TextViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // Any exception, such as an out-of-range position, is swallowed, leaving a recycled row
        // with its previous text or listener.
        try {
            holder.getTextView().setText(((ListItem) this.items.get(position)).getTitle());
            // The listener goes on the view with id containerView through getItemView, and that
            // view may differ from the inflated row root.
            holder.getItemView().setOnClickListener(view -> onItemClick(this, position, view));
        } catch (Exception e) {
        }
    }

    @Override
    public TextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        LayoutInflater from = LayoutInflater.from(this.context);
        Integer num = this.layoutId;
        Intrinsics.checkNotNull(num);
        // attachToRoot is false because RecyclerView attaches rows itself.
        View view = from.inflate(num.intValue(), parent, false);
        Intrinsics.checkNotNull(view);
        return new TextViewHolder(view);
    }

    /**
     * Any layout passed to the adapter must contain item_text and containerView, or this
     * constructor throws.
     */
    public static final class TextViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shadows ViewHolder.itemView. Inside this class the name means the containerView child,
         * while the inherited field still holds the inflated row.
         */
        private View itemView;
        private TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View findViewById = itemView.findViewById(R.id.item_text);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.textView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.containerView);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.itemView = findViewById2;
        }

        public final View getItemView() {
            return this.itemView;
        }

        public final TextView getTextView() {
            return this.textView;
        }
    }
}
