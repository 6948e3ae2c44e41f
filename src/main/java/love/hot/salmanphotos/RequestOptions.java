package love.hot.salmanphotos;

/**
 * The images ImageLoader shows while loading (placeholder) and when loading fails (error).
 */
public class RequestOptions {

    public int placeholder;
    public int error;

    public RequestOptions placeholder(int resourceId) {
        placeholder = resourceId;
        return this;
    }

    public RequestOptions error(int resourceId) {
        error = resourceId;
        return this;
    }
}
