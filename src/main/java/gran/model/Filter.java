/*
 * Represents a named saved filter tied to the task it applies to and to its owning user. Its
 * fields are set only by the public constructor, which leaves id null.
 */
package gran.model;

/**
 * A saved task filter.
 */
public class Filter {
    private String id;
    private String name;
    private Task task;
    private User owner;

    protected Filter() {
    }

    public Filter(String name, Task task, User owner) {
        this.name = name;
        this.task = task;
        this.owner = owner;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Task getTask() {
        return task;
    }

    public User getOwner() {
        return owner;
    }
}
