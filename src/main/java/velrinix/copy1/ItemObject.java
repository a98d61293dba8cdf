/*
 * An immutable pair of a video link and its name, both set once in the constructor and read only
 * through the two getters.
 */
package velrinix.copy1;

/**
 * One card of Home's list: a YouTube video id and its title.
 */
public class ItemObject {
    private String link;
    private String name;

    public ItemObject(String link, String name) {
        this.link = link;
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }
}
