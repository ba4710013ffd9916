/*
 * Produces a value for the owning facade each time invoke is called: kind 0 gives a fresh
 * FileClassFacadeData, and every other kind gives a class loader for the owner's jClass.
 */
package unnamed;

public final class LazyProvider implements Provider4 {
    public final int kind;
    public final FileClassFacade owner;

    public LazyProvider(FileClassFacade fileClassFacade, int i) {
        this.kind = i;
        this.owner = fileClassFacade;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new FileClassFacadeData(this.owner);
            default:
                return ReflectClassUtil.getSafeClassLoader(this.owner.jClass);
        }
    }
}
