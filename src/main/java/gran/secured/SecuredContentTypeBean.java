/*
 * Copies a content type's id, name and string for a session and exposes them unchanged. No
 * visibility check applies, so both permission methods return true and getSOAP transfers all three
 * fields.
 */
package gran.secured;

import com.vallalio.soap.bean.ContentTypeBean;

import gran.app.session.SessionContext;
import gran.exception.GranException;
import gran.model.ContentType;

public class SecuredContentTypeBean extends Secured implements Comparable {

    private String id;

    private String name;

    private String string;

    /**
     * Copies the values when constructed, so reassigning fields on the model object later is not
     * reflected here.
     */
    public SecuredContentTypeBean(ContentType bean, SessionContext secure) {
        this.id = bean.getId();
        this.sc = secure;
        this.name = bean.getName();
        this.string = bean.getString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the copied value; nothing in this body raises the declared exception.
     */
    public String getString() throws GranException {
        return string;
    }

    /**
     * Ordering follows Secured.compare: by name, then by id, with null names last.
     */
    public int compareTo(Object obj) {
        SecuredContentTypeBean contentType = (SecuredContentTypeBean) obj;
        return compare(id, name, contentType.getId(), contentType.getName());
    }

    public boolean canUpdate() throws GranException {
        return true;
    }

    public boolean canView() throws GranException {
        return true;
    }

    public ContentTypeBean getSOAP() throws GranException {
        ContentTypeBean contentTypeBean = new ContentTypeBean();
        contentTypeBean.setId(id);
        contentTypeBean.setName(name);
        contentTypeBean.setString(string);
        return contentTypeBean;
    }
}
