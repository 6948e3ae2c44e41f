package love.hot.salmanphotos;

/**
 * Told of a cancelled download. A DownloadTask is never cancelled, so it has nothing to call.
 */
public interface DownloadCancelListener {
}
