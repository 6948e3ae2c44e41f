package love.hot.salmanphotos;

/**
 * A request that runs once, off the main thread, and answers its callback on the main thread.
 */
public interface Call<T> {

    void enqueue(Callback<T> callback);
}
