/*
 * Runs an onboarding screen. A welcome layout fades in, and after a two-second delay a posted
 * runnable carries the fade-out animation; when that animation ends, the welcome layout is hidden
 * and a three-page pager and its navigation buttons fade in. Pages are added in the order preview
 * tab, grid size, theme, so page 0 is the preview tab. The next, previous and page-change
 * listeners share the pager, and the page-change listener reaches the previous button through this
 * activity's getter.
 */
package com.evleno.wallcore;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;

import app.wallpaper.ListPagerAdapter;
import app.wallpaper.PreviewThemeFragment;
import app.wallpaper.PagerPreviousClickListener;
import app.wallpaper.OnboardingNextListener;
import app.wallpaper.PreviewAnimationRunnable;
import app.wallpaper.PreviewTabFragment;
import app.wallpaper.GridSizeFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class PreviewActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set in onCreate and read through the getters by the page-change listener and the fade-out
     * callback; it is null before onCreate runs.
     */
    public RelativeLayout welcomeLayout;
    public MaterialButton previousButton;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The preferences are not read here; the Lazy is handed to the next-button listener, so
        // the file is opened only if that listener asks for its value.
        final Lazy<SharedPreferences> prefs = LazyKt.lazy(new Function0<SharedPreferences>() {
            @Override
            public final SharedPreferences invoke() {
                return PreviewActivity.this.getSharedPreferences("WallcorePref", com.evleno.wallcore.PreviewActivity.DEFAULT_VALUE);
            }
        });
        setContentView(R.layout.activity_preview);
        RelativeLayout welcomeLayoutView = findViewById(R.id.welcome_layout);

        welcomeLayout = welcomeLayoutView;
        LinearLayout buttonLayout = (LinearLayout) findViewById(R.id.button_layout);

        getWelcomeLayout().startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein_text));
        CustomViewPager viewPager = findViewById(R.id.viewPager);

        // A limit of 3 exceeds the two neighbours any page can have, so all three fragments stay
        // alive while the user moves between pages.
        viewPager.setOffscreenPageLimit(3);
        ListPagerAdapter adapter = new ListPagerAdapter(getSupportFragmentManager());
        PreviewTabFragment previewTabFragment = new PreviewTabFragment();
        GridSizeFragment gridSizeFragment = new GridSizeFragment();
        PreviewThemeFragment previewThemeFragment = new PreviewThemeFragment();
        adapter.addFragment(previewTabFragment);
        adapter.addFragment(gridSizeFragment);
        adapter.addFragment(previewThemeFragment);

        viewPager.setAdapter(adapter);
        View viewById = findViewById(R.id.previousButton);

        previousButton = (MaterialButton) viewById;
        MaterialButton nextButton = findViewById(R.id.nextButton);
        RelativeLayout loadingLayout = findViewById(R.id.loading_layout);

        nextButton.setOnClickListener(new OnboardingNextListener(viewPager, loadingLayout, buttonLayout, this, prefs));

        getPreviousButton().setOnClickListener(new PagerPreviousClickListener(viewPager));

        viewPager.addOnPageChangeListener(new PageChangeListener(viewPager, this));


        Animation fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationStart(Animation animation) {
            }

            // GONE takes the welcome layout out of layout passes. The pager and buttons are made
            // visible before the fade-in starts; otherwise the animation would run on hidden
            // views.
            @Override
            public final void onAnimationEnd(Animation animation) {
                getWelcomeLayout().setVisibility(View.GONE);


                Animation fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);

                viewPager.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.VISIBLE);

                viewPager.startAnimation(fadeInAnimation);
                buttonLayout.startAnimation(fadeInAnimation);


            }

        });

        // Posting to the main looper with a 2000 ms delay means the runnable, and the UI work it
        // triggers, runs on the UI thread.
        new Handler(Looper.getMainLooper()).postDelayed(new PreviewAnimationRunnable(this, fadeOutAnimation), 2000L);
    }

    public final MaterialButton getPreviousButton() {
        return this.previousButton;
    }

    public final RelativeLayout getWelcomeLayout() {
        return this.welcomeLayout;
    }
}
