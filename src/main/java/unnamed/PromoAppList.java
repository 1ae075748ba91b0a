package unnamed;

import com.garveza.blurbackground.R;

import java.util.ArrayList;

/**
 * The apps the house ads promote.
 */
public class PromoAppList {
    /**
     * A new list on each call, so a caller may filter it.
     */
    public static ArrayList<PromoApp> getApps() {
        ArrayList<PromoApp> apps = new ArrayList<>();
        apps.add(new PromoApp("Photo Frames", "Put your photos in colourful frames.",
                R.drawable.promo_1_image, R.drawable.promo_1_icon, "com.garveza.photoframes"));
        apps.add(new PromoApp("Collage Maker", "Join several photos into one collage.",
                R.drawable.promo_2_image, R.drawable.promo_2_icon, "com.garveza.collagemaker"));
        apps.add(new PromoApp("Sticker Studio", "Add stickers and text to your pictures.",
                R.drawable.promo_3_image, R.drawable.promo_3_icon, "com.garveza.stickerstudio"));
        return apps;
    }
}
