package unnamed;

/**
 * Функция от одного аргумента.
 */
public interface ObjectFunction {

    /**
     * Takes one argument of any type and returns a result of any type.
     */
    Object apply(Object obj);
}
