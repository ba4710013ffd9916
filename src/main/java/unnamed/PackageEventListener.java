package unnamed;

public interface PackageEventListener {
    void onResult(LoadEvent loadEvent);
}
