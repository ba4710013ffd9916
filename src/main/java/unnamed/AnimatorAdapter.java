/*
 * Wraps a HolderImpl and a Bytes value as a MacParameters, and each overridden getter returns its
 * stored value unchanged.
 */
package unnamed;

public final class AnimatorAdapter extends MacParameters {
    public final HolderImpl holder;
    public final Bytes info;

    public AnimatorAdapter(HolderImpl holder, Bytes info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public final Bytes getInfo() {
        return info;
    }

    @Override
    public final Holder getHolder() {
        return holder;
    }
}
