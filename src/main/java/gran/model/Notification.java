/*
 * Links a user to a task, a saved filter and an e-mail template for notifications. All four are
 * set by the public constructor and never changed, and id is left null there.
 */
package gran.model;

/**
 * A notification of a user about a task through a filter and a template.
 */
public class Notification {
    private String id;
    private User user;
    private Task task;
    private Filter filter;
    private EmailType template;

    protected Notification() {
    }

    public Notification(User user, Task task, Filter filter, EmailType template) {
        this.user = user;
        this.task = task;
        this.filter = filter;
        this.template = template;
    }

    public String getId() {
        return id;
    }

    public User getUser() {
        return user;
    }

    public Task getTask() {
        return task;
    }

    public Filter getFilter() {
        return filter;
    }

    public EmailType getTemplate() {
        return template;
    }
}
