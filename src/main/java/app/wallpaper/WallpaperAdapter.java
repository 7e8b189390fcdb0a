/*
 * Binds a list of Wallpaper records to grid thumbnails and opens the download screen for a tapped
 * one. The adapter keeps the caller's list itself rather than a copy. Item count, binding and taps
 * therefore follow that list, and any change to it needs the usual RecyclerView notify call. Each
 * bind builds a thumbnail address from a fixed base plus the record's thumbUrl and hands it to
 * Fresco's SimpleDraweeView.
 */
package app.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evleno.wallcore.DownloadActivity;
import com.evleno.wallcore.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class WallpaperAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final ArrayList<Wallpaper> wallpapers;
    public final LayoutInflater inflater;

    public WallpaperAdapter(Context context, ArrayList<Wallpaper> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(context)");
        this.inflater = layoutInflater;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = this.inflater.inflate(R.layout.thumbnail, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou\u2026thumbnail, parent, false)");
        // onBindViewHolder casts every holder to ThumbnailHolder, which holds because this is the
        // only holder type created.
        ThumbnailHolder thumbnailHolder = new ThumbnailHolder(view);
        return thumbnailHolder;
    }

    @Override
    public final int getItemCount() {
        return this.wallpapers.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
        ArrayList<Wallpaper> wallpapers = this.wallpapers;
        Object object = wallpapers.get(position);
        Intrinsics.checkNotNullExpressionValue(object, "wallpaperDataObjectArray[position]");
        Wallpaper wallpaper = (Wallpaper) object;
        // For example, a thumbUrl of "a.jpg" yields the base address ending in "/thmb/a.jpg". A
        // null thumbUrl throws from getThumbUrl instead.
        String uri = new StringBuilder("https://www.media-host.example/wcwalls/thmb/").append(wallpaper.getThumbUrl()).toString();
        thumbnailHolder.thumbnail.setImageURI(uri);
    }

    public final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public SimpleDraweeView thumbnail;

        public ThumbnailHolder(View itemView) {
            super(itemView);
            View thumbnail = itemView.findViewById(R.id.thumbnail);
            Intrinsics.checkNotNullExpressionValue(thumbnail, "itemView.findViewById(R.id.thumbnail)");
            this.thumbnail = (SimpleDraweeView) thumbnail;
            // The holder itself handles taps on its thumbnail.
            this.thumbnail.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            Intrinsics.checkNotNullParameter(view, "view");
            Intent intent = new Intent(context, DownloadActivity.class);
            // The holder's current adapter position picks the record, which is passed whole under
            // the "object" key because Wallpaper is Serializable.
            intent.putExtra("object", wallpapers.get(getAdapterPosition()));
            context.startActivity(intent);
        }
    }
}
