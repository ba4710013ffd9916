/*
 * Turns BaseHandler into a request handler. Its prepare step does nothing and its no-result
 * factory returns null. Its instance factory wraps the given type, items and list together with an
 * empty list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRequestHandler extends BaseHandler {
    @Override
    public void onPrepare(NameValue nameValue, ArrayList list) {
    }

    @Override
    public final KotlinClass createNoResult() {
        return null;
    }

    @Override
    public final ResolvedInstance createInstance(Request request, ArrayList list, AbstractType type, List items) {
        return new ResolvedInstance(type, items, list, EmptyCollections.LIST);
    }

    public BaseRequestHandler(AppPickerController controller, Options options) {
        super(controller, options);
    }
}
