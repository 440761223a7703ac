package content;

import favorite.FavoriteItem;

/**
 * One entry of contents.json with its category and whether it is saved as a favorite. It is
 * handed to DetailsActivity inside an Intent.
 */
public class ContentItem extends FavoriteItem {

    private String  category;
    private boolean favorite;

    public ContentItem(String title, String subTitle, String category, String imgUrl, String details, boolean isFavorite) {
        super(title, subTitle, details, imgUrl);
        this.category = category;
        this.favorite = isFavorite;
    }

    @Override
    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
