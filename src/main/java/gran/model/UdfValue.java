/*
 * Holds the value of one user-defined field for a task or a user. The field, task and user are
 * fixed at construction, and only the value string can be replaced, through update, which the
 * constructor also calls.
 */
package gran.model;

/**
 * The value of a user-defined field for a task or a user.
 */
public class UdfValue {
    private String id;
    private Udf udf;
    private Task task;
    private User user;
    private String value;

    protected UdfValue() {
    }

    public UdfValue(Udf udf, Task task, User user, String value) {
        this.udf = udf;
        this.task = task;
        this.user = user;
        update(value);
    }

    public void update(String value) {
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public Udf getUdf() {
        return udf;
    }

    public Task getTask() {
        return task;
    }

    public User getUser() {
        return user;
    }

    public String getValue() {
        return value;
    }
}
