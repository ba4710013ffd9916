/*
 * Holds one default keyline arrangement (an ItemWindow) plus ordered lists of arrangements for the
 * start side and the end side. The constructor derives each side's step distance and a table of
 * normalized offsets running from 0 to 1. interpolateState uses those to return the default
 * arrangement in the middle range, or a blend of two neighbouring arrangements near either end.
 * The static helpers build new arrangements through KeylineBuilder by moving one keyline or by
 * shifting all of them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class KeylineState {
    public final ItemWindow keylines;
    public final List<ItemWindow> leftKeylines;
    public final float leftOffsetStep;
    public final float[] leftOffsets;
    public final List<ItemWindow> rightKeylines;
    public final float rightOffsetStep;
    public final float[] rightOffsets;

    public KeylineState(ItemWindow keylines, ArrayList<ItemWindow> leftKeylines, ArrayList<ItemWindow> rightKeylines) {
        this.keylines = keylines;
        this.leftKeylines = Collections.unmodifiableList(leftKeylines);
        this.rightKeylines = Collections.unmodifiableList(rightKeylines);
        // The left step is how far the first item's focal location moves between the default
        // arrangement and the left-list entry that TextUtil.getAt returns for index 1. The right
        // step mirrors this for the last item, measured inward.
        this.leftOffsetStep = ((ItemWindow) TextUtil.getAt(leftKeylines, 1)).getFirstItem().focalLocation - keylines.getFirstItem().focalLocation;
        this.rightOffsetStep = keylines.getLastItem().focalLocation - ((ItemWindow) TextUtil.getAt(rightKeylines, 1)).getLastItem().focalLocation;
        this.leftOffsets = computeOffsets(leftOffsetStep, leftKeylines, true);
        this.rightOffsets = computeOffsets(rightOffsetStep, rightKeylines, false);
    }

    /**
     * Builds cumulative progress per arrangement. Entry 0 stays 0, each later entry adds its focal
     * move divided by offsetStep, and the last entry is pinned to 1.0. With step 10 and three
     * arrangements whose second moved 4, the result is [0, 0.4, 1.0].
     */
    public static float[] computeOffsets(float offsetStep, ArrayList<ItemWindow> keylines, boolean isLeft) {
        int size = keylines.size();
        float[] offsets = new float[size];
        for (int i = 1; i < size; i++) {
            ItemWindow previousKeyline = keylines.get(i - 1);
            ItemWindow currentKeyline = keylines.get(i);
            float keylineStepDiff = isLeft ? currentKeyline.getFirstItem().focalLocation - previousKeyline.getFirstItem().focalLocation : previousKeyline.getLastItem().focalLocation - currentKeyline.getLastItem().focalLocation;
            if (i == size - 1) {
                // Pinning the end to exactly 1.0 lets a mapped value of 1.0 match the last entry
                // in interpolateState's search, even when the summed ratios fall short.
                offsets[i] = 1.0f;
            } else {
                offsets[i] = offsets[i - 1] + (keylineStepDiff / offsetStep);
            }
        }
        return offsets;
    }

    /**
     * Moves one keyline to a new slot and lays all items out again edge to edge from
     * toPositionOffset, each centred at the running offset plus half its size. Sizes 100 then 50
     * from offset 0 give centres 50 and 125. Items whose new index lies within
     * extraSmallStart..extraSmallEnd inclusive are flagged extra small.
     */
    public static ItemWindow moveKeyline(ItemWindow keylineList, int fromPosition, int toPosition, float toPositionOffset, int extraSmallStart, int extraSmallEnd, int maxItemSize) {
        ArrayList<Keyline> newKeylines = new ArrayList<>(keylineList.items);
        // remove() returns the item it took out, so this is a single move, and toPosition counts
        // positions after the removal.
        newKeylines.add(toPosition, newKeylines.remove(fromPosition));
        KeylineBuilder builder = new KeylineBuilder(maxItemSize, keylineList.offset);
        float locationOffset = toPositionOffset;
        for (int i = 0; i < newKeylines.size(); i++) {
            Keyline keyline = newKeylines.get(i);
            float keylineSize = keyline.size;
            boolean isExtraSmall = i >= extraSmallStart && i <= extraSmallEnd;
            builder.addKeyline(locationOffset + (keylineSize / 2), keyline.crossOffset, keylineSize, isExtraSmall, keyline.isAnchor, keyline.stepOffset, 0.0f, 0.0f);
            locationOffset += keyline.size;
        }
        return builder.build();
    }

    /**
     * Builds a shifted copy of an arrangement in one of two ways, chosen by the value
     * StringUtils5.getFlag(1) returns.
     */
    public static ItemWindow shiftKeylines(ItemWindow keylineList, float shiftAmount, int maxItemSize, boolean forward, float shiftProgress) {
        int endShiftItem = keylineList.endIndex;
        int startShiftItem = keylineList.startIndex;
        float maxItemCrossSize = keylineList.offset;
        List<Keyline> keylines = keylineList.items;
        if (StringUtils5.getFlag(1) != 0) {

            ArrayList<Keyline> originalKeylines = new ArrayList<>(keylines);
            KeylineBuilder builder = new KeylineBuilder(maxItemSize, maxItemCrossSize);
            int anchorItemIndex;
            anchorItemIndex = forward ? 0 : originalKeylines.size() - 1;
            for (int index = 0; index < originalKeylines.size(); index++) {
                Keyline originalKeyline = originalKeylines.get(index);
                boolean isOriginalAnchor = originalKeyline.isAnchor;
                // Only an anchor at the end opposite the shift (index 0 going forward, the last
                // index going backward) stays put; an anchor anywhere else is moved like any other
                // item.
                if (isOriginalAnchor && index == anchorItemIndex) {
                    builder.addKeyline(originalKeyline.location, originalKeyline.crossOffset, originalKeyline.size, false, true, originalKeyline.stepOffset, 0.0f, 0.0f);
                } else {
                    float shiftedLocation = originalKeyline.location;
                    float shiftedLeftShrinkExtend = forward ? shiftAmount : 0.0f;
                    float shiftedRightShrinkExtend = forward ? 0.0f : shiftAmount;
                    boolean isShiftedKeylineExtraSmall = index >= startShiftItem && index <= endShiftItem;
                    float shiftedLeftPosition = forward ? shiftedLocation + shiftAmount : shiftedLocation - shiftAmount;
                    float shiftedMask = originalKeyline.size;
                    // The step offset is how far the moved item passes a bound: going forward, how
                    // much its far edge exceeds maxItemSize; going backward, how far its near edge
                    // drops below 0. Forward with location 90, size 20, shift 10 and max 100 gives
                    // centre 100, edge 110 and offset 10.
                    builder.addKeyline(shiftedLeftPosition, originalKeyline.crossOffset, shiftedMask, isShiftedKeylineExtraSmall, isOriginalAnchor, Math.abs(forward ? Math.max(0.0f, (shiftedMask / 2.0f) + shiftedLeftPosition - maxItemSize) : Math.min(0.0f, shiftedLeftPosition - (shiftedMask / 2.0f))), shiftedLeftShrinkExtend, shiftedRightShrinkExtend);
                }
            }
            return builder.build();
        }

        float shiftLeftPosition;
        ArrayList<Keyline> originalKeylines = new ArrayList<>(keylines);
        KeylineBuilder builder = new KeylineBuilder(maxItemSize, maxItemCrossSize);
        int anchorCount = 0;
        for (Keyline keyline : keylines) {
            if (keyline.isAnchor) {
                anchorCount++;
            }
        }
        // The shift is shared evenly as shrinkage among non-anchor items: shifting by 30 with five
        // items, two of them anchors, shrinks each of the other three by 10.
        float shrinkStep = shiftAmount / (keylines.size() - anchorCount);
        if (forward) {
            shiftLeftPosition = shiftAmount;
        } else {
            shiftLeftPosition = 0.0f;
        }
        for (int index = 0; index < originalKeylines.size(); index++) {
            Keyline originalKeyline = originalKeylines.get(index);
            if (originalKeyline.isAnchor) {
                builder.addKeyline(originalKeyline.location, originalKeyline.crossOffset, originalKeyline.size, false, true, originalKeyline.stepOffset, 0.0f, 0.0f);
            } else {
                boolean isToKeylineExtraSmall = index >= startShiftItem && index <= endShiftItem;
                float shrunkItemSize = originalKeyline.size - shrinkStep;
                float shrunkItemCrossSize = CurveUtils.apply(shrunkItemSize, maxItemCrossSize, shiftProgress);
                // Non-anchor items are packed edge to edge, starting at shiftAmount when moving
                // forward and at 0 otherwise. Anchors keep their old location and do not advance
                // this running position.
                float newKeylineLocation = (shrunkItemSize / 2.0f) + shiftLeftPosition;
                float totalShrinkExtend = Math.abs(newKeylineLocation - originalKeyline.location);
                builder.addKeyline(newKeylineLocation, shrunkItemCrossSize, shrunkItemSize, isToKeylineExtraSmall, false, originalKeyline.stepOffset, forward ? totalShrinkExtend : 0.0f, forward ? 0.0f : totalShrinkExtend);
                shiftLeftPosition += shrunkItemSize;
            }
        }
        return builder.build();
    }

    public final ItemWindow getLastKeyline() {
        return this.rightKeylines.get(this.rightKeylines.size() - 1);
    }

    /**
     * Returns the arrangement for a focal point: the stored default between the two boundaries,
     * otherwise a linear blend of two adjacent arrangements from the nearer side's list. Both
     * neighbours must share the same offset and item count; if they don't, it reports an illegal
     * state and returns null.
     */
    public final ItemWindow interpolateState(float focalPoint, float shift, float maxScroll) {
        float offsetStep;
        List<ItemWindow> keylines;
        float[] offsets;
        float boundaryLeft = (shift + this.leftOffsetStep);
        float boundaryRight = (maxScroll - this.rightOffsetStep);
        float focalItemSize = getFirstKeyline().getStartItem().startEdge;
        float anchorItemSize = getLastKeyline().getStartItem().endEdge;
        // When a side's step equals the edge size of the start item in that side's outermost
        // arrangement, that boundary moves inward by the same amount.
        if (this.leftOffsetStep == focalItemSize) {
            boundaryLeft += focalItemSize;
        }
        if (this.rightOffsetStep == anchorItemSize) {
            boundaryRight -= anchorItemSize;
        }
        if (focalPoint < boundaryLeft) {
            // Rescaled so that a focal point at shift maps to 1 and one at boundaryLeft maps to 0.
            // The right side maps boundaryRight to 0 and maxScroll to 1.
            focalPoint = AnimationUtils2.mapRange(1.0f, 0.0f, shift, boundaryLeft, focalPoint);
            keylines = this.leftKeylines;
            offsets = this.leftOffsets;
        } else if (focalPoint > boundaryRight) {
            focalPoint = AnimationUtils2.mapRange(0.0f, 1.0f, boundaryRight, maxScroll, focalPoint);
            keylines = this.rightKeylines;
            offsets = this.rightOffsets;
        } else {
            return this.keylines;
        }
        int keylinesCount = keylines.size();
        int leftKeylineIndex = 0;
        float previousOffset = offsets[leftKeylineIndex];

        float[] tuple = {0.0f, 0.0f, 0.0f};
        // Finds the first offset at or above the mapped value and the fraction within that
        // segment. Offsets [0, 0.4, 1.0] and value 0.7 give neighbours 1 and 2 and fraction (0.7 -
        // 0.4) / 0.6 = 0.5. If no offset is reached, the tuple stays zero and entry 0 is blended
        // with itself.
        for (int i = 1; i < keylinesCount; i++) {
            float currentOffset = offsets[i];
            if (focalPoint <= currentOffset) {
                tuple[0] = AnimationUtils2.mapRange(0.0f, 1.0f, previousOffset, currentOffset, focalPoint);
                tuple[1] = (float) (i - 1);
                tuple[2] = (float) i;
                break;
            }
            previousOffset = currentOffset;
        }
        ItemWindow leftKeyline = keylines.get((int) tuple[1]);
        ItemWindow rightKeyline = keylines.get((int) tuple[2]);
        offsetStep = tuple[0];
        if (leftKeyline.offset == rightKeyline.offset) {
            List<Keyline> leftItems = leftKeyline.items;
            List<Keyline> rightItems = rightKeyline.items;
            if (leftItems.size() == rightItems.size()) {
                ArrayList<Keyline> keylines2 = new ArrayList<>();

                for (int idx = 0; idx < leftItems.size(); idx++) {
                    Keyline leftItem = leftItems.get(idx);
                    Keyline rightItem = rightItems.get(idx);
                    // Every field is blended with the same fraction. Blended keylines are never
                    // anchors, and their step and shrink values are zero.
                    keylines2.add(new Keyline(AnimationUtils2.lerp(leftItem.focalLocation, rightItem.focalLocation, offsetStep), AnimationUtils2.lerp(leftItem.location, rightItem.location, offsetStep), AnimationUtils2.lerp(leftItem.crossOffset, rightItem.crossOffset, offsetStep), AnimationUtils2.lerp(leftItem.size, rightItem.size, offsetStep), false, 0.0f, 0.0f, 0.0f));
                }
                int lerpStartIndex = AnimationUtils2.lerpInt(leftKeyline.startIndex, offsetStep, rightKeyline.startIndex);
                int lerpEndIndex = AnimationUtils2.lerpInt(leftKeyline.endIndex, offsetStep, rightKeyline.endIndex);
                return new ItemWindow(leftKeyline.offset, keylines2, lerpStartIndex, lerpEndIndex, leftKeyline.totalCount);
            }
            ErrorLog.illegalState("Keylines being linearly interpolated must have the same number of keylines.");
            return null;
        }
        ErrorLog.illegalState("Keylines being linearly interpolated must have the same item size.");
        return null;
    }

    /**
     * The last entry of the left list is the outermost start arrangement; getLastKeyline is its
     * mirror on the right list.
     */
    public final ItemWindow getFirstKeyline() {
        return this.leftKeylines.get(this.leftKeylines.size() - 1);
    }
}
