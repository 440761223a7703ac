package category;

/**
 * One entry of categories.json: its id, its name and the asset path of its image.
 */
public class CategoryItem {

    private String id;
    private String name;
    private String image;

    public CategoryItem(String id, String name, String image) {
        this.id    = id;
        this.name  = name;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
