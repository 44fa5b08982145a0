/*
 * Represents a resolution that belongs to one message type, which is fixed at construction. Its
 * name and final flag are replaced together through update, which the constructor also uses.
 */
package gran.model;

/**
 * A resolution of a message type.
 */
public class Resolution {
    private String id;
    private String name;
    /**
     * Because isFinal is a primitive boolean, a resolution built empty reads as not final.
     */
    private boolean isFinal;
    private Mstatus mstatus;

    protected Resolution() {
    }

    public Resolution(String name, boolean isFinal, Mstatus mstatus) {
        this.mstatus = mstatus;
        update(name, isFinal);
    }

    public void update(String name, boolean isFinal) {
        this.name = name;
        this.isFinal = isFinal;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isFinal() {
        return isFinal;
    }

    public Mstatus getMstatus() {
        return mstatus;
    }
}
