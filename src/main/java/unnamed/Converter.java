package unnamed;

public interface Converter {
    public ConvertedValue convert(Object value);
}
