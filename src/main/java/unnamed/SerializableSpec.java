package unnamed;

/**
 * Marker interface that adds no members of its own to SpecBase.
 */
public interface SerializableSpec extends SpecBase {
}
