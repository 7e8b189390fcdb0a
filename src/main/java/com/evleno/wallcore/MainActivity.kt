/*
 * Hosts the app's main screen: a themed toolbar with a navigation drawer, a four-page swipeable
 * set of wallpaper tabs kept in step with a tab strip, and an adaptive banner ad at the bottom.
 * onCreate reads the private preferences first, because the stored theme must be applied before
 * super.onCreate and setContentView. It then builds the pager, picks the start page, syncs the
 * push topic subscription, registers the notification channel and loads the banner. Other code
 * reads the preferences through getAppPreferences. Drawer and options menu taps start the other
 * screens or outside apps.
 */
package com.evleno.wallcore

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.TypedArray
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.GravityCompat
import androidx.core.view.WindowCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.firebase.messaging.FirebaseMessaging

import app.wallpaper.CategoryTabFragment
import app.wallpaper.ListPagerAdapter
import app.wallpaper.MainTabListener
import app.wallpaper.WallpaperListFragment
import app.wallpaper.WallpaperStorage

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    /**
     * Created and loaded in onCreate; it is lateinit, so reading it before onCreate has run
     * throws.
     */
    lateinit var adView: AdView

    /* tab titles for changing action bar title */
    @JvmField
    val tabTitles: Array<CharSequence> = arrayOf("CATEGORIES", "RECENT", "POPULAR", "RANDOM")

    /* Private app preferences instance */
    lateinit var sharedPreferences: SharedPreferences

    /* store accent color */
    @JvmField
    var accentColor: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, as the splash screen library requires, so the theme
        // chosen below replaces the splash theme.
        installSplashScreen()

        /* Load private app preferences instance here */
        sharedPreferences = getSharedPreferences("WallcorePref", Context.MODE_PRIVATE)

        /* Set theme here: 3 = light, 2 = dark, 1 = follow system, 0 = app default */
        when (getAppPreferences().getInt("theme", 0)) {
            // Light theme with a white navigation bar; the light-appearance flag switches its
            // icons to dark so they stay visible on white.
            3 -> {
                setTheme(R.style.Theme_WallCoreLight)
                window.navigationBarColor = ContextCompat.getColor(this, R.color.white)
                WindowCompat.getInsetsController(window, window.decorView)
                    .isAppearanceLightNavigationBars = true
            }
            // Dark theme with a black navigation bar; the icon appearance is left at the window
            // default.
            2 -> {
                setTheme(R.style.Theme_WallCoreDark)
                window.navigationBarColor = ContextCompat.getColor(this, R.color.black)
            }
            1 -> {
                // Follow system: only the night bits of the current configuration are checked, and
                // if they are neither NO nor YES, no theme is set here and the manifest theme
                // stays.
                when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_NO -> {
                        setTheme(R.style.Theme_WallCoreLight)
                        window.navigationBarColor = ContextCompat.getColor(this, R.color.white)
                        WindowCompat.getInsetsController(window, window.decorView)
                            .isAppearanceLightNavigationBars = true
                    }
                    Configuration.UI_MODE_NIGHT_YES -> {
                        setTheme(R.style.Theme_WallCoreDark)
                        window.navigationBarColor = ContextCompat.getColor(this, R.color.black)
                    }
                }
            }
            // App default theme, with the navigation bar color left as the theme defines it; any
            // other stored value also sets no theme.
            0 -> {
                setTheme(R.style.Theme_WallCore)
            }
        }


        // Runs only after setTheme, so the chosen theme is in effect when the layout below is
        // inflated.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        // firstopen defaults to true, so a fresh install is sent to PreviewActivity; finish() only
        // schedules closing, so the rest of onCreate still runs for this instance.
        if (getAppPreferences().getBoolean("firstopen", true)) {
            /* First launch: show the preview screen */
            val i = Intent(this@MainActivity, PreviewActivity::class.java)
            startActivity(i)
            finish()
        }


        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(
            this, drawerLayout, toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close
        )
        drawerLayout.addDrawerListener(toggle)
        // The toggle draws the drawer icon on the toolbar, and syncState matches that icon to the
        // drawer's current open or closed state.
        toggle.syncState()
        val navView: NavigationView = findViewById(R.id.nav_view)
        // Drawer item taps are handled in onNavigationItemSelected below.
        navView.setNavigationItemSelectedListener(this)

        val typedValue = TypedValue()
        // Reads colorAccent from the theme just applied; getColor returns 0 if the attribute is
        // absent, and recycle releases the TypedArray.
        val a: TypedArray = obtainStyledAttributes(typedValue.data, intArrayOf(R.attr.colorAccent))
        accentColor = a.getColor(0, 0)
        a.recycle()

        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        // With four pages, a limit of 4 keeps every page's fragment alive, so switching tabs never
        // rebuilds a list.
        viewPager.offscreenPageLimit = 4
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)

        // Pages are added in the order categories, recent, popular, shuffle, so page indices 0 to
        // 3 line up with tabTitles.
        val adapter = ListPagerAdapter(supportFragmentManager)
        val categoryTabFragment: Fragment = CategoryTabFragment()
        adapter.fragments.add(categoryTabFragment)

        val bundleRecent = Bundle()
        // The three list pages share one fragment class and differ only in the tabname argument
        // that tells each which list to show.
        bundleRecent.putString("tabname", "recent")
        val newFragmentRecent: Fragment = WallpaperListFragment()
        newFragmentRecent.arguments = bundleRecent
        adapter.fragments.add(newFragmentRecent)

        val bundlePopular = Bundle()
        bundlePopular.putString("tabname", "popular")
        val newFragmentPopular: Fragment = WallpaperListFragment()
        newFragmentPopular.arguments = bundlePopular
        adapter.fragments.add(newFragmentPopular)

        val bundleRandom = Bundle()
        bundleRandom.putString("tabname", "shuffle")
        val newFragmentRandom: Fragment = WallpaperListFragment()
        newFragmentRandom.arguments = bundleRandom
        adapter.fragments.add(newFragmentRandom)

        viewPager.adapter = adapter
        // Swipes update the selected tab here, while tab selections go to MainTabListener, which
        // is given the pager and this activity.
        viewPager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                tabLayout
            )
        )
        tabLayout.addOnTabSelectedListener(MainTabListener(viewPager, this))
        // A launch from a push notification carries value=true, set in MyFirebaseMessagingService,
        // and always opens the RECENT page, ignoring the saved start tab.
        if (intent.getBooleanExtra("value", false)) {
            viewPager.currentItem = 1
            val actionBar = supportActionBar
            actionBar?.title = tabTitles[1]
        } else {
            /* Saved start tab: 0 = random, 2 = popular, anything else = recent */
            when (getAppPreferences().getInt("tab", 1)) {
                // Stored numbers do not equal page indices: stored 0 shows RANDOM at page 3,
                // stored 2 shows POPULAR at page 2, and with no stored value the default 1 shows
                // RECENT at page 1.
                0 -> {
                    viewPager.currentItem = 3
                    val actionBar = supportActionBar
                    actionBar?.title = tabTitles[3]
                }
                2 -> {
                    viewPager.currentItem = 2
                    val actionBar = supportActionBar
                    actionBar?.title = tabTitles[2]
                }
                else -> {
                    viewPager.currentItem = 1
                    val actionBar = supportActionBar
                    actionBar?.title = tabTitles[1]
                }
            }
        }

        // Runs on every launch, so a change to the notify preference takes effect the next time
        // this screen is created; the default of true subscribes new installs.
        if (getAppPreferences().getBoolean("notify", true)) {
            FirebaseMessaging.getInstance().subscribeToTopic("wallcorefreeNot")
        } else {
            FirebaseMessaging.getInstance().unsubscribeFromTopic("wallcorefreeNot")
        }


        /* Create channel to show notifications. */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O on; this id must match the one
            // MyFirebaseMessagingService posts to, and creating an existing channel again does not
            // reset the user's settings for it.
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val channelName: CharSequence = getString(R.string.channel_name)
            val channelDescription = getString(R.string.channel_description)

            val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel = NotificationChannel(
                "wallcorenotification", channelName, importance
            )
            // Green lights on and vibration off; like importance, these take effect when the
            // channel is first created.
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.GREEN
            notificationChannel.enableVibration(false)
            notificationChannel.description = channelDescription
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val wallpaperStorage = WallpaperStorage(this)
        wallpaperStorage.ensureStorageReady()
        /* Adding Banner */
        val adContainer: ViewGroup = findViewById<FrameLayout>(R.id.banner_container)
        // The banner view is built in code and put into the layout's container; its size has to be
        // set before loadAd.
        adView = AdView(this)
        adView.setAdUnitId(getString(R.string.main_bannerad))
        adContainer.addView(adView)
        val adRequest: AdRequest = AdRequest.Builder().build()
        val outMetrics = DisplayMetrics()
        // On R and later getRealMetrics gives the full display size; older versions go through the
        // window manager's default display.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val display1 = this.display
            display1?.getRealMetrics(outMetrics)
        } else {
            windowManager.defaultDisplay.getMetrics(outMetrics)
        }

        // Converts pixels to dp, the unit the adaptive size expects: 1080 px at density 2.75 gives
        // 392.7, truncated to 392 dp.
        val adWidth = (outMetrics.widthPixels / outMetrics.density).toInt()

        // The ads library picks the banner height for this width in the current orientation.
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            this,
            adWidth
        )
        adView.setAdSize(adSize)
        adView.loadAd(adRequest)
    }

    /**
     * Returns the lateinit preferences, so any caller must wait until onCreate has assigned them,
     * or the read throws.
     */
    fun getAppPreferences(): SharedPreferences {
        return sharedPreferences
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.main, menu)
        // Returning true makes the inflated menu visible.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        // Only the search item is handled here; every other item falls through to the default
        // handling.
        if (id == R.id.action_search) {
            val intent = Intent(this@MainActivity, SearchActivity::class.java)
            startActivity(intent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {
            R.id.nav_settings -> {
                val intent = Intent(this@MainActivity, SettingsActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_rate -> {
                // Tries the store app through the market scheme first; if no app handles it,
                // ActivityNotFoundException switches to the web listing in a browser.
                val uri: Uri = Uri.parse("market://details?id=${packageName}")
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)
                // NO_HISTORY keeps the store out of the back stack, and MULTIPLE_TASK with
                // NEW_DOCUMENT opens it as a separate task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
                try {
                    startActivity(goToMarket)
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=${packageName}")
                        )
                    )
                }
            }
            R.id.nav_share -> {
                // Any failure while starting the share chooser is silently ignored.
                try {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "WallCore - HD Wallpapers")
                    val shareMessage = "\nGet all amazing wallpapers\n\nhttps://play.google.com/store/apps/details?id=${packageName}"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                    startActivity(Intent.createChooser(shareIntent, "choose one"))
                } catch (ignored: Exception) {
                }
            }
            R.id.nav_aboutus -> {
                val aboutIntent = Intent(this@MainActivity, AboutActivity::class.java)
                startActivity(aboutIntent)
            }
            R.id.nav_bugreport -> {
                // Opens a chooser for a mail app with the feedback address and subject prefilled
                // and the body left empty.
                val mail = Intent(Intent.ACTION_SEND)
                mail.type = "text/email"
                mail.putExtra(
                    Intent.EXTRA_EMAIL,
                    arrayOf("feedback@mail.example")
                )
                mail.putExtra(Intent.EXTRA_SUBJECT, "WallCore Bug Report")
                val sendMail = Intent.createChooser(
                    mail,
                    "Choose a email service"
                )
                startActivity(sendMail)
            }
            R.id.nav_auto_wallpaper_changer -> {
                val autoWallpaper = Intent(this@MainActivity, AutoWallpaperChanger::class.java)
                startActivity(autoWallpaper)
            }
        }
        // The drawer closes after any item, including unrecognized ones, and returning true marks
        // the item as selected.
        val drawer: DrawerLayout = findViewById(R.id.drawer_layout)
        drawer.closeDrawer(GravityCompat.START)
        return true
    }


}
