/*
 * Shows a list of AppItem entries as item_app rows, each with a title and an image, and sends taps
 * on the image to MainActivity.openApp with the item's app id and link. The RecyclerView calls
 * onCreateViewHolder to inflate a row and cache its two views in ImageViewHolder, then
 * onBindViewHolder, which casts the holder and passes it to bind. bind uses a bundled drawable
 * when one matches the item's image name, and otherwise has Glide load the item's image URL. The
 * adapter keeps the caller's list by reference, so any later change to that list needs a
 * RecyclerView notify call before the next layout.
 */
package app.adapter;

import kotlin.text.StringsKt;

import apps.AppItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;

import com.bumptech.glide.load.DecodeFormat;

import com.bumptech.glide.request.RequestOptions;

import spiritual.numerology.angelnumber.MainActivity;
import spiritual.numerology.angelnumber.R;

import kotlin.jvm.internal.Intrinsics;

public final class ImageListAdapter extends RecyclerView.Adapter {
    private Context context;
    private MainActivity activity;
    private ArrayList items;

    public ImageListAdapter(Context mContext, MainActivity activity, ArrayList item) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(item, "item");
        this.context = mContext;
        this.activity = activity;
        this.items = item;
    }

    /**
     * Runs on tap with the position captured at bind time. If the list changed without a rebind,
     * it may read another item or throw IndexOutOfBoundsException. A null app id or link throws
     * before openApp is called.
     */
    private static final void onItemClick(ImageListAdapter imageListAdapter, int position, View view) {
        Intrinsics.checkNotNullParameter(imageListAdapter, "this$0");
        MainActivity mainActivity = imageListAdapter.activity;
        String packageName = ((AppItem) imageListAdapter.items.get(position)).getAppId();
        Intrinsics.checkNotNull(packageName);
        String storeUrl = ((AppItem) imageListAdapter.items.get(position)).getLink();
        Intrinsics.checkNotNull(storeUrl);
        mainActivity.openApp(packageName, storeUrl);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on onCreateViewHolder returning only ImageViewHolder instances.
        bind((ImageViewHolder) holder, position);
    }

    public void bind(ImageViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The outer catch swallows any exception, such as an out-of-range position. A recycled row
        // can then keep the text, image or listener from its previous item.
        try {
            holder.getTextView().setText(((AppItem) this.items.get(position)).getTitle());
            try {
                String imageName = ((AppItem) this.items.get(position)).getImage();
                Intrinsics.checkNotNull(imageName);
                // The drawable name is the image name without its extension
                int images = this.context.getResources().getIdentifier(StringsKt.split(imageName, new String[]{"\\."}, false, 0).get(0), "drawable", this.context.getApplicationInfo().packageName);
                ImageView imageView = holder.getImageView();
                // getIdentifier returns 0 when no drawable has that name. getDrawable(0) then
                // throws Resources.NotFoundException, which sends control to the URL fallback
                // below.
                imageView.setImageDrawable(this.context.getResources().getDrawable(images));
            } catch (Exception e) {
                // No bundled drawable: load the image from its URL instead
                RequestManager requestManager = Glide.with(this.context);
                String imageUrl = ((AppItem) this.items.get(position)).getImgLink();
                Intrinsics.checkNotNull(imageUrl);
                // Glide center-crops into the view and shows image_placeholder while loading. It
                // decodes to 150 by 150 pixels in RGB_565, which uses 2 bytes per pixel instead of
                // 4, so a bitmap takes 45,000 bytes rather than 90,000. It also skips the fade-in.
                requestManager.load(imageUrl).centerCrop().placeholder(R.drawable.image_placeholder).format(DecodeFormat.PREFER_RGB_565).apply(new RequestOptions().override(150, 150)).dontAnimate().into(holder.getImageView());
            }
            // Only the image gets the listener, and each bind replaces it. A recycled row
            // therefore opens the item from its latest bind that got this far.
            holder.getImageView().setOnClickListener(view -> onItemClick(this, position, view));
        } catch (Exception e2) {
        }
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches rows itself. Passing parent still
        // applies its layout params.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_app, parent, false);
        Intrinsics.checkNotNull(view);
        return new ImageViewHolder(view);
    }

    /**
     * Looks up the title and image views once per row, so bind needs no findViewById calls. The
     * layout must contain app_title and imageView, or the constructor throws.
     */
    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View findViewById = itemView.findViewById(R.id.app_title);
            Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
            this.textView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.imageView);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
            this.imageView = (ImageView) findViewById2;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

        public final TextView getTextView() {
            return this.textView;
        }
    }
}
