/*
 * Function-reference object of arity 2 that builds channel segments. invoke takes a numeric id and
 * the previous segment, and returns a new SegmentNode linked to that segment on the same channel.
 */
package unnamed;

import java.util.Objects;

public final class CreateSegmentFunction extends FunctionReferenceBase implements ArityFunction {
    public static final CreateSegmentFunction instance = new CreateSegmentFunction(2, BufferedChannels.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    @Override
    public final Object invoke(Object id, Object prev) {
        // The id arrives boxed, so any Number is accepted and narrowed to a long.
        long id_ = ((Number) id).longValue();
        SegmentNode prev_ = (SegmentNode) prev;
        SegmentNode convert = BufferedChannels.NULL_SEGMENT;
        // requireNonNull throws when the previous segment has no channel, because the new segment
        // reuses it.
        return new SegmentNode(id_, prev_, Objects.requireNonNull(prev_.channel), 0);
    }

    public CreateSegmentFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
