package love.hot.salmanphotos;

import java.io.IOException;

/**
 * The text of a search answer, read in full off the main thread.
 */
public class SearchResponse {

    private final String text;

    public SearchResponse(String text) {
        this.text = text;
    }

    public String string() throws IOException {
        return text;
    }
}
