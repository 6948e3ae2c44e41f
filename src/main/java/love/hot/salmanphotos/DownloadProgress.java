/*
 * Fixed snapshot of the bytes written so far and the body length the server reported.
 */
package love.hot.salmanphotos;

public class DownloadProgress {

    public final long currentBytes;
    public final long totalBytes;

    public DownloadProgress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
