/*
 * Joins several child timelines into one, exposing their windows and periods as a single run of
 * global indices. The constructor records each child's first global window and period index as
 * running sums. Every lookup maps a global index to a child and a local index, delegates to that
 * child, then shifts the answer by the child's offsets. Navigation across children follows list
 * order or shuffleOrder and skips children without windows. Repeat-all wrapping is done here, not
 * in the children, and period uids become Pairs of child uid and inner uid.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public final class ConcatenatedTimeline extends Timeline {

  public static final int DEFAULT_INDEX;

  public final ShuffleOrder shuffleOrder;

  public final int childCount;

  /**
   * timelines, firstPeriodIndices, firstWindowIndices and uids are parallel arrays indexed by
   * child position.
   */
  public final Timeline[] timelines;
  public final int[] firstPeriodIndices;
  public final int[] firstWindowIndices;

  public final Object[] uids;

  /**
   * Maps each child uid to its position. If a uid repeats, the later position overwrites the
   * earlier one.
   */
  public final HashMap childIndexByUid;

  public final int totalWindowCount;
  public final int totalPeriodCount;

  static {
    DEFAULT_INDEX = 0;
  }

  public ConcatenatedTimeline(Timeline[] timelines, Object[] uids, ShuffleOrder shuffleOrder) {
    this.shuffleOrder = shuffleOrder;
    // The child count comes from the shuffle order rather than timelines.length, and the two must
    // agree for the navigation helpers to stay inside the arrays.
    childCount = shuffleOrder.shuffled.length;
    int length = timelines.length;
    this.timelines = timelines;
    firstPeriodIndices = new int[length];
    firstWindowIndices = new int[length];
    this.uids = uids;
    childIndexByUid = new HashMap<>();
    int windowCount = 0;
    int periodCount = 0;
    int index = 0;
    for (Timeline timeline : timelines) {
      this.timelines[index] = timeline;
      // Example: children with 2, 0 and 3 windows give firstWindowIndices [0, 2, 2] and a total of
      // 5. An empty child shares its start with the next child.
      firstWindowIndices[index] = windowCount;
      firstPeriodIndices[index] = periodCount;
      windowCount += timeline.getWindowCount();
      periodCount += this.timelines[index].getPeriodCount();
      childIndexByUid.put(uids[index], index);
      index++;
    }
    totalWindowCount = windowCount;
    totalPeriodCount = periodCount;
  }

  public ConcatenatedTimeline(ArrayList holders, ShuffleOrder shuffleOrder) {
    // Both helpers walk holders in the same order, so timelines[i] and uids[i] come from the same
    // TimelineHolder.
    this(timelinesOf(holders), uidsOf(holders), shuffleOrder);
  }

  private static Timeline[] timelinesOf(ArrayList holders) {
    Timeline[] timelines = new Timeline[holders.size()];
    Iterator iterator = holders.iterator();
    int index = 0;
    while (iterator.hasNext()) {
      timelines[index] = ((TimelineHolder) iterator.next()).getTimeline();
      index++;
    }
    return timelines;
  }

  private static Object[] uidsOf(ArrayList holders) {
    Object[] uids = new Object[holders.size()];
    Iterator iterator = holders.iterator();
    int index = 0;
    while (iterator.hasNext()) {
      uids[index] = ((TimelineHolder) iterator.next()).getUid();
      index++;
    }
    return uids;
  }

  @Override
  public final int getNextWindowIndex(int index, int repeatMode, boolean shuffleModeEnabled) {
    // Find corresponding timeline for queried index.
    int timelineIndex = ArrayUtil.binarySearchFloor(firstWindowIndices, index + 1, false, false);
    // The search has to settle on the last child whose first window index is not above index, so
    // that empty children sharing that start are passed over. With [0, 2, 2], index 2 resolves to
    // child 2 at local index 0.
    int firstWindowIndexInChild = firstWindowIndices[timelineIndex];
    // Query next index within this timeline.
    int nextWindowIndexInChild =
        timelines[timelineIndex].getNextWindowIndex(
            index - firstWindowIndexInChild,
            repeatMode != 2 ? repeatMode : 0,
            shuffleModeEnabled);
    // The child is given repeat mode 0 in place of 2, so it reports -1 at its end instead of
    // wrapping on its own.
    if (nextWindowIndexInChild != -1) {
      return firstWindowIndexInChild + nextWindowIndexInChild;
    }

    // Check if there is a next timeline, if yes, start at the first timeline.
    int currentTimelineIndex = getNextChildIndex(timelineIndex, shuffleModeEnabled);
    // Skip empty timelines.
    while (currentTimelineIndex != -1
        && timelines[currentTimelineIndex].isEmpty()) {
      currentTimelineIndex = getNextChildIndex(currentTimelineIndex, shuffleModeEnabled);
    }
    // Enters the next non-empty child at that child's own first window for the current shuffle
    // mode. Example: leaving child 0 of [0, 2, 2] in list order skips empty child 1 and returns 2
    // plus child 2's first window.
    if (currentTimelineIndex != -1) {
      int firstWindowIndex = firstWindowIndices[currentTimelineIndex];
      return firstWindowIndex + timelines[currentTimelineIndex].getFirstWindowIndex(shuffleModeEnabled);
    }
    // No next window found.
    if (repeatMode == 2) {
      // Repeat-all wraps to the whole timeline's first window only when no later non-empty child
      // exists.
      return getFirstWindowIndex(shuffleModeEnabled);
    }
    return -1;
  }

  @Override
  public final int getPreviousWindowIndex(int index, int repeatMode, boolean shuffleModeEnabled) {
    // Find corresponding timeline for queried index.
    int timelineIndex = ArrayUtil.binarySearchFloor(firstWindowIndices, index + 1, false, false);
    int firstWindowIndexInChild = firstWindowIndices[timelineIndex];
    // Query previous index within this timeline.
    int previousWindowIndexInChild =
        timelines[timelineIndex].getPreviousWindowIndex(
            index - firstWindowIndexInChild,
            repeatMode != 2 ? repeatMode : 0,
            shuffleModeEnabled);
    // Mirrors getNextWindowIndex: repeat mode 2 is again hidden from the child, and the wrap goes
    // to getLastWindowIndex.
    if (previousWindowIndexInChild != -1) {
      return firstWindowIndexInChild + previousWindowIndexInChild;
    }
    // Check if there is a previous timeline, if yes, start at the last timeline.
    int currentTimelineIndex = getPreviousChildIndex(timelineIndex, shuffleModeEnabled);
    while (currentTimelineIndex != -1
        && timelines[currentTimelineIndex].isEmpty()) {
      currentTimelineIndex = getPreviousChildIndex(currentTimelineIndex, shuffleModeEnabled);
    }
    if (currentTimelineIndex != -1) {
      int firstWindowIndex = firstWindowIndices[currentTimelineIndex];
      return firstWindowIndex
          + timelines[currentTimelineIndex].getLastWindowIndex(shuffleModeEnabled);
    }
    // No previous window found.
    if (repeatMode == 2) {
      return getLastWindowIndex(shuffleModeEnabled);
    }
    return -1;
  }

  @Override
  public final int getFirstWindowIndex(boolean shuffleModeEnabled) {
    // With no children, -1 is returned. Otherwise the start is child 0, or shuffled[0] when
    // shuffling, and the loop walks forward past empty children, also returning -1 if every child
    // is empty.
    if (childCount != 0) {
      // First non-empty timeline.
      int firstChildIndex = 0;
      if (shuffleModeEnabled) {
        int[] shuffled = shuffleOrder.shuffled;
        firstChildIndex = shuffled.length > 0 ? shuffled[0] : -1;
      }
      do {
        if (!timelines[firstChildIndex].isEmpty()) {
          int firstWindowIndexInChild = firstWindowIndices[firstChildIndex];
          return firstWindowIndexInChild
              + timelines[firstChildIndex].getFirstWindowIndex(shuffleModeEnabled);
        }
        firstChildIndex = getNextChildIndex(firstChildIndex, shuffleModeEnabled);
      } while (firstChildIndex != -1);
    }
    return -1;
  }

  @Override
  public final int getLastWindowIndex(boolean shuffleModeEnabled) {
    // The index starts as the child count and drops by one in list order, or becomes the final
    // shuffled entry when shuffling. The loop then walks backward past empty children.
    int lastChildIndex = childCount;
    if (lastChildIndex != 0) {
      // Last non-empty timeline.
      if (shuffleModeEnabled) {
        int[] shuffled = shuffleOrder.shuffled;
        lastChildIndex = shuffled.length > 0 ? shuffled[shuffled.length - 1] : -1;
      } else {
        lastChildIndex--;
      }
      do {
        if (!timelines[lastChildIndex].isEmpty()) {
          int firstWindowIndexInChild = firstWindowIndices[lastChildIndex];
          return firstWindowIndexInChild
              + timelines[lastChildIndex].getLastWindowIndex(shuffleModeEnabled);
        }
        lastChildIndex = getPreviousChildIndex(lastChildIndex, shuffleModeEnabled);
      } while (lastChildIndex != -1);
    }
    return -1;
  }

  @Override
  public final int getWindowCount() {
    return totalWindowCount;
  }

  @Override
  public final int getPeriodCount() {
    return totalPeriodCount;
  }

  @Override
  public final TimelineWindow getWindow(
      int windowIndex, TimelineWindow window, long defaultPositionProjectionUs) {
    // The child fills window in place. Its uid is then wrapped as Pair(child uid, window uid),
    // unless the child left DEFAULT_UID, in which case the child uid alone is used. Period indices
    // are shifted into the global range: a child starting at period 4 that reports 0..1 yields
    // 4..5.
    int timelineIndex = ArrayUtil.binarySearchFloor(firstWindowIndices, windowIndex + 1, false, false);
    int firstWindowIndexInChild = firstWindowIndices[timelineIndex];
    int firstPeriodIndexInChild = firstPeriodIndices[timelineIndex];
    timelines[timelineIndex].getWindow(
        windowIndex - firstWindowIndexInChild, window, defaultPositionProjectionUs);
    Object newUid = uids[timelineIndex];
    if (TimelineWindow.DEFAULT_UID != window.uid) {
      newUid = Pair.create(newUid, window.uid);
    }
    window.uid = newUid;
    window.firstPeriodIndex += firstPeriodIndexInChild;
    window.lastPeriodIndex += firstPeriodIndexInChild;

    return window;
  }

  @Override
  public final TimelinePeriod getPeriod(int periodIndex, TimelinePeriod period, boolean setIds) {
    // Periods are located through firstPeriodIndices, and the window index is shifted by the
    // child's first window. Only when setIds is true is the child's period uid, which must then be
    // non-null, wrapped with the child uid.
    int timelineIndex = ArrayUtil.binarySearchFloor(firstPeriodIndices, periodIndex + 1, false, false);
    int firstWindowIndexInChild = firstWindowIndices[timelineIndex];
    int firstPeriodIndexInChild = firstPeriodIndices[timelineIndex];
    timelines[timelineIndex].getPeriod(periodIndex - firstPeriodIndexInChild, period, setIds);
    period.windowIndex += firstWindowIndexInChild;
    if (setIds) {
      Object childUid = period.uid;
      Objects.requireNonNull(childUid);
      period.uid = Pair.create(uids[timelineIndex], childUid);
    }
    return period;
  }

  @Override
  public final TimelinePeriod getPeriodByUid(
      Object uid, TimelinePeriod period) {
    // uid must be a Pair whose first element is one of the child uids, in the form getUidOfPeriod
    // builds. The returned period keeps the composite uid, not the child's.
    Pair<?, ?> childIndexAndUid = (Pair<?, ?>) uid;
    Object presetUid = childIndexAndUid.first;
    Object childUid = childIndexAndUid.second;
    Integer indexInTimeline = (Integer) childIndexByUid.get(presetUid);
    indexInTimeline = indexInTimeline == null ? -1 : indexInTimeline;
    int firstWindowIndexInChild = firstWindowIndices[indexInTimeline];
    timelines[indexInTimeline]
        .getPeriodByUid(childUid, period);
    period.windowIndex += firstWindowIndexInChild;
    period.uid = uid;
    return period;
  }

  @Override
  public final int getIndexOfPeriod(Object uid) {
    // Returns -1 for a non-Pair, an unknown child uid, or a child that does not recognise the
    // inner uid. Otherwise, for example, firstPeriodIndices [0, 4, 4] with child 2 answering 1
    // gives 5.
    if (!(uid instanceof Pair)) {
      return -1;
    }
    Pair<?, ?> childIndexAndUid = (Pair<?, ?>) uid;
    Object presetUid = childIndexAndUid.first;
    Object childUid = childIndexAndUid.second;
    Integer indexInTimeline = (Integer) childIndexByUid.get(presetUid);
    indexInTimeline = indexInTimeline == null ? -1 : indexInTimeline;
    if (indexInTimeline != -1) {
      int childPeriodIndex = timelines[indexInTimeline].getIndexOfPeriod(childUid);
      return childPeriodIndex == -1 ? -1
          : firstPeriodIndices[indexInTimeline] + childPeriodIndex;
    }
    return -1;
  }

  @Override
  public final Object getUidOfPeriod(int periodIndex) {
    // Find corresponding timeline for queried index.
    int timelineIndex = ArrayUtil.binarySearchFloor(firstPeriodIndices, periodIndex + 1, false, false);
    int firstPeriodIndexInChild = firstPeriodIndices[timelineIndex];
    Object childUid = timelines[timelineIndex].getUidOfPeriod(periodIndex - firstPeriodIndexInChild);
    // This Pair is the form that getIndexOfPeriod and getPeriodByUid unpack.
    return Pair.create(uids[timelineIndex], childUid);
  }

  // Internal methods.

  public final int getNextChildIndex(int childIndex, boolean shuffleModeEnabled) {
    // When shuffling, indexInShuffled gives the child's position in shuffled, and the entry one
    // position later is returned. With shuffled [2, 0, 1] and indexInShuffled [1, 2, 0], child 0
    // is followed by 1, and child 1 by -1. In list order, childCount - 1 has no successor.
    if (shuffleModeEnabled) {
      int index = shuffleOrder.indexInShuffled[childIndex] + 1;
      return index < shuffleOrder.shuffled.length
          ? shuffleOrder.shuffled[index]
          : -1;
    } else {
      return childIndex < childCount - 1 ? childIndex + 1 : -1;
    }
  }

  public final int getPreviousChildIndex(int childIndex, boolean shuffleModeEnabled) {
    // Same mapping stepped backward. Position 0 in shuffled, or child 0 in list order, has no
    // predecessor and yields -1.
    if (shuffleModeEnabled) {
      int index = shuffleOrder.indexInShuffled[childIndex] - 1;
      return index >= 0 ? shuffleOrder.shuffled[index] : -1;
    } else {
      return childIndex > 0 ? childIndex - 1 : -1;
    }
  }
}
