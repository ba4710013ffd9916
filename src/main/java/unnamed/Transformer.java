package unnamed;

public interface Transformer {
    Object apply(Object arg0);
}
