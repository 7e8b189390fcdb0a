/*
 * Runs a wallpaper search screen whose requests and results share one Volley queue. On submit, the
 * SearchView listener stores the text in query, records it as a recent suggestion and switches the
 * placeholder panel to its loading state. It then calls loadResults, which picks a URL and queues
 * a string request tagged with this activity. ResultListener and ErrorListener receive the
 * activity to handle the reply. onCreate must run first, because it creates the queue and looks up
 * the views that the submit path touches, and back navigation cancels every request carrying the
 * tag.
 */
package com.evleno.wallcore

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.SearchRecentSuggestions
import android.util.DisplayMetrics
import android.view.Menu
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.SearchView.OnQueryTextListener
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdSize
import errors.ErrorListener
import com.android.volley.toolbox.StringRequest
import responses.ResultListener
import app.wallpaper.RetryClickListener

class SearchActivity : AppCompatActivity() {
    /**
     * Created in onCreate and dereferenced with !! in loadResults and onBackPressed, so both
     * depend on onCreate having run.
     */
    private var requestQueue: RequestQueue? = null
    lateinit var recyclerView: RecyclerView
    /**
     * Null until the first submit; only onQueryTextSubmit sets it, and loadResults reads it.
     */
    private var query: String? = null
    lateinit var progressBar: ProgressBar
    lateinit var layout: View
    lateinit var retry: Button
    lateinit var errorText: TextView
    lateinit var icon: ImageView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var adView : AdView

    companion object {
        /**
         * Zero, so ORing it into imeOptions leaves the other flags unchanged.
         */
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Shows the query as the toolbar subtitle and queues the request. For example, "Anime" matches
     * the ANIMEPopular list, while "sunset beach" becomes search.php?query=sunset%20beach. That is
     * because Uri.encode turns the space into %20.
     */
    fun loadResults() {
        val url: String
        // Known category names are matched ignoring case and load a fixed popular list. Any other
        // text, including a null query, goes to the search endpoint with the query URL-encoded.
        url = when {
            query.equals("abstract", ignoreCase = true) -> "https://www.imagehost.example/wcfree/php/cat/ABSTRACTPopular.php"
            query.equals("amoled", ignoreCase = true) -> "https://www.imagehost.example/wcfree/php/cat/AMOLEDPopular.php"
            query.equals("animal", ignoreCase = true) -> "https://www.imagehost.example/wcfree/php/cat/ANIMALPopular.php"
            query.equals("anime", ignoreCase = true) -> "https://www.imagehost.example/wcfree/php/cat/ANIMEPopular.php"
            query.equals("art", ignoreCase = true) -> "https://www.imagehost.example/wcfree/php/cat/ARTPopular.php"
            query.equals("beach", ignoreCase = true) -> "https://www.imagehost.example/wcfree/php/cat/BEACHPopular.php"
            query.equals("car", ignoreCase = true) -> "https://www.imagehost.example/wcfree/php/cat/CARPopular.php"
            query.equals("cartoon", ignoreCase = true) -> "https://www.imagehost.example/wcfree/php/cat/CARTOONPopular.php"
            query.equals("city", ignoreCase = true) -> "https://www.imagehost.example/wcfree/php/cat/CITYPopular.php"
            query.equals("dark", ignoreCase = true) -> "https://www.imagehost.example/wcfree/php/cat/DARKPopular.php"
            query.equals("desert", ignoreCase = true) -> "https://www.imagehost.example/wcfree/php/cat/DESERTPopular.php"
            else -> "https://www.imagehost.example/wcfree/php/search.php?query=${Uri.encode(query)}"
        }
        if (supportActionBar != null)
        supportActionBar!!.subtitle = query
        val stringRequest = StringRequest(url, ResultListener(this), ErrorListener(this))
        // The tag lets onBackPressed drop this request with cancelAll(this) before the listeners
        // ever see a reply.
        stringRequest.tag = this
        requestQueue!!.add(stringRequest)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
  val prefs: SharedPreferences by lazy {
      getSharedPreferences("WallcorePref", Context.MODE_PRIVATE)
  }
        // The theme is applied before super.onCreate and setContentView so the layout inflates
        // with it. If the value is 1 and the night-mode bits are neither NO nor YES, setTheme is
        // never called, and the same holds for any value outside 0 to 3.
        when(prefs.getInt("theme",  0)){
            0 ->   setTheme(R.style.Theme_WallCore_Search)
            1 -> {
                when(resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK)){
                    Configuration.UI_MODE_NIGHT_NO -> setTheme(R.style.Theme_WallCoreLight_Search)
                    Configuration.UI_MODE_NIGHT_YES -> setTheme(R.style.Theme_WallCoreDark_Search)
                }
            }
            2 ->  setTheme(R.style.Theme_WallCoreDark_Search)
            3 ->  setTheme(R.style.Theme_WallCoreLight_Search)
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        overridePendingTransition(R.anim.fadein, R.anim.fade_out)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        swipeRefreshLayout = this.findViewById(R.id.swipeRefreshLayout)
        // Pull-to-refresh is turned off; loads start only from a search submit.
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.isEnabled = false
        if(supportActionBar != null)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        recyclerView = findViewById(R.id.recyclerView)
        // Column count comes from the saved grid size and defaults to 3.
        recyclerView.layoutManager = GridLayoutManager(this, prefs.getInt("gridsize",  3))
        progressBar = findViewById(R.id.progressBar)
        progressBar.visibility = View.GONE
        icon = findViewById(R.id.errorIcon)
        icon.setImageResource(R.drawable.ic_search_24)
        requestQueue = Volley.newRequestQueue(this)
        layout = findViewById(R.id.errorLayout)
        // Starts with the panel visible but showing only the search icon, with no retry button or
        // error text, as a blank prompt.
        layout.visibility = View.VISIBLE
        retry = findViewById(R.id.retry)
        retry.visibility = View.GONE
        errorText = findViewById(R.id.errorText)
        errorText.visibility = View.GONE
        retry.setOnClickListener(RetryClickListener(this))

         val baner_container = findViewById<FrameLayout>(R.id.banner_container)
        // The banner is built in code rather than in XML so its size can be computed from the
        // screen width below.
        adView = com.google.android.gms.ads.AdView(this)
        adView.adUnitId = getString(R.string.search_bannerad)
        baner_container.addView(adView)
        val adRequest = AdRequest.Builder().build()
        val outMetrics = DisplayMetrics()
        // On API 30 and later the metrics come from the activity's own display; older versions use
        // the deprecated default display.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            display?.getRealMetrics(outMetrics)
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(outMetrics)
        }
        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density
        // The width is converted to dp and truncated. For example, 1080 px at density 2.75 gives
        // 392.7, which becomes 392.
        val adWidth = (widthPixels / density).toInt()
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)
        adView.adSize= adSize
        adView.loadAd(adRequest)
    }

    override fun onSupportNavigateUp(): Boolean {
        // This goes through onBackPressed, so a pending search is cancelled and the adapter
        // detached here too.
        onBackPressed()
        overridePendingTransition(R.anim.fadein, R.anim.fade_out)
        return true
    }

    override fun onBackPressed() {
        // This removes every queued request tagged in loadResults. The grid adapter is cleared
        // before the activity finishes.
        this.requestQueue!!.cancelAll (this);
        this.recyclerView.adapter = null
        super.onBackPressed()
        overridePendingTransition(R.anim.fadein, R.anim.fade_out)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.searchmenu, menu)
        val mSearch = menu.findItem(R.id.search)
        val searchView = mSearch.actionView as SearchView
        // The keyboard shows a search action, and the no-extract flag stops the fullscreen text
        // editor from appearing in landscape.
        searchView.imeOptions = EditorInfo.IME_ACTION_SEARCH.or(DEFAULT_FLAGS).or(EditorInfo.IME_FLAG_NO_EXTRACT_UI)
        searchView.queryHint = resources.getString(R.string.search)
        // Without this limit the expanded SearchView would not stretch across the toolbar.
        searchView.maxWidth = Int.MAX_VALUE
        // The search field opens expanded and focused, so typing can start without tapping the
        // icon.
        mSearch.expandActionView()
        searchView.setIconifiedByDefault(false)
        searchView.requestFocus()
        val magImage = searchView.findViewById<ImageView>(R.id.search_mag_icon)
        magImage.setImageDrawable(null)
        magImage.visibility = View.GONE
        searchView.setOnQueryTextListener(object : OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                this@SearchActivity.query = query
               SearchRecentSuggestions(this@SearchActivity, "com.evleno.wallcore.MySuggestionProvider", 1).saveRecentQuery(this@SearchActivity.query, null)
                // This hides the placeholder and loads it with the connection-error text, retry
                // button and error icon, all while the progress bar shows.
                layout.visibility = View.GONE
                errorText.text = resources.getString(R.string.unable)
                retry.visibility = View.VISIBLE
                icon.setImageResource(R.drawable.ic_interneterror)
                progressBar!!.visibility = View.VISIBLE
                loadResults()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Returning false leaves typing to the SearchView's default handling, so results
                // load only on submit.
                return false
            }
        })
        return true
    }
}
