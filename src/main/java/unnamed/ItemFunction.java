/*
 * Chooses the loader by kind: 0 uses loadWebAccount and every other value uses loadAppAccountById.
 * The entry comes back as a plain Object for the consumer to cast.
 */
package unnamed;

import com.cyvatro.android.SPDBManager;

import java.util.function.LongFunction;

/**
 * Reloads an account entry by id after LoginSaver has saved it. Kind 0 loads a web account, 1 an
 * app account.
 */
public final class ItemFunction implements LongFunction<Object> {
    public final SPDBManager manager;
    public final int kind;

    public ItemFunction(SPDBManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public Object apply(long id) {
        return kind == 0 ? manager.loadWebAccount(id) : manager.loadAppAccountById(id);
    }
}
