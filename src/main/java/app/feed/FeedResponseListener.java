/*
 * Turns the byte body of a Volley response into text and passes it to a new WallpaperListCallback
 * built for the held fragment, so cached pages go through the string callback.
 */
package app.feed;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.Charset;

import app.wallpaper.WallpaperListCallback;
import app.wallpaper.WallpaperListFragment;

/**
 * Receives a wallpaper tab's cached page (CachedRequest delivers the raw response), decodes the
 * body and shows it the way the uncached string requests are shown.
 */
public final class FeedResponseListener implements Response.Listener<NetworkResponse> {

    public final WallpaperListFragment fragment;

    public FeedResponseListener(WallpaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(NetworkResponse response) {
        // parseCharset returns the given UTF-8 default when the Content-Type header names no
        // charset.
        Charset charset = Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        new WallpaperListCallback(fragment).onResponse(new String(response.data, charset));
    }
}
