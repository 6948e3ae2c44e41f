package love.hot.salmanphotos.Utils;

/**
 * Holds the original image URL of the photo last tapped, for the photo screen.
 */
public class PreferenceManager {

    private static String imagePath;

    public static String Getimagepath() {
        return imagePath;
    }

    public static void Setimagepath(String path) {
        imagePath = path;
    }
}
