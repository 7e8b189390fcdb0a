/*
 * Handles the retry tap on the search screen by resetting its views and calling loadResults once.
 */
package app.wallpaper;

import android.view.View;

import com.evleno.wallcore.R;
import com.evleno.wallcore.SearchActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Resets the error views, shows the progress bar and loads the results again
 */
public final class RetryClickListener implements View.OnClickListener {

  public final SearchActivity activity;

  public RetryClickListener(SearchActivity searchActivity) {
    activity = searchActivity;
  }

  @Override
  public final void onClick(View view) {
    SearchActivity this$0 = activity;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    // 8 is View.GONE and 0 is View.VISIBLE. The error text is set back to R.string.unable, the
    // retry button is made visible and the icon becomes ic_interneterror. The progress bar is
    // shown before loadResults starts.
    this$0.getLayout().setVisibility(8);
    this$0.getErrorText().setText(this$0.getResources().getString(R.string.unable));
    this$0.getRetry().setVisibility(0);
    this$0.getIcon().setImageResource(R.drawable.ic_interneterror);
    this$0.getProgressBar().setVisibility(0);
    this$0.loadResults();
  }
}
