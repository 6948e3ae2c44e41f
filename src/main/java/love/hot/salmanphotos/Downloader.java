/*
 * Holds the three arguments until build passes them to a new DownloadTask. Each build call gives a
 * separate task, and nothing touches the network until that task's start is called.
 */
package love.hot.salmanphotos;

/**
 * Downloader.download(url, dirPath, fileName).build() gives the task that saves url as
 * dirPath/fileName.
 */
public class Downloader {

    private final String url;
    private final String dirPath;
    private final String fileName;

    private Downloader(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public static Downloader download(String url, String dirPath, String fileName) {
        return new Downloader(url, dirPath, fileName);
    }

    public DownloadTask build() {
        return new DownloadTask(url, dirPath, fileName);
    }
}
