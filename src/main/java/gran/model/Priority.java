/*
 * Represents a priority of a workflow with a name, a description, a numeric value and a default
 * flag. The workflow is fixed, and the rest is replaced through update, which the constructor
 * calls too.
 */
package gran.model;

/**
 * A priority of a workflow.
 */
public class Priority {
    private String id;
    private String name;
    private String description;
    /**
     * Because value is a primitive int, a priority always has one; an object built with the
     * protected constructor reads 0 until it is filled.
     */
    private int value;
    private boolean isDefault;
    private Workflow workflow;

    protected Priority() {
    }

    public Priority(String name, String description, int value, boolean isDefault, Workflow workflow) {
        this.workflow = workflow;
        update(name, description, value, isDefault);
    }

    public void update(String name, String description, int value, boolean isDefault) {
        this.name = name;
        this.description = description;
        this.value = value;
        this.isDefault = isDefault;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public int getValue() {
        return value;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public Workflow getWorkflow() {
        return workflow;
    }
}
