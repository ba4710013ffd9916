package unnamed;

/**
 * Single-method callback that receives a SpdbManager and returns any result.
 */
public interface ResultHandler3 {
    Object onResult(SpdbManager spdbManagerNew);
}
