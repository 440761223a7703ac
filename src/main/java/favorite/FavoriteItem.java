/*
 * Holds the four text fields of a favorite, set once at construction, and is Serializable so it
 * can travel in an Intent extra. isFavorite always returns true here; ContentItem overrides it to
 * report its own flag.
 */
package favorite;

import java.io.Serializable;

/**
 * A saved favorite as the database stores it. Every such item is a favorite.
 */
public class FavoriteItem implements Serializable {

    private String title;
    private String subTitle;
    private String details;
    private String imgUrl;

    public FavoriteItem(String title, String subTitle, String details, String imgUrl) {
        this.title    = title;
        this.subTitle = subTitle;
        this.details  = details;
        this.imgUrl   = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getDetails() {
        return details;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public boolean isFavorite() {
        return true;
    }
}
