/*
 * Pairs a content type's name with a second value, string. No constructor or method here sets id.
 */
package gran.model;

/**
 * A content type of e-mail templates.
 */
public class ContentType {
    private String id;
    private String name;
    private String string;

    protected ContentType() {
    }

    public ContentType(String name, String string) {
        this.name = name;
        this.string = string;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getString() {
        return string;
    }
}
