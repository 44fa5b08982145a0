package gran.app.filter;

import gran.exception.GranException;

import java.util.Set;

/**
 * Narrows user ids by the PRSTATUS condition.
 */
public class UserPreFilter extends PreFilter {
    private UserFValue f;

    /**
     * @param userId the viewer, which this condition does not need
     */
    public UserPreFilter(UserFValue f, String userId) {
        // userId is not kept, so the condition cannot depend on the viewer.
        this.f = f;
    }

    /**
     * @param userId the user whose subordinates the ids are
     */
    public Set filterUsers(Set ids, String userId) throws GranException {
        // Only PRSTATUS is passed on, paired with the prstatus field. userId plays no part.
        return narrow(ids, "User", f, UserFValue.PRSTATUS, "prstatus");
    }
}
