/*
 * Value object pairing a network type with a mobile subtype, either of which may be null. It
 * provides field-wise equality, a hash that mixes both fields, and a readable toString.
 */
package unnamed;

public final class NetworkConnectionInfo extends BaseNetworkConnectionInfo {

    public final NetworkType networkType;
    public final MobileSubtype mobileSubtype;

    public NetworkConnectionInfo(NetworkType networkType, MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof BaseNetworkConnectionInfo)) {
            return false;
        }
        BaseNetworkConnectionInfo info = (BaseNetworkConnectionInfo) other;
        NetworkType type = this.networkType;
        // A null field compares equal only to null, so two infos with both fields null are equal.
        if (type != null ? type.equals(((NetworkConnectionInfo) info).networkType) : ((NetworkConnectionInfo) info).networkType == null) {
            MobileSubtype subtype = this.mobileSubtype;
            if (subtype == null) {
                if (((NetworkConnectionInfo) info).mobileSubtype == null) {
                    return true;
                }
            } else if (subtype.equals(((NetworkConnectionInfo) info).mobileSubtype)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        NetworkType type = this.networkType;
        // The hash is (typeHash ^ 1000003) * 1000003 with int overflow, then XORed with the
        // subtype hash. With both fields null it is 1000003 * 1000003 wrapped to -721379959.
        int hashCode = ((type == null ? 0 : type.hashCode()) ^ 1000003) * 1000003;
        MobileSubtype subtype = this.mobileSubtype;
        return (subtype != null ? subtype.hashCode() : 0) ^ hashCode;
    }

    @Override
    public final String toString() {
        return "NetworkConnectionInfo{networkType=" + this.networkType + ", mobileSubtype=" + this.mobileSubtype + "}";
    }
}
