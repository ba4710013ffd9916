package unnamed;

public final class VisibilityFlag implements VisibilityProvider
{
    public final boolean visible;
    
    public VisibilityFlag(final boolean visible) {
        this.visible = visible;
    }
    
    @Override
    public final boolean isVisible() {
        return this.visible;
    }
}
