/*
 * Receives a fresh DownloadProgress on the main thread after each chunk is written.
 */
package love.hot.salmanphotos;

public interface DownloadProgressListener {

    void onProgress(DownloadProgress progress);
}
