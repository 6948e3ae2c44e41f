package love.hot.salmanphotos;

/**
 * A download that failed: the request, the server's answer or the file could not be had.
 */
public class DownloadError {
}
