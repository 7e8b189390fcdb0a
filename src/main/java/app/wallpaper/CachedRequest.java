package app.wallpaper;

import java.util.Map;

import t9.Intrinsics;

/**
 * Request whose cache lifetime is set here rather than taken only from response headers.
 */
public final class CachedRequest extends i2.n_2 {
    public final i2.p_2.b_2<i2.l_2> responseListener;
    public final i2.p_2.a_2 errorListener;

    public CachedRequest(String str, i2.p_2.b_2 listener, i2.p_2.a_2 errorListener) {
        super(str, errorListener);
        this.responseListener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public final void e(i2.t_2 volleyError) {
        Intrinsics.checkNotNullParameter(volleyError, "error");
        // The error itself is not passed on to the listener.
        this.errorListener.d();
    }

    @Override
    public final void f(Object obj) {
        i2.l_2 response = (i2.l_2) obj;
        Intrinsics.checkNotNullParameter(response, "response");
        this.responseListener.b(response);
    }

    @Override
    public final i2.t_2 n(i2.t_2 volleyError) {
        return volleyError;
    }

    @Override
    public final i2.p_2<i2.l_2> o(i2.l_2 response) {
        i2.b_2.a_2 entry;
        // When no entry is produced here, a fresh one is filled in instead.
        i2.b_2.a_2 cacheEntry = j2.d_2.b(response);
        if (cacheEntry == null) {
            entry = new i2.b_2.a_2();
        } else {
            entry = cacheEntry;
        }
        long currentTime = System.currentTimeMillis();
        // Defaults are 86,400,000 ms (24 hours) for ttl and 60,000 ms (1 minute) for softExpire.
        long expirationTime = 86400000;
        long cacheHitButRefreshed = (long) 60000;
        // Very short responses are kept for one second only
        if (response.a.length < 50) {
            expirationTime = 1000;
            cacheHitButRefreshed = 1000;
        }
        // For a 40-byte response at time T, both softExpire and ttl are T+1000.
        long softExpire = cacheHitButRefreshed + currentTime;
        long ttl = expirationTime + currentTime;
        entry.a = response.a;
        entry.f = softExpire;
        entry.e = ttl;
        Map<String, String> map = response.b;
        // Headers must be non-null. Date and Last-Modified are set only when present.
        Intrinsics.checkNotNull(map);
        String str = map.get("Date");
        if (str != null) {
            entry.c = j2.d_2.d(str);
        }
        Map<String, String> map2 = response.b;
        Intrinsics.checkNotNull(map2);
        String str2 = map2.get("Last-Modified");
        if (str2 != null) {
            entry.d = j2.d_2.d(str2);
        }
        entry.g = response.b;
        return new i2.p_2<>(response, entry);
    }
}
