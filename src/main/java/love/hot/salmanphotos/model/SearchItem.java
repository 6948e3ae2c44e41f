package love.hot.salmanphotos.model;

/**
 * A row of table his: its id and the saved query.
 */
public class SearchItem {

    public String id;
    public String data;

    public SearchItem(String id, String data) {
        this.id = id;
        this.data = data;
    }
}
