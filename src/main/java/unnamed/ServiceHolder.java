/*
 * An eagerly created static instance holding a ConstantSupplier around one DefaultService.
 */
package unnamed;

public final class ServiceHolder {

    public static final ServiceHolder instance = new ServiceHolder();

    public final ConstantSupplier service = new ConstantSupplier(new DefaultService());

    public ServiceHolder() {
    }
}
