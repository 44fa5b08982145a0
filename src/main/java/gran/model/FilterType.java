/*
 * Holds a filter kind with a name and an Integer type code, which may be null. Nothing here sets
 * id or changes a field after construction.
 */
package gran.model;

/**
 * A kind of filter.
 */
public class FilterType {
    private String id;
    private String name;
    private Integer type;

    protected FilterType() {
    }

    public FilterType(String name, Integer type) {
        this.name = name;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Integer getType() {
        return type;
    }
}
