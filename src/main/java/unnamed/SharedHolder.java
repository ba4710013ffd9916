/*
 * Interface constant that gives every implementor access to one SharedObject, created when the
 * interface is initialized.
 */
package unnamed;

public interface SharedHolder {
	SharedObject INSTANCE=new SharedObject();
}
