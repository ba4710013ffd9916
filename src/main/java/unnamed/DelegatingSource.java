package unnamed;

public final class DelegatingSource implements HostContainer {
    public final Group source;

    public DelegatingSource(Group source) {
        source.getClass();
        this.source = source;
    }
}
