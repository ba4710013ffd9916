package unnamed;

/**
 * Maps one CornerSize to another CornerSize. Implementations define the mapping.
 */
public interface Transformer2 {
    CornerSize transform(CornerSize cornerSize);
}
