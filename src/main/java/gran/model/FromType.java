package gran.model;

/**
 * A sender or reply address kind of e-mail templates.
 */
public class FromType {
    private String id;
    private String name;

    protected FromType() {
    }

    /**
     * id stays null here.
     */
    public FromType(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
