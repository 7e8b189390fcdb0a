/*
 * Shows the user's favorite wallpapers as thumbnails from the list passed in, one row per element.
 * Each holder has two tap targets. The thumbnail opens DownloadActivity for that wallpaper. The
 * favorite icon goes through ActionClickListener kind 1 to a confirmation dialog whose yes handler
 * receives this adapter and the holder.
 */
package app.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evleno.wallcore.DownloadActivity;
import com.evleno.wallcore.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class FavoriteAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Holds the caller's own list, not a copy, so the count and bound items follow any change made
     * to it elsewhere once the adapter is notified.
     */
    public final ArrayList<Wallpaper> wallpapers;
    public final LayoutInflater inflater;

    @Override
    public int getItemCount() {
        return this.wallpapers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = inflater.inflate(R.layout.favorite_thumbnail, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou…thumbnail, parent, false)");

        return new FavoriteViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FavoriteViewHolder viewHolder = (FavoriteViewHolder) holder;
        Object obj = this.wallpapers.get(position);

        Intrinsics.checkNotNullExpressionValue(obj, "wallpaperDataObjectArray[position]");
        // getThumbUrl supplies only the trailing part; the fixed base URL is prepended here.
        viewHolder.thumbView.setImageURI(Uri.parse("https://www.app-host.example/wcwalls/thmb/".concat(((Wallpaper) obj).getThumbUrl())));
    }

    public FavoriteAdapter(Context context, ArrayList<Wallpaper> wallpapers) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.wallpapers = wallpapers;

        LayoutInflater inflater2 = LayoutInflater.from(this.context);
        Intrinsics.checkNotNullExpressionValue(inflater2, "from(context)");
        inflater = inflater2;
    }

    public final class FavoriteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static final int DEFAULT_FLAG = 0;

        public ImageView thumbView;

        // The enclosing adapter, used by the remove-favorite dialog
        public final FavoriteAdapter adapter = FavoriteAdapter.this;

        public FavoriteViewHolder(View v) {
            super(v);

            View findViewById = v.findViewById(R.id.thumbnail);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.thumbnail)");
            this.thumbView = (ImageView) findViewById;
            // The favorite icon is looked up only to attach the removal listener; it is not
            // stored.
            View findViewById2 = v.findViewById(R.id.favImage);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.favImage)");

            ((ImageView) findViewById2).setOnClickListener(new ActionClickListener(this, 1));

            // The holder itself handles thumbnail taps through onClick below.
            thumbView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intent intent = new Intent(context, DownloadActivity.class);
            // Reads the holder's current adapter position at tap time rather than the position it
            // was bound at, so rows shifted by earlier removals still open their own wallpaper.
            intent.putExtra("object", wallpapers.get(getAdapterPosition()));
            context.startActivity(intent);
        }
    }
}
