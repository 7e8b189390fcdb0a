/*
 * Two entry points share one loop. The response overload decodes the bytes and delegates, turning
 * a failed decode or parse into an empty list. The string overload lets JSONException reach
 * callers such as ResultListener.
 */
package parser;

import com.android.volley.NetworkResponse;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import app.wallpaper.Wallpaper;

/**
 * Reads a backend wallpaper list: a JSON array of objects whose keys Wallpaper maps (w_id, w_url,
 * t_url, size, dim, down, category).
 */
public final class JsonWallpaperParser {

    private final Gson gson = new Gson();

    public ArrayList<Wallpaper> parse(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        ArrayList<Wallpaper> wallpapers = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Each element is written back out with toString and given to Gson, so Wallpaper's
            // field mapping decides which keys are read; getJSONObject throws if an element is not
            // an object.
            wallpapers.add(gson.fromJson(array.getJSONObject(i).toString(), Wallpaper.class));
        }
        return wallpapers;
    }

    /**
     * The body of a cached Volley response, decoded with the charset its headers name. A body that
     * is not a list gives an empty one, which callers show as their error state.
     */
    public ArrayList<Wallpaper> parse(NetworkResponse response) {
        try {
            return parse(new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8")));
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
