/*
 * Callback for a paused download, taken by DownloadTask.setOnPauseListener.
 */
package love.hot.salmanphotos;

public interface DownloadPauseListener {

    void onPause();
}
