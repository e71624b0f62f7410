/*
 * Shows saved Record entries as rows with a number, a short-style date and a note, and gives each
 * row two tap targets. Tapping the container passes the record's number to
 * MainActivity.openNumber. Tapping the image with id imageShare hands the whole record to the
 * refreshListener supplied by the caller. The adapter never changes items itself, so any removal
 * and the matching adapter notification are left to that listener's owner.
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import spiritual.numerology.angelnumber.MainActivity;
import spiritual.numerology.angelnumber.R;
import spiritual.numerology.angelnumber.Result;
import spiritual.numerology.angelnumber.Result.Record;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ResultAdapter extends RecyclerView.Adapter {
    /**
     * This is invoked with the tapped record from the delete image, and the Unit it returns is
     * ignored.
     */
    private final Function1<Record, Unit> refreshListener;
    private MainActivity activity;
    /**
     * The caller's list is stored without copying, so position lookups see its current contents.
     */
    private ArrayList<Record> items;
    private Context context;

    public ResultAdapter(Context mContext, MainActivity activity, ArrayList<Record> item, Function1<Record, Unit> refreshListener) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(refreshListener, "refreshListener");
        this.context = mContext;
        this.activity = activity;
        this.items = item;
        this.refreshListener = refreshListener;
    }

    /**
     * The field named deleteButton is bound to the view with id imageShare. The container is
     * layTopic, and it takes the open tap.
     */
    public static final class ResultViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private TextView dateText;
        private TextView noteText;
        private ImageView deleteButton;
        private TextView titleText;

        public ResultViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View viewFindViewById = itemView.findViewById(R.id.item_text);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
            this.titleText = (TextView) viewFindViewById;
            View viewFindViewById2 = itemView.findViewById(R.id.textdate);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
            this.dateText = (TextView) viewFindViewById2;
            View viewFindViewById3 = itemView.findViewById(R.id.txtNote);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
            this.noteText = (TextView) viewFindViewById3;
            View viewFindViewById4 = itemView.findViewById(R.id.layTopic);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
            this.container = (RelativeLayout) viewFindViewById4;
            View viewFindViewById5 = itemView.findViewById(R.id.imageShare);
            Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
            this.deleteButton = (ImageView) viewFindViewById5;
        }

        public final RelativeLayout getContainer() {
            return this.container;
        }

        public final TextView getDateText() {
            return this.dateText;
        }

        public final ImageView getDeleteButton() {
            return this.deleteButton;
        }

        public final TextView getNoteText() {
            return this.noteText;
        }

        public final TextView getTitleText() {
            return this.titleText;
        }
    }

    private static final void onRemoveClick(ResultAdapter resultAdapter, int position, View view) {
        Intrinsics.checkNotNullParameter(resultAdapter, "this$0");
        // The record is fetched by the position captured when the row was bound, then passed
        // unchanged to the listener.
        Result.Record record = resultAdapter.items.get(position);
        Intrinsics.checkNotNullExpressionValue(record, "get(...)");
        resultAdapter.refreshListener.invoke(record);
    }

    private static final void onOpenClick(ResultAdapter resultAdapter, int position, View view) {
        Intrinsics.checkNotNullParameter(resultAdapter, "this$0");
        // The stored number string goes to openNumber without any parsing.
        resultAdapter.activity.openNumber(resultAdapter.items.get(position).getNumber());
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((ResultViewHolder) viewHolder, position);
    }

    public void bindViewHolder(ResultViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // If any step throws, the steps after it are skipped and the exception is discarded. Those
        // views then keep whatever a recycled holder last showed, including an older open
        // listener.
        try {
            holder.getTitleText().setText(this.items.get(position).getNumber());
            // This runs on every bind, so a reused holder's button receives it again each time.
            this.activity.addAnimToBtnShare(holder.getDeleteButton());
            // The delete image is wired to onRemoveClick, and the container further down is wired
            // to onOpenClick.
            holder.getDeleteButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ResultAdapter.onRemoveClick(ResultAdapter.this, position, view);
                }
            });
            // getDate() is parsed as day/month/year with slashes. Text that does not parse
            // throws, and the catch below ends binding for this row.
            Date date = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(this.items.get(position).getDate());
            // If parse yields null, the current date is shown instead.
            if (date == null) {
                date = new Date();
            }
            // The date is shown in the default locale's short style.
            holder.getDateText().setText(DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault()).format(date));
            // An empty info string shows the no_note string. A null info throws on length() and is
            // swallowed by the catch, leaving the container listener unset.
            holder.getNoteText().setText(this.items.get(position).getInfo().length() == 0 ? this.context.getString(R.string.no_note) : this.items.get(position).getInfo());
            holder.getContainer().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    ResultAdapter.onOpenClick(ResultAdapter.this, position, view);
                }
            });
        } catch (Exception unused) {
        }
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Every row uses item_record, which must provide the five ids looked up by
        // ResultViewHolder.
        View viewInflate = LayoutInflater.from(this.context).inflate(R.layout.item_record, parent, false);
        Intrinsics.checkNotNullExpressionValue(viewInflate, "inflate(...)");
        return new ResultViewHolder(viewInflate);
    }
}
