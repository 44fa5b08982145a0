/*
 * Represents a task state of a workflow. The workflow is fixed, while the name, the description
 * and the final and default flags are replaced together through update, which the constructor also
 * calls.
 */
package gran.model;

/**
 * A task state of a workflow.
 */
public class Status {
    private String id;
    private String name;
    private String description;
    /**
     * Both flags are primitive booleans, so they read false on an object built with the protected
     * constructor.
     */
    private boolean isFinal;
    private boolean isDefault;
    private Workflow workflow;

    protected Status() {
    }

    public Status(String name, String description, boolean isFinal, boolean isDefault, Workflow workflow) {
        this.workflow = workflow;
        update(name, description, isFinal, isDefault);
    }

    public void update(String name, String description, boolean isFinal, boolean isDefault) {
        this.name = name;
        this.description = description;
        this.isFinal = isFinal;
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

    public boolean isFinal() {
        return isFinal;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public Workflow getWorkflow() {
        return workflow;
    }
}
