/*
 * Overrides a, b and c of ex4 with empty bodies, so those callbacks do nothing.
 */
package unnamed;

public final class NoOpTransitionListener extends ex4 {
    @Override
    public final void a(int i) {
    }

    @Override
    public final void b(int i, float f, int i1) {
    }

    @Override
    public final void c(int i) {
    }
}
