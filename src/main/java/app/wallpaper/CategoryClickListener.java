/*
 * Handles a click on a category row. It reads the holder's adapter position at click time, looks
 * up that category name in the adapter, and starts CategoryActivity from the adapter's context
 * with the name as an extra.
 */
package app.wallpaper;

import android.content.Intent;
import android.view.View;

import com.evleno.wallcore.CategoryActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter.CategoryViewHolder holder;


    public CategoryClickListener(CategoryAdapter.CategoryViewHolder categoryViewHolder) {
        this.holder = categoryViewHolder;
    }

    @Override
    public final void onClick(View view) {
        CategoryAdapter.CategoryViewHolder categoryViewHolder = this.holder;
        Intrinsics.checkNotNullParameter(categoryViewHolder, "this$0");
        Intent intent = new Intent(categoryViewHolder.adapter.context, CategoryActivity.class);
        // The name is passed as "cName". The adapter position must index categoryNames.
        intent.putExtra("cName", categoryViewHolder.adapter.categoryNames[categoryViewHolder.getAdapterPosition()]);
        categoryViewHolder.adapter.context.startActivity(intent);
    }
}
