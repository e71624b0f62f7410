// ProductView's list adapter: one row per item.
package spiritual.numerology.angelnumber;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.Holder> {
    private final Context context;
    /** Shared with ProductView, so its later changes show once the adapter is notified. */
    private final ArrayList<?> items;

    public ProductAdapter(Context context, ArrayList<?> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_product, parent, false);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // ProductView.Config has no title getter: a row shows the item as its text.
        holder.title.setText(String.valueOf(items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View row) {
            super(row);
            title = row.findViewById(R.id.productTitle);
        }
    }
}
