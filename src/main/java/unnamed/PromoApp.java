/*
 * Immutable record of one promoted app. It holds its title and description text, drawable resource
 * ids for the large picture and the icon, and the package name. The installed-app filter matches
 * apps by that package name.
 */
package unnamed;

/**
 * One promoted app of the house ads.
 */
public class PromoApp {
    private final String title;
    private final String description;
    private final int imageRes;
    private final int iconRes;
    private final String packageName;

    public PromoApp(String title, String description, int imageRes, int iconRes, String packageName) {
        this.title = title;
        this.description = description;
        this.imageRes = imageRes;
        this.iconRes = iconRes;
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getPackageName() {
        return packageName;
    }
}
