/*
 * Represents a report type whose id, unlike in the other model classes, is passed in by the
 * caller. It also holds a name, a file and a description, none of which change afterwards.
 */
package gran.model;

/**
 * A report type; its id is an assigned number.
 */
public class Rtype {
    private String id;
    private String name;
    private String file;
    private String description;

    protected Rtype() {
    }

    public Rtype(String id, String name, String file, String description) {
        this.id = id;
        this.name = name;
        this.file = file;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFile() {
        return file;
    }

    public String getDescription() {
        return description;
    }
}
