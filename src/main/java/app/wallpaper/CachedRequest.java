/*
 * Volley request whose result is the raw NetworkResponse itself, cached with fixed lifetimes
 * instead of the lifetimes in the server's caching headers. Volley calls parseNetworkResponse on a
 * worker thread, then deliverResponse or deliverError, which pass the response or error straight
 * to the listeners given to the constructor. The cache entry's data, soft and hard expiry and
 * response headers are set here, and Date and Last-Modified are copied when present.
 */
package app.wallpaper;

import java.util.Map;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import kotlin.jvm.internal.Intrinsics;

public final class CachedRequest extends Request<NetworkResponse> {
    public final Response.Listener<NetworkResponse> responseListener;
    public final Response.ErrorListener errorListener;

    /**
     * The error listener goes to Volley's Request and to the field, and deliverError below uses
     * the field.
     */
    public CachedRequest(String str, Response.Listener listener, Response.ErrorListener errorListener) {
        super(str, errorListener);
        this.responseListener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public final void deliverError(VolleyError volleyError) {
        Intrinsics.checkNotNullParameter(volleyError, "error");
        this.errorListener.onErrorResponse(volleyError);
    }

    @Override
    public final void deliverResponse(NetworkResponse obj) {
        NetworkResponse response = obj;
        Intrinsics.checkNotNullParameter(response, "response");
        this.responseListener.onResponse(response);
    }

    @Override
    public final VolleyError parseNetworkError(VolleyError volleyError) {
        return volleyError;
    }

    @Override
    public final Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        Cache.Entry entry;
        // parseCacheHeaders can return null, for example for a no-store response, so a fresh entry
        // is used and the response is still cached.
        Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);
        if (cacheEntry == null) {
            entry = new Cache.Entry();
        } else {
            entry = cacheEntry;
        }
        long currentTime = System.currentTimeMillis();
        // By default the hard expiry is 24 hours (86400000 ms) and the soft expiry is one minute;
        // past the soft time, Volley returns the cached hit and also refreshes it from the
        // network.
        long expirationTime = 86400000;
        long cacheHitButRefreshed = (long) 60000;
        // Very short responses are kept for one second only
        if (response.data.length < 50) {
            expirationTime = 1000;
            cacheHitButRefreshed = 1000;
        }
        // Both values are absolute epoch milliseconds. A 30-byte response at t=1,000,000 gets
        // softTtl and ttl of 1,001,000, and a 5000-byte one gets softTtl 1,060,000 and ttl
        // 87,400,000.
        long softExpire = cacheHitButRefreshed + currentTime;
        long ttl = expirationTime + currentTime;
        entry.data = response.data;
        entry.softTtl = softExpire;
        entry.ttl = ttl;
        Map<String, String> map = response.headers;
        // A response with no header map throws a NullPointerException here and is not cached.
        Intrinsics.checkNotNull(map);
        String str = map.get("Date");
        if (str != null) {
            entry.serverDate = HttpHeaderParser.parseDateAsEpoch(str);
        }
        Map<String, String> map2 = response.headers;
        Intrinsics.checkNotNull(map2);
        String str2 = map2.get("Last-Modified");
        if (str2 != null) {
            entry.lastModified = HttpHeaderParser.parseDateAsEpoch(str2);
        }
        entry.responseHeaders = response.headers;
        // The response object itself is the result, so the listener receives status, headers and
        // body unparsed.
        return Response.success(response, entry);
    }
}
