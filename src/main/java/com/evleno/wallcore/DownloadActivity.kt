/*
 * Shows one wallpaper passed in the launching intent, first as a Fresco thumbnail and then as a
 * full-resolution bitmap fetched by Picasso once the thumbnail has been drawn. The full bitmap
 * becomes originalBitmap, which the slider edits through applyFilter: filterValues keeps three
 * color-filter values plus a blur radius, and effectMode picks which of them a slider release
 * changes. The set, save and crop buttons hand either the original or the filtered bitmap onward,
 * chosen by whether filterValues still equals its defaults. A bottom sheet holds the details and
 * filter controls; its peek height follows the navigation-bar inset, and back collapses it before
 * leaving. A counter in shared preferences, raised on every creation, decides when an interstitial
 * ad is loaded and shown.
 */
package com.evleno.wallcore

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Animatable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.wallpaper.FavoritesManager

import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.slider.Slider
import com.google.android.renderscript.Toolkit

import androidx.appcompat.app.AppCompatActivity

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import app.wallpaper.BottomNavInsetsListener
import app.wallpaper.BottomSheetToggleListener
import app.wallpaper.DownloadInsetsListener
import app.wallpaper.DownloadOptionClickListener
import app.wallpaper.FavouriteToggleListener
import app.wallpaper.FullResLoadListener
import app.wallpaper.ImageCenterRunnable
import app.wallpaper.ImageSliderClickListener
import app.wallpaper.SheetToggleOrRetryClickListener
import app.wallpaper.Wallpaper
import app.wallpaper.DownloadWallpaperBackground
import app.wallpaper.WallpaperStorage

import filter.ColorFilters
import filter.FilterItemSelectedListener

import java.io.Serializable

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.core.content.ContextCompat
import android.graphics.drawable.Drawable
import kotlin.jvm.internal.Ref

/**
 * Activity that also handles clicks for its back, set, save and crop buttons; onCreate assigns the
 * view fields and calls loadImage last, so the load callbacks only run once every view field they
 * read is set.
 */
class DownloadActivity : AppCompatActivity(), View.OnClickListener {
    // Properties
    lateinit var wallpaperData: Wallpaper
    @JvmField
    var wallpaperUrl: String? = null
    var thumbPath: String? = null
    @JvmField
    var imageScroll: HorizontalScrollView? = null
    /**
     * Shows the thumbnail and is made INVISIBLE, not GONE, when the full bitmap arrives, so its
     * space in the layout is kept.
     */
    lateinit var previewImage: SimpleDraweeView
    /**
     * Shows originalBitmap and later each filtered result; tapping it goes to
     * BottomSheetToggleListener.
     */
    lateinit var finalImage: ImageView
    lateinit var buttonLayout: View
    lateinit var errorLayout: View
    lateinit var dialogText: TextView
    lateinit var adTextView: TextView
    lateinit var errorText: TextView
    lateinit var progressBar: ProgressBar
    @JvmField
    var isFavorite: Boolean = false
    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
    lateinit var bottomNavigationView: BottomNavigationView
    /**
     * Assigned only when the full-resolution load succeeds; applyFilter always draws from it, so
     * filters never stack on an already filtered image.
     */
    lateinit var originalBitmap: Bitmap
    /**
     * Latest output of applyFilter, set when the slider is released; save and crop pass it instead
     * of originalBitmap whenever filterValues differs from its defaults.
     */
    lateinit var effectedBitmap: Bitmap
    @JvmField
    var saveTask: DownloadWallpaperBackground? = null
    @JvmField
    var effectMode: Int = 0
    @JvmField
    var filterValues = floatArrayOf(10f, 10f, 10f, 0f)
    /**
     * Value of "adint" read in onCreate before it is raised; above 7 an interstitial is loaded and
     * may be shown once the full image arrives.
     */
    var adCount: Int = 0
    /**
     * Null until the load callback succeeds and reset to null if loading fails, so onBitmapLoaded
     * skips showing when no ad is ready.
     */
    var interstitialAd: InterstitialAd? = null
    lateinit var adPreferences: SharedPreferences
    /**
     * Cleared in onPause and not set again in this class, so an ad is shown only if the full image
     * arrives before the activity first pauses.
     */
    var showAds = true

    companion object {
        /**
         * Zero flag value given to the save task and SheetToggleOrRetryClickListener; the crop
         * branch passes 4 instead.
         */
        const val NO_FLAGS = 0

        /**
         * Unit 1 of TypedValue.applyDimension is dp, so 222 dp becomes pixels for the screen
         * density, and the bottom navigation-bar inset is added so the collapsed sheet's visible
         * part sits above the bar. At density 2.75 with a 66 px bar: 222 × 2.75 = 610.5, truncated
         * to 610, giving a peek height of 676. WindowInsets.Type needs API 30, and the insets are
         * returned unchanged.
         */
        @JvmStatic
        fun applyBottomSheetInsets(
            activity: DownloadActivity,
            insets: WindowInsets,
        ): WindowInsets {
            val margin = TypedValue.applyDimension(1, 222f, activity.resources.displayMetrics).toInt()
            val bottomBarHeight = insets.getInsets(WindowInsets.Type.navigationBars()).bottom
            activity.bottomSheetBehavior.setPeekHeight(margin + bottomBarHeight)
            return insets
        }
    }

    /**
     * Draws originalBitmap onto a new ARGB_8888 bitmap of the same size through a color filter
     * made from the three color slots, with the new value put into the slot effectMode names and
     * stored there; mode 3 stores a blur radius and reuses the stored colors. If the stored radius
     * is at least 1 the result is then scaled so its longer side is 1080 and blurred. Returns the
     * new bitmap and never modifies originalBitmap.
     */
    fun applyFilter(
        value: Float,
        effectMode: Int,
    ): Bitmap {
        var bitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        // Each branch builds the filter from the new value plus the stored others, then writes the
        // new value back, so a later call for a different slot keeps this one.
        when (effectMode) {
            0 -> {
                paint.colorFilter = ColorFilters.create(value, filterValues[1], filterValues[2])
                filterValues[0] = value
            }

            1 -> {
                paint.colorFilter = ColorFilters.create(filterValues[0], value, filterValues[2])
                filterValues[1] = value
            }

            2 -> {
                paint.colorFilter = ColorFilters.create(filterValues[0], filterValues[1], value)
                filterValues[2] = value
            }

            3 -> {
                paint.colorFilter = ColorFilters.create(filterValues[0], filterValues[1], filterValues[2])
                filterValues[3] = value
            }
            else -> {}
        }
        canvas.drawBitmap(originalBitmap, 0f, 0f, paint)
        // The blur runs after every mode, not only mode 3, once slot 3 holds 1 or more, so
        // changing a color keeps an earlier blur.
        if (filterValues[3] >= 1) {
            val bitmapRatio = bitmap.width.toFloat() / bitmap.height.toFloat()
            var width = 1080
            var height = 1080

            // A 2560x1440 bitmap has ratio 1.78, so width stays 1080 and height becomes 1080 /
            // 1.78 = 607; a 1440x2560 one has ratio 0.5625, giving width 607 and height 1080. A
            // square bitmap takes the else branch and becomes 1080x1080.
            if (bitmapRatio > 1) {
                height = (width / bitmapRatio).toInt()
            } else {
                width = (height * bitmapRatio).toInt()
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
            // Toolkit.blur returns a new bitmap; the radius is slot 3 truncated to an integer.
            bitmap =
                Toolkit.blur(
                    bitmap,
                    filterValues[3].toInt(),
                )
        }
        return bitmap
    }

    /**
     * Sizes previewImage from the dimension string, then starts a Fresco request for the
     * thumbnail. When Fresco reports the thumbnail drawn, the scroll view is centred and Picasso
     * is asked for the full image, whose callback fills originalBitmap and reveals the buttons. A
     * failure in either load shows the error layout with a message chosen by the network state.
     */
    fun loadImage() {
        val wallpaperDimensions = wallpaperData.dimensions

        val displayMetrix = resources.displayMetrics

        // The width is read before the "x" and the height after it. "2560x1440" gives
        // 2560 / 1440 = 1.78, which goes to
        // setAspectRatio; "1080x2400" gives 0.45, which is not above 0.57, so the preview is
        // stretched to the screen width. Strings of six characters or fewer leave the preview at
        // its layout size.
        if (wallpaperDimensions.length > 6) {
            val widthSubstring = wallpaperDimensions.substringBefore('x')
            // With no 'x', substringBefore and substringAfter both return the whole string, so
            // width equals height and the ratio is 1; a part that is not a plain integer makes
            // toInt throw NumberFormatException.
            val width = widthSubstring.toInt()
            val heightSubstring = wallpaperDimensions.substringAfter('x')
            val height = heightSubstring.toInt()
            val ratio = width.toFloat() / height

            if (ratio > 0.57) {
                previewImage.setAspectRatio(ratio)
            } else {
                previewImage.layoutParams.width = displayMetrix.widthPixels
            }
        }

        // Receives the full-resolution image, loaded once the thumbnail is shown
        val imageCallback =
            object : Target {
                // Keeps the bitmap for applyFilter and the save branches, hides the loading views
                // and fades the buttons in. Showing an ad resets "adint" to 0; since onCreate
                // reads and then raises it, the ninth creation after that is the next to read 8
                // and load one.
                override fun onBitmapLoaded(
                    bmp: Bitmap,
                    source: Picasso.LoadedFrom,
                ) {
                    originalBitmap = bmp
                    finalImage.setImageBitmap(originalBitmap)
                    progressBar.visibility = View.GONE
                    dialogText.visibility = View.GONE
                    // INVISIBLE keeps the measured size that loadImage gave previewImage from the
                    // dimensions.
                    previewImage.visibility = View.INVISIBLE
                    buttonLayout.startAnimation(AnimationUtils.loadAnimation(this@DownloadActivity, R.anim.fadein))
                    buttonLayout.visibility = View.VISIBLE
                    if (interstitialAd != null && adCount > 7 && showAds) {
                        interstitialAd?.show(this@DownloadActivity)
                        adPreferences.edit().putInt("adint", 0).apply()
                    }
                    adTextView.visibility = View.GONE

                    // If an earlier failure left the error layout showing, it slides up and
                    // becomes GONE only when the animation ends, so it is not hidden mid-slide.
                    if (errorLayout.visibility == View.VISIBLE) {
                        val animation = AnimationUtils.loadAnimation(this@DownloadActivity, R.anim.slide_up)
                        animation.setAnimationListener(
                            object : Animation.AnimationListener {
                                override fun onAnimationStart(animation: Animation) {}

                                override fun onAnimationEnd(animation: Animation) {
                                    errorLayout.visibility = View.GONE
                                }

                                override fun onAnimationRepeat(animation: Animation) {}
                            },
                        )
                        errorLayout.startAnimation(animation)
                    }
                }

                // The active network counts as connected only with a Wi-Fi, cellular or VPN
                // transport. No connectivity service, no active network or any other transport
                // shows the not-connected text; otherwise the unable text is shown.
                override fun onBitmapFailed(errorDrawable: Drawable?) {
                    progressBar.visibility = View.GONE
                    val context: Context = this@DownloadActivity
                    val connectivityManager =
                        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    var isConnected = false
                    if (connectivityManager != null) {
                        val networkCapabilities =
                            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                        if (networkCapabilities != null) {
                            isConnected =
                                (
                                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                        networkCapabilities.hasTransport(
                                            NetworkCapabilities.TRANSPORT_CELLULAR,
                                        ) ||
                                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                                    )
                        }
                    }

                    if (!isConnected) {
                        errorText.setText(R.string.not_connected)
                    } else {
                        errorText.setText(R.string.unable)
                    }
                    errorLayout.startAnimation(AnimationUtils.loadAnimation(this@DownloadActivity, R.anim.slide_down))
                    errorLayout.visibility = View.VISIBLE
                    // INVISIBLE keeps dialogText's space in the layout while the error layout is
                    // shown.
                    dialogText.visibility = View.INVISIBLE
                }

                // Nothing is shown while Picasso prepares; the thumbnail stays in place.
                override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit
            }

        // Fresco listener for the thumbnail; only its failure and final-image callbacks act.
        val drawListener =
            object : BaseControllerListener<ImageInfo>() {
                // Same network check and error display as onBitmapFailed, used when the thumbnail
                // fails, in which case the full-resolution load is never started.
                override fun onFailure(
                    id: String,
                    throwable: Throwable,
                ) {
                    progressBar.visibility = View.GONE
                    val context: Context = this@DownloadActivity
                    val connectivityManager =
                        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    var isConnected = false
                    if (connectivityManager != null) {
                        val networkCapabilities =
                            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                        if (networkCapabilities != null) {
                            isConnected =
                                (
                                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                        networkCapabilities.hasTransport(
                                            NetworkCapabilities.TRANSPORT_CELLULAR,
                                        ) ||
                                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
                                    )
                        }
                    }

                    if (!isConnected) {
                        errorText.setText(R.string.not_connected)
                    } else {
                        errorText.setText(R.string.unable)
                    }
                    errorLayout.startAnimation(AnimationUtils.loadAnimation(this@DownloadActivity, R.anim.slide_down))
                    errorLayout.visibility = View.VISIBLE
                    dialogText.visibility = View.INVISIBLE
                }

                // Runs once the thumbnail is on screen, so the full image is requested only after
                // the thumbnail succeeded. post defers the centring until this callback returns
                // and queued UI work, such as layout of the resized preview, has run; imageScroll
                // is assigned in onCreate, so !! does not throw here.
                override fun onFinalImageSet(
                    id: String,
                    imgInfo: ImageInfo?,
                    anim: Animatable?,
                ) {
                    imageScroll!!.post(
                        ImageCenterRunnable(this@DownloadActivity, displayMetrix),
                    )
                    Picasso.with(this@DownloadActivity)
                        .load("https://wallpapers.example/walls/ful/" + wallpaperUrl)
                        .into(imageCallback)
                }

                override fun onSubmit(
                    id: String,
                    callerContext: Any?,
                ) {
                }
            }

        val controllerBuilder = Fresco.newDraweeControllerBuilder()
        // Set before build() makes the controller, so the listener is part of the request given to
        // previewImage.
        controllerBuilder.setControllerListener(drawListener)
        val imageRequest =
            controllerBuilder
                .setUri(Uri.parse("https://wallpapers.example/walls/thmb/" + thumbPath))
                .build()
        // Assigning the controller starts the thumbnail request.
        previewImage.controller = imageRequest
    }

    /**
     * State 3 is BottomSheetBehavior.STATE_EXPANDED and 4 is STATE_COLLAPSED: back first collapses
     * an expanded sheet, and a press with the sheet not expanded leaves the activity. The layout's
     * back button comes here through onClick.
     */
    override fun onBackPressed() {
        if (bottomSheetBehavior.state == 3) {
            bottomSheetBehavior.setState(4)
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View) {
        // True only while all four slots hold their defaults; moving a slider to 12 and back to 10
        // makes it true again. It picks the bitmap for save and crop and is passed to the set
        // dialog's listener.
        val isOnOriginal = filterValues.contentEquals(floatArrayOf(10f, 10f, 10f, 0f))
        // The home, lock and both options share one DownloadOptionClickListener, which is given
        // the shown dialog and isOnOriginal.
        if (v.id == R.id.set) {
            try {
                val inflater = layoutInflater
                val dialogLayout = inflater.inflate(R.layout.dialog_layout, null)
                val builder =
                    MaterialAlertDialogBuilder(
                        this,
                        R.style.DialogDownloadTheme,
                    )
                builder.setView(dialogLayout)
                val dialog = builder.create()
                val home = dialogLayout.findViewById<TextView>(R.id.homescreen)
                val lock = dialogLayout.findViewById<TextView>(R.id.lockscreen)
                val both = dialogLayout.findViewById<TextView>(R.id.both)
                dialog.setView(dialogLayout)
                dialog.create()
                dialog.show()
                val listener =
                    DownloadOptionClickListener(
                        isOnOriginal,
                        this,
                        dialog,
                    )
                home.setOnClickListener(listener)
                lock.setOnClickListener(listener)
                both.setOnClickListener(listener)
            } catch (e: Exception) {
            }
        } else if (v.id == R.id.save) {
            // A result of 0 from ensureStorageReady stops here before any task is made; any other
            // value continues.
            if (WallpaperStorage(this).ensureStorageReady() == 0) return
            // A filtered save passes effectedBitmap, true and the four slot values joined as text:
            // 12, 10, 10 and 0 give "12.010.010.00.0". An unfiltered save passes originalBitmap,
            // false and an empty string.
            saveTask =
                if (!isOnOriginal) {
                    DownloadWallpaperBackground(
                        this,
                        effectedBitmap,
                        wallpaperData.category,
                        wallpaperData.wallId,
                        "https://wallpapers.example/walls/ful/" + wallpaperUrl,
                        NO_FLAGS,
                        progressBar,
                        dialogText,
                        buttonLayout,
                        true,
                        "${filterValues[0]}${filterValues[1]}${filterValues[2]}${filterValues[3]}",
                    )
                } else {
                    DownloadWallpaperBackground(
                        this,
                        originalBitmap,
                        wallpaperData.category,
                        wallpaperData.wallId,
                        "https://wallpapers.example/walls/ful/" + wallpaperUrl,
                        NO_FLAGS,
                        progressBar,
                        dialogText,
                        buttonLayout,
                        false,
                        "",
                    )
                }
            saveTask?.execute()
        } else if (v.id == R.id.crop) {
            // Crop repeats the save branch with 4 in place of NO_FLAGS; the bitmap and the joined
            // text follow the same isOnOriginal rule.
            if (WallpaperStorage(this).ensureStorageReady() == 0) return
            saveTask =
                if (!isOnOriginal) {
                    DownloadWallpaperBackground(
                        this,
                        effectedBitmap,
                        wallpaperData.category,
                        wallpaperData.wallId,
                        "https://wallpapers.example/walls/ful/" + wallpaperUrl,
                        4,
                        progressBar,
                        dialogText,
                        buttonLayout,
                        true,
                        "${filterValues[0]}${filterValues[1]}${filterValues[2]}${filterValues[3]}",
                    )
                } else {
                    DownloadWallpaperBackground(
                        this,
                        originalBitmap,
                        wallpaperData.category,
                        wallpaperData.wallId,
                        "https://wallpapers.example/walls/ful/" + wallpaperUrl,
                        4,
                        progressBar,
                        dialogText,
                        buttonLayout,
                        false,
                        "",
                    )
                }
            saveTask?.execute()
        } else if (v.id == R.id.backButton) {
            onBackPressed()
        }
    }

    /**
     * The theme is chosen before super.onCreate so the views are inflated with it. Stored 1
     * follows the system night mode, 2 is dark, 3 light and 0 the default; any other value, or an
     * undefined night mode under 1, leaves the theme unchanged.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val sharedPreferences = getSharedPreferences("WallcorePref", MODE_PRIVATE)
        val mode = sharedPreferences.getInt("theme", 0)
        when (mode) {
            1 -> {
                val currentNightMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                when (currentNightMode) {
                    Configuration.UI_MODE_NIGHT_NO -> {
                        setTheme(R.style.Theme_WallCoreLight_Download)
                    }

                    Configuration.UI_MODE_NIGHT_YES -> {
                        setTheme(R.style.Theme_WallCoreDark_Download)
                    }
                }
            }

            2 -> {
                setTheme(R.style.Theme_WallCoreDark_Download)
            }

            3 -> {
                setTheme(R.style.Theme_WallCoreLight_Download)
            }

            0 -> {
                setTheme(R.style.Theme_WallCore_Download)
            }
        }
        super.onCreate(savedInstanceState)
        // requestWindowFeature must come before setContentView, which runs below.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Content draws behind the status and navigation bars: from API 30 decor fitting is turned
        // off, earlier versions use FLAG_LAYOUT_NO_LIMITS, and both bars take the trans_background
        // color.
        if (Build.VERSION.SDK_INT >= 30) {
            window.setDecorFitsSystemWindows(false)
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            )
        }
        window.setStatusBarColor(ContextCompat.getColor(applicationContext, R.color.trans_background))
        window.setNavigationBarColor(ContextCompat.getColor(applicationContext, R.color.trans_background))
        setContentView(R.layout.activity_download)
        adPreferences = getSharedPreferences("adshow", MODE_PRIVATE)
        // Falls back to adCount's initial 0 when "adint" is absent.
        adCount = adPreferences.getInt("adint", adCount)
        adTextView = findViewById(R.id.ad_show_textview)
        // The ad is loaded here so it can be ready by the time the full image arrives; the notice
        // text is shown as soon as loading starts.
        if (adCount > 7) {
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                this,
                getString(R.string.intertial_download_ad),
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        interstitialAd = null
                    }

                    override fun onAdLoaded(interstitialAd1: InterstitialAd) {
                        interstitialAd = interstitialAd1
                    }
                },
            )
            adTextView.visibility = View.VISIBLE
        }
        // From API 33 the typed overload is used and !! throws if the extra is missing; earlier
        // versions use the untyped call, and the cast below throws if the extra is absent or not a
        // Wallpaper.
        val wallObject: Serializable? =
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getSerializableExtra("object", Wallpaper::class.java)!!
            } else {
                intent.getSerializableExtra("object")
            }
        wallpaperData = wallObject as Wallpaper

        wallpaperUrl = wallpaperData.url
        thumbPath = wallpaperData.thumbUrl

        imageScroll = findViewById(R.id.imageScroll)

        previewImage = findViewById(R.id.imageView2)

        finalImage = findViewById(R.id.imageView3)

        errorLayout = findViewById(R.id.connectionerrorD)

        errorText = findViewById(R.id.dowIntErrorText)

        progressBar = findViewById(R.id.progressBarD)
        val wallpaperIdText = findViewById<TextView>(R.id.wallpaper_id_text)
        wallpaperIdText.text = getString(R.string.id_string, "Test", wallpaperData.wallId)
        val wallpaperDownloadsText = findViewById<TextView>(R.id.wallpaper_downloads_text)
        wallpaperDownloadsText.text = wallpaperData.downloads
        val wallpaperResolutionText = findViewById<TextView>(R.id.wallpaper_resolution_text)
        wallpaperResolutionText.text = wallpaperData.dimensions
        val wallpaperSizeText = findViewById<TextView>(R.id.wallpaper_size_text)
        wallpaperSizeText.text = wallpaperData.size
        // Raised on every creation from the value read: reading 8 stores 9, until a shown ad
        // stores 0.
        adPreferences.edit().putInt("adint", adCount + 1).apply()

        val favouriteImage = findViewById<ImageView>(R.id.favImage)
        val favouriteData = FavoritesManager().getFavorites(this)
        // A null list counts as not favourite; contains relies on Wallpaper's equality.
        isFavorite = favouriteData != null && favouriteData.contains(wallpaperData)
        val favourites = FavoritesManager()
        val toast = Toast.makeText(this, "", Toast.LENGTH_SHORT)
        if (isFavorite) {
            // Only the favourite icon is set here; otherwise the layout's image stays.
            favouriteImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_favorite_red_24dp))
        }
        // One Toast with empty text and a second FavoritesManager are handed to the listener with
        // the icon to update.
        favouriteImage.setOnClickListener(
            FavouriteToggleListener(
                this,
                favouriteImage,
                favourites,
                toast,
            ),
        )
        buttonLayout = findViewById(R.id.button_layout)

        dialogText = findViewById(R.id.dialog_text)

        findViewById<Button>(R.id.retryButtonD).setOnClickListener(FullResLoadListener(this))

        // Both checks throw IllegalArgumentException when the sheet is not a CoordinatorLayout
        // child with a BottomSheetBehavior, so the unchecked cast below only ever sees a
        // BottomSheetBehavior.
        val bottomSheet = findViewById<View>(R.id.bottom_sheet)
        val params = bottomSheet.layoutParams
        if (params !is CoordinatorLayout.LayoutParams) {
            throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
        }
        val behavior = params.behavior
        if (behavior !is BottomSheetBehavior<*>) {
            throw IllegalArgumentException("The view is not associated with BottomSheetBehavior")
        }

        @Suppress("UNCHECKED_CAST")
        bottomSheetBehavior = behavior as BottomSheetBehavior<View>
        val close = findViewById<View>(R.id.contain)
        val animLayout = findViewById<View>(R.id.animLayout)
        val sheetCallback =
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                }

                // slideOffset runs from 0 collapsed to 1 expanded, so the close view and
                // animLayout fade in as the sheet opens and out as it closes.
                override fun onSlide(
                    bottomSheet: View,
                    slideOffset: Float,
                ) {
                    close.animate().alpha(slideOffset)
                    animLayout.animate().alpha(slideOffset)
                }
            }
        bottomSheetBehavior.addBottomSheetCallback(sheetCallback)
        val pill = findViewById<ImageView>(R.id.pill)
        // The pill is handled by SheetToggleOrRetryClickListener with NO_FLAGS.
        pill.setOnClickListener(
            SheetToggleOrRetryClickListener(
                this,
                NO_FLAGS,
            ),
        )
        bottomNavigationView = findViewById(R.id.bottom_navigation_download)
        val effectSlider = findViewById<Slider>(R.id.saturation_seekbar)
        val filterText = findViewById<TextView>(R.id.filter_text)
        // A bottom navigation choice goes to FilterItemSelectedListener with the label and slider;
        // the slider release reads effectMode as it stands at that moment.
        bottomNavigationView.setOnItemSelectedListener(FilterItemSelectedListener(filterText, this, effectSlider))
        effectSlider.addOnSliderTouchListener(
            object : Slider.OnSliderTouchListener {
                override fun onStopTrackingTouch(slider: Slider) {
                    // There is nothing to filter until the full image has loaded.
                    if (!::originalBitmap.isInitialized) return
                    // The value is truncated toward zero, so 12.7 filters as 12.0; the result
                    // replaces the shown image but not originalBitmap.
                    effectedBitmap =
                        applyFilter(
                            slider.value.toInt().toFloat(),
                            effectMode,
                        )
                    finalImage.setImageBitmap(effectedBitmap)
                }

                override fun onStartTrackingTouch(slider: Slider) {
                }
            },
        )
        // The reset button is handled by ImageSliderClickListener, which is given the slider.
        findViewById<ImageView>(R.id.reset_button).setOnClickListener(
            ImageSliderClickListener(
                this,
                effectSlider,
            ),
        )
        val topLayout = findViewById<RelativeLayout>(R.id.top_layout)
        // Insets listeners are installed only from API 30, the level where WindowInsets.Type, read
        // by applyBottomSheetInsets, exists.
        if (Build.VERSION.SDK_INT >= 30) {
            bottomNavigationView.setOnApplyWindowInsetsListener(BottomNavInsetsListener(this))
            bottomSheet.setOnApplyWindowInsetsListener(DownloadInsetsListener(this))
        }
        // A mutable boolean holder starting false, given only to BottomSheetToggleListener, so any
        // state kept there persists across taps.
        val autoHideLayoutListener = Ref.BooleanRef()
        finalImage.setOnClickListener(BottomSheetToggleListener(this, autoHideLayoutListener, topLayout))
        // The back, set, crop and save buttons all route to onClick, which switches on the view
        // id.
        findViewById<ImageButton>(R.id.backButton).setOnClickListener(this)
        findViewById<Button>(R.id.set).setOnClickListener(this)
        findViewById<Button>(R.id.crop).setOnClickListener(this)
        findViewById<Button>(R.id.save).setOnClickListener(this)

        // Runs last, after every view its callbacks read has been assigned.
        loadImage()
    }

    override fun onPause() {
        super.onPause()
        // Once cleared, onBitmapLoaded no longer shows a loaded ad, even if the activity resumes.
        showAds = false
    }
}
