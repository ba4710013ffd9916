/*
 * Serves three roles chosen by constructor and caller. It moves a timeline to a target weekday,
 * records a view's left and top as a point, and prints its two ints as "<a b>" when kind is 1. The
 * two int fields hold either ordinal and weekday or x and y, depending on the role.
 */
package unnamed;

import android.view.View;

public final class DayOfWeekAdjuster implements TransformHook {
    public int ordinalWeek;
    public int dayValue;
    public final int kind;

    /**
     * This constructor always sets kind 4 and stores the weekday's numeric value as the target.
     */
    public DayOfWeekAdjuster(int ordinal, WeekDay dayOfWeek) {
        this.kind = 4;
        SourceUtils.checkNotNull(dayOfWeek, "dayOfWeek");
        ordinalWeek = ordinal;
        dayValue = dayOfWeek.getValue();
    }

    public DayOfWeekAdjuster(int ordinalWeek, int dayValue, int kind) {
        this.kind = kind;
        this.ordinalWeek = ordinalWeek;
        this.dayValue = dayValue;
    }

    public DayOfWeekAdjuster(int kind) {
        this.kind = kind;
    }

    /**
     * For an ordinal below 2 a matching day returns the timeline unchanged. An even ordinal moves
     * forward and an odd one moves back, by 1 to 7 days. Forward with current 3 and target 5 gives
     * a diff of -2, so 2 days are added; with current 5 and target 3, 5 days are added. With
     * ordinal 2 and equal days, 7 days are added. Back with ordinal 1, current 5 and target 3
     * subtracts 2 days.
     */
    @Override
    public TimelineBuilder apply(TimelineBuilder timeline) {
        int target = dayValue;
        int current = timeline.get(DateField.DAY_OF_WEEK);
        int ordinal = ordinalWeek;
        if (ordinal < 2 && current == target) {
            return timeline;
        }
        if ((ordinal & 1) == 0) {
            int diff = current - target;
            return timeline.plus(diff >= 0 ? 7 - diff : -diff, DateUnit.DAYS);
        }
        int diff = target - current;
        return timeline.minus(diff >= 0 ? 7 - diff : -diff, DateUnit.DAYS);
    }

    /**
     * Overwrites the two weekday fields with the view's left and top, so the same instance must
     * not be used as a date adjuster afterwards.
     */
    public void captureBounds(androidx.recyclerview.widget.l l1) {
        View view = l1.a;
        this.ordinalWeek = view.getLeft();
        this.dayValue = view.getTop();
        view.getRight();
        view.getBottom();
    }

    public Point2 toPoint() {
        return new Point2(ordinalWeek, dayValue);
    }

    @Override
    public String toString() {
        // For kind 1 the builder holds '<', the first field and a space, and
        // StringUtils5.finishWith receives the second field and '>'; other kinds use Object's
        // default text.
        switch (kind) {
            case 1:
                StringBuilder builder = new StringBuilder("<");
                builder.append(ordinalWeek);
                builder.append(' ');
                return StringUtils5.finishWith(builder, dayValue, '>');
            default:
                return super.toString();
        }
    }
}
