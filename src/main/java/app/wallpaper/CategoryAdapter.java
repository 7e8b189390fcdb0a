/*
 * Feeds a fixed catalogue of wallpaper categories to a RecyclerView from two parallel arrays. Each
 * row inflates category_thumbnail and shows a category name. It loads the thumbnail by appending
 * the file name at the same index to a fixed base URL. The holder keeps a reference back to this
 * adapter and wires its image to CategoryClickListener, so taps are handled outside this adapter.
 */
package app.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evleno.wallcore.R;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Parallel to thumbnailFiles: index i of both arrays describes one category, and this array's
     * length sets the row count.
     */
    public final String[] categoryNames;
    public final String[] thumbnailFiles;

    public CategoryAdapter(Context context) {
        this.context = context;
        LayoutInflater inflaterObj = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(inflaterObj, "from(context)");
        this.inflater = inflaterObj;

        // Thirty-two names; reordering one array without the other shows a name under another
        // category's picture.
        this.categoryNames = new String[]{
                "ABSTRACT", "AMOLED", "ANIMAL", "ANIME", "ART",
                "BEACH", "CAR", "CARTOON", "CITY", "DARK",
                "DESERT", "FLOWER", "FOOD", "GAME", "GEOMETRY",
                "GRADIENT", "LANDSCAPE", "LOVE", "MACRO",
                "MATERIAL", "MINIMAL", "MOVIE", "NATURE", "OTHER",
                "PATTERN", "ROAD", "SAYINGS", "SPACE", "SPORT",
                "SUPERHERO", "TECHNOLOGY", "TEXTURE"};

        // Same order and length as categoryNames, e.g. index 3 pairs ANIME with wc-315.jpg.
        this.thumbnailFiles = new String[]{
                "wc-421.jpg", "wc-9.jpg", "wc-842.jpg", "wc-315.jpg", "wc-30.jpg",
                "wc-33.jpg", "wc-508.jpg", "wc-45.jpg", "wc-496.jpg", "wc-57.jpg",
                "wc-67.jpg", "wc-73.jpg", "wc-79.jpg", "wc-84.jpg", "wc-95.jpg",
                "wc-105.jpg", "wc-112.jpg", "wc-121.jpg", "wc-127.jpg",
                "wc-132.jpg", "wc-140.jpg", "wc-144.jpg", "wc-152.jpg",
                "wc-427.jpg", "wc-839.jpg", "wc-175.jpg", "wc-767.jpg", "wc-194.jpg",
                "wc-207.jpg", "wc-213.jpg", "wc-1421.jpg", "wc-229.jpg"};
    }

    @Override
    public int getItemCount() {
        // Only the names array is counted, so the thumbnail array must be at least as long or
        // binding the last rows would go out of bounds.
        return categoryNames.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.category_thumbnail, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "v");

        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
        viewHolder.titleView.setText(categoryNames[position]);
        // The file name is appended to a fixed base URL and Fresco's view fetches and displays the
        // image from it.
        viewHolder.thumbView.setImageURI(
                "https://www.app-host.example/wcwalls/thmb/".concat(thumbnailFiles[position]));
    }

    public final class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public SimpleDraweeView thumbView;
        // The enclosing adapter, read by CategoryClickListener
        public final CategoryAdapter adapter = CategoryAdapter.this;

        public CategoryViewHolder(View v) {
            super(v);

            View findViewById = v.findViewById(R.id.category_name);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.category_name)");
            this.titleView = (TextView) findViewById;

            View findViewById2 = v.findViewById(R.id.catImage1);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.catImage1)");
            this.thumbView = (SimpleDraweeView) findViewById2;

            // Only the image takes clicks; the title text has no listener.
            this.thumbView.setOnClickListener(new CategoryClickListener(this));
        }

    }

}
