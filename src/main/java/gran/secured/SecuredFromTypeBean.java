/*
 * Copies a FromType's id and name for a session as a read-only bean: canView returns true,
 * canUpdate returns false, and getSOAP transfers both fields.
 */
package gran.secured;

import com.vallalio.soap.bean.FromTypeBean;

import gran.app.session.SessionContext;
import gran.exception.GranException;
import gran.model.FromType;

public class SecuredFromTypeBean extends Secured {

    private String id;

    private String name;


    public SecuredFromTypeBean(FromType bean, SessionContext secure) {
        this.id = bean.getId();
        this.name = bean.getName();
        this.sc = secure;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Sorted by name with id as the tie-break; null names sort last.
     */
    public int compareTo(Object obj) {
        SecuredFromTypeBean fromType = (SecuredFromTypeBean) obj;
        return compare(id, name, fromType.getId(), fromType.getName());
    }

    /**
     * Fixed at false, so no session may update it through this wrapper.
     */
    public boolean canUpdate() throws GranException {
        return false;
    }

    public boolean canView() throws GranException {
        return true;
    }

    public FromTypeBean getSOAP() throws GranException {
        FromTypeBean fromTypeBean = new FromTypeBean();
        fromTypeBean.setId(id);
        fromTypeBean.setName(name);
        return fromTypeBean;
    }
}
