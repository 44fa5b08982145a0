/*
 * Records a file attached to a task, together with the user who added it, its file name and its
 * description. No constructor or method here sets id, so it stays null on objects built with the
 * public constructor.
 */
package gran.model;

/**
 * A file attached to a task; it lies in the upload folder under taskId/name.
 */
public class Attachment {
    private String id;
    private Task task;
    private User user;
    private String name;
    private String description;

    /**
     * The empty constructor is protected, so only subclasses and this package can build a blank
     * object.
     */
    protected Attachment() {
    }

    public Attachment(Task task, User user, String name, String description) {
        this.task = task;
        this.user = user;
        this.name = name;
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public Task getTask() {
        return task;
    }

    public User getUser() {
        return user;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
