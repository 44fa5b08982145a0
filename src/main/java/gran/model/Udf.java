package gran.model;

/**
 * A user-defined field, defined on a task or a user for those below it.
 */
public class Udf {
    private String id;
    private String name;
    private Task task;
    private User user;

    protected Udf() {
    }

    /**
     * id stays null here. task and user say where the field is defined.
     */
    public Udf(String name, Task task, User user) {
        this.name = name;
        this.task = task;
        this.user = user;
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

    public User getUser() {
        return user;
    }
}
