/*
 * Told on the main thread when a DownloadTask finishes or fails.
 */
package love.hot.salmanphotos;

public interface DownloadListener {

    void onDownloadComplete();

    void onError(DownloadError error);
}
