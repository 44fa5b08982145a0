/*
 * Exposes a report type's id, name, file and description to any session without filtering: it is
 * viewable by everyone and updatable by no one. A second constructor first turns a session id into
 * its context through SessionManager and then delegates to the first.
 */
package gran.secured;

import gran.app.session.SessionContext;
import gran.app.session.SessionManager;
import gran.exception.GranException;
import gran.model.Rtype;

public class SecuredRtypeBean extends Secured {

    private String id;

    private String name;

    private String file;
    
    private String description;

    public SecuredRtypeBean(Rtype rtype, SessionContext sc) {
    	this.sc = sc;
    	this.id = rtype.getId();
    	this.name = rtype.getName();
    	this.file = rtype.getFile();
    	this.description = rtype.getDescription();
    }

    public SecuredRtypeBean(Rtype rtype, String sessionId) throws GranException {
    	// The session lookup must finish before this() can run, so a GranException from it means
    	// no bean is created.
    	this(rtype, SessionManager.getInstance().getSessionContext(sessionId));
    }

    public String getId() { return id; }

    public String getName() { return name; }

    public String getFile() { return file; }

    public String getDescription() { return description; }

    public int compareTo(Object o) {
    	// Always returns 0, so report types compare equal and sorting gives them no order.
    	return 0;
    }

	public boolean canUpdate() {
		return false;
	}

	public boolean canView() {
		return true;
	}

}
