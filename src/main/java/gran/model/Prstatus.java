/*
 * Represents a project role with a name, the user it is kept on and an optional parent role. A
 * null parent makes the role a root of the role tree, and nothing here changes a field after
 * construction.
 */
package gran.model;

/**
 * A project role of users; roles form a tree through parent.
 */
public class Prstatus {
    private String id;
    private String name;
    private User user;
    private Prstatus parent;

    protected Prstatus() {
    }

    public Prstatus(String name, User user, Prstatus parent) {
        this.name = name;
        this.user = user;
        this.parent = parent;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public User getUser() {
        return user;
    }

    public Prstatus getParent() {
        return parent;
    }
}
