/*
 * Options object whose only constructor sets every field to false or null, with one shared
 * instance in DEFAULT. hashCode hashes constants equal to those fields, and equals does not read
 * the other object's fields. As a result, every instance has the same hash and compares alike.
 */
package app.options;

import app.common.Equality;

import java.util.Arrays;

public final class DefaultOptions implements com.google.android.gms.common.api.a_2.c_2 {

    public static final DefaultOptions DEFAULT = new DefaultOptions();
    
    private final String accountName;
    private final String idToken;
    private final Long issuedAt;
    private final String serverClientId;
    private final Long expiryTime;
    private final boolean forceRefresh;
    private final boolean includeEmail;
    private final boolean includeProfile;
    private final boolean offlineAccess;

    /**
     * No constructor takes arguments, so every instance holds exactly these values.
     */
    public DefaultOptions() {
        this.includeEmail = false;
        this.includeProfile = false;
        this.serverClientId = null;
        this.forceRefresh = false;
        this.offlineAccess = false;
        this.accountName = null;
        this.idToken = null;
        this.expiryTime = null;
        this.issuedAt = null;
    }

    @Override
    public final int hashCode() {
        // Constants stand in for the fields in the order the constructor assigns them, which gives
        // the same hash as hashing the fields.
        Object[] objs = new Object[9];
        objs[0] = false;
        objs[1] = false;
        objs[2] = null;
        objs[3] = false;
        objs[4] = false;
        objs[5] = null;
        objs[6] = null;
        objs[7] = null;
        objs[8] = null;
        return Arrays.hashCode(objs);
    }

    @Override 
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Also returns false for null.
        if (!(obj instanceof DefaultOptions)) {
            return false;
        }
        boolean otherIncludeEmail = ((DefaultOptions) obj).includeEmail;
        // Each comparison is between two null constants, so the result does not depend on obj's
        // fields.
        return Equality.areEqual((Object) null, (Object) null) 
            && Equality.areEqual((Object) null, (Object) null) 
            && Equality.areEqual((Object) null, (Object) null) 
            && Equality.areEqual((Object) null, (Object) null) 
            && Equality.areEqual((Object) null, (Object) null);
    }
}
