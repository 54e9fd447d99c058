/*
 * Immutable value describing a playback position by uid, window, media item, period, position and
 * ad indices. The constructor rejects negative window and period indices. equals and hashCode use
 * the same nine fields, so equal objects hash alike. toString adds the ad fields only when an ad
 * group is set.
 */
package unnamed;

import java.util.Objects;

/**
 * Holds information describing a playback position.
 *
 * <p>The content position and the ad indices are only meaningful when {@link #adGroupIndex} is
 * not -1.
 */
public final class PositionInfo {

  public final Object uid;

  public final int windowIndex;

  public final MediaItem mediaItem;

  public final Object periodUid;

  public final int periodIndex;

  public final long positionMs;

  public final long contentPositionMs;

  public final int adGroupIndex;

  public final int adIndexInAdGroup;

  static {
    ListUtil.of(0, 1, 2, 3, 4);
    ArrayUtil.intToString(5);
    ArrayUtil.intToString(6);
  }

  public PositionInfo(
      Object uid,
          int windowIndex,
      MediaItem mediaItem,
      Object periodUid,
          int periodIndex,
          long positionMs,
          long contentPositionMs,
          int adGroupIndex,
          int adIndexInAdGroup) {
    // Both indices are checked before any field is assigned, so a rejected call leaves no partly
    // built object.
    ArgumentErrors.checkArgument(windowIndex >= 0);
    ArgumentErrors.checkArgument(periodIndex >= 0);
    this.uid = uid;
    this.windowIndex = windowIndex;
    this.mediaItem = mediaItem;
    this.periodUid = periodUid;
    this.periodIndex = periodIndex;
    this.positionMs = positionMs;
    this.contentPositionMs = contentPositionMs;
    this.adGroupIndex = adGroupIndex;
    this.adIndexInAdGroup = adIndexInAdGroup;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || PositionInfo.class != o.getClass()) {
      return false;
    }
    PositionInfo other = (PositionInfo) o;
    // Primitive fields are compared first, and the object fields are compared with Objects.equals,
    // so null values match each other.
    return windowIndex == other.windowIndex
        && periodIndex == other.periodIndex
        && positionMs == other.positionMs
        && contentPositionMs == other.contentPositionMs
        && adGroupIndex == other.adGroupIndex
        && adIndexInAdGroup == other.adIndexInAdGroup
        && Objects.equals(mediaItem, other.mediaItem)
        && Objects.equals(uid, other.uid)
        && Objects.equals(periodUid, other.periodUid);
  }

  @Override
  public final int hashCode() {
    return Objects.hash(
        uid,
        windowIndex,
        mediaItem,
        periodUid,
        periodIndex,
        positionMs,
        contentPositionMs,
        adGroupIndex,
        adIndexInAdGroup);
  }

  @Override
  public final String toString() {
    // The mediaItem label carries windowIndex. Example: window 2, period 3, pos 1500 gives
    // "mediaItem=2, period=3, pos=1500".
    String s = "mediaItem=" + windowIndex + ", period=" + periodIndex + ", pos=" + positionMs;
    if (adGroupIndex == -1) {
      return s;
    }
    // With an ad group, the same prefix is extended, e.g. ", contentPos=900, adGroup=0, ad=1".
    return StringUtil.builderOf(s, ", contentPos=")
        .append(contentPositionMs)
        .append(", adGroup=")
        .append(adGroupIndex)
        .append(", ad=")
        .append(adIndexInAdGroup)
        .toString();
  }
}
