package gran.model;

/**
 * A grant of a message type to a prstatus: kind is view, process or behandler, value the granted attribute.
 */
public class Grant {
    private String id;
    private Mstatus mstatus;
    private Prstatus prstatus;
    private String kind;
    private String value;

    protected Grant() {
    }

    public Grant(Mstatus mstatus, Prstatus prstatus, String kind, String value) {
        this.mstatus = mstatus;
        this.prstatus = prstatus;
        this.kind = kind;
        // Set through update, as later changes are. mstatus, prstatus and kind stay fixed once
        // built.
        update(value);
    }

    public void update(String value) {
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public Mstatus getMstatus() {
        return mstatus;
    }

    public Prstatus getPrstatus() {
        return prstatus;
    }

    public String getKind() {
        return kind;
    }

    public String getValue() {
        return value;
    }
}
