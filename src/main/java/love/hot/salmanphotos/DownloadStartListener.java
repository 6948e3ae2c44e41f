/*
 * Called on the main thread once the server answers with success.
 */
package love.hot.salmanphotos;

public interface DownloadStartListener {

    void onStart();
}
