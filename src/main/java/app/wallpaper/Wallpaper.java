/*
 * Holds one wallpaper record as Gson fills it from the JSON keys. It is Serializable, so a whole
 * record can travel in an Intent extra. Two records are equal, and hash alike, when their wall ids
 * match, so sets and maps treat them by id alone.
 */
package app.wallpaper;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Wallpaper implements Serializable {
    @SerializedName("w_id")
    public String wallId;
    @SerializedName("w_url")
    public String url;
    @SerializedName("t_url")
    public String thumbUrl;
    @SerializedName("size")
    public String size;
    @SerializedName("dim")
    public String dimensions;
    @SerializedName("down")
    public String downloads;

    @SerializedName("category")
    public String category;

    /**
     * Throws UninitializedPropertyAccessException when the field is null, as happens when the JSON
     * lacked its key, instead of returning null.
     */
    public final String getThumbUrl() {
        String str = this.thumbUrl;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("turl");
            throw null;
        }
        return str;
    }

    public final String getWallId() {
        String str = this.wallId;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("wid");
            throw null;
        }
        return str;
    }

    @Override
    public final int hashCode() {
        int i = 31;
        // The id must parse as an int, or Integer.parseInt throws NumberFormatException. For
        // example, id "42" gives 31 + 42 = 73.
        return i + Integer.parseInt(this.getWallId());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (!Intrinsics.areEqual(Wallpaper.class, obj.getClass())) {
            return false;
        } else {
            Wallpaper wallpaperDataObject = (Wallpaper) obj;
            String wallId = this.getWallId();
            if (!Intrinsics.areEqual(wallId, wallpaperDataObject.getWallId())) {
                return false;
            }
        }
        return true;
    }

    public final String getCategory() {
        String str = this.category;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("category");
            throw null;
        }
        return str;
    }
}
