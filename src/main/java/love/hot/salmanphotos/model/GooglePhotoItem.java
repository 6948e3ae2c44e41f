package love.hot.salmanphotos.model;

/**
 * One search result: the original image and its thumbnail.
 */
public class GooglePhotoItem {

    public String imageUrl;
    public String thumbnailURL;

    public GooglePhotoItem(String imageUrl, String thumbnailURL) {
        this.imageUrl = imageUrl;
        this.thumbnailURL = thumbnailURL;
    }
}
