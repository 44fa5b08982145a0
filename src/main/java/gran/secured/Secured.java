/*
 * Base for permission-aware wrappers around model objects: each subclass supplies an id, an
 * ordering and view and update checks, while this class derives equality and hashing from that id.
 * It also offers a shared name-then-id ordering helper and helpers that store timestamps as longs.
 */
package gran.secured;

import gran.app.session.SessionContext;
import gran.exception.GranException;

import java.sql.Timestamp;

public abstract class Secured implements Comparable {

    /**
     * Session of the caller; subclasses set it in their constructors and pass it on when building
     * related beans or running lookups.
     */
    protected SessionContext sc;

    public SessionContext getSecure() {
        return sc;
    }

    protected abstract String getId();

    public abstract int compareTo(Object aSecured);

    public abstract boolean canUpdate() throws GranException;

    public abstract boolean canView() throws GranException;

    public int hashCode() {
        return getId().hashCode();
    }

    /**
     * Encodes a timestamp as epoch milliseconds, using -1 for null; getTimestamp reverses this, so
     * a null survives the round trip.
     */
    protected long setTimestamp(Timestamp timestamp) {
        if (timestamp == null) {
            return -1;
        }
        return timestamp.getTime();
    }

    protected Timestamp getTimestamp(long code) {
        if (code == -1) {
            return null;
        }
        return new Timestamp(code);
    }

    /**
     * Two Secured objects with equal ids are equal even when they are different subclasses, which
     * keeps this consistent with hashCode.
     */
    public boolean equals(Object obj) {
        return (obj instanceof Secured) && getId().equals(((Secured) obj).getId());
    }

    /**
     * Orders by name, putting null names last; equal names fall back to name plus id, and two null
     * names to id, so distinct ids do not compare as equal.
     */
    public static int compare(String id1, String name1, String id2, String name2) {
        if (name1 == null) {
            return name2 == null ? id1.compareTo(id2) : 1;
        }
        if (name2 == null) {
            return -1;
        }
        int compare = name1.compareTo(name2);
        if (compare == 0) {
            return (name1 + id1).compareTo(name2 + id2);
        }
        return compare;
    }

}
