package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder of a config, item list, policy and label in final fields; the list is stored as given,
 * not copied.
 */
public final class ResultBundle {
    public static final int ZERO = 0;
    public final ResultConfig config;
    public final List items;
    public final ResultPolicy policy;
    public final String label;

    static {
        Collections.unmodifiableList(new ArrayList());
    }

    public ResultBundle(ResultConfig config, List items, ResultPolicy policy, String label) {
        this.config = config;
        this.items = items;
        this.policy = policy;
        this.label = label;
    }
}
