/*
 * Abstract wrapper holding a copy of an FValue's entries for a session. Subclasses build the
 * transport bean from that map, while id and ordering are fixed and both permission checks return
 * true.
 */
package gran.secured;

import com.vallalio.soap.bean.FvalueBean;

import gran.app.filter.FValue;
import gran.app.session.SessionContext;
import gran.exception.GranException;

import java.util.HashMap;

abstract public class SecuredFValueBean extends Secured {

    protected HashMap map;


    public String getId() {
        return null;
    }

    public SecuredFValueBean() {
    }

    public SecuredFValueBean(FValue bean, SessionContext secure) {
        this();
        map = new HashMap();
        // putAll copies the entries, so adding or removing FValue entries later does not change
        // this map.
        map.putAll(bean);
        this.sc = secure;
    }

    public int compareTo(Object obj) {
        return 0;
    }


    public abstract FvalueBean getSOAP();


    public boolean canUpdate() throws GranException {
        return true;
    }

    public boolean canView() throws GranException {
        return true;
    }
}
