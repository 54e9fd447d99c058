/*
 * An immutable key for a media period, optionally naming one ad inside it. A value of -1 in
 * adGroupIndex and adIndexInAdGroup marks content rather than an ad. The shorter constructors set
 * those fields, and nextAdGroupIndex or windowSequenceNumber when not given, to -1. equals and
 * hashCode cover all five fields.
 */
package unnamed;

public final class MediaPeriodId {
    public final Object periodUid;
    public final int adGroupIndex;
    public final int adIndexInAdGroup;
    public final long windowSequenceNumber;
    public final int nextAdGroupIndex;

    public MediaPeriodId(Object periodUid, int adGroupIndex, int adIndexInAdGroup, long windowSequenceNumber, int nextAdGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInAdGroup = adIndexInAdGroup;
        this.windowSequenceNumber = windowSequenceNumber;
        this.nextAdGroupIndex = nextAdGroupIndex;
    }

    public MediaPeriodId(Object periodUid, long windowSequenceNumber, int nextAdGroupIndex) {
        this(periodUid, -1, -1, windowSequenceNumber, nextAdGroupIndex);
    }

    public MediaPeriodId(long windowSequenceNumber, Object periodUid) {
        this(periodUid, -1, -1, windowSequenceNumber, -1);
    }

    public MediaPeriodId(Object periodUid) {
        this(-1L, periodUid);
    }

    /**
     * When the uid already matches, this same instance is returned; otherwise only the uid
     * changes. A null periodUid in this instance throws NullPointerException here, as it does in
     * equals and hashCode.
     */
    public final MediaPeriodId withPeriodUid(Object periodUid) {
        if (this.periodUid.equals(periodUid)) {
            return this;
        }
        long windowSequenceNumber = this.windowSequenceNumber;
        int nextAdGroupIndex = this.nextAdGroupIndex;
        return new MediaPeriodId(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, nextAdGroupIndex);
    }

    /**
     * Only adGroupIndex decides whether the id names an ad.
     */
    public final boolean isAd() {
        return adGroupIndex != -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaPeriodId)) {
            return false;
        }
        MediaPeriodId mediaPeriodId = (MediaPeriodId) obj;
        return periodUid.equals(mediaPeriodId.periodUid) &&
               adGroupIndex == mediaPeriodId.adGroupIndex &&
               adIndexInAdGroup == mediaPeriodId.adIndexInAdGroup &&
               windowSequenceNumber == mediaPeriodId.windowSequenceNumber &&
               nextAdGroupIndex == mediaPeriodId.nextAdGroupIndex;
    }

    @Override
    public final int hashCode() {
        int result = 17;
        result = 31 * result + periodUid.hashCode();
        result = 31 * result + adGroupIndex;
        result = 31 * result + adIndexInAdGroup;
        // The cast keeps only the low 32 bits, so ids differing only in high bits hash alike while
        // staying unequal.
        result = 31 * result + (int) windowSequenceNumber;
        result = 31 * result + nextAdGroupIndex;
        return result;
    }
}
