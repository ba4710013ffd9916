/*
 * Abstract base for form controls that holds an owner object and a mutable label, and requires
 * subclasses to supply name, value, role, input type, options and two HTML renderings.
 */
package unnamed;

import com.selvalix.spdb.iface.constants.IdentityRole;

public abstract class FormElement {

    public final Object owner;
    public String label;

    public FormElement(Object owner, String label) {
        this.owner = owner;
        this.label = label;
    }

    public abstract String getName();

    public abstract String getValue();

    public abstract String toHtml();

    public abstract String toHtmlWithoutValue();

    public abstract IdentityRole getRole();

    public abstract InputType getType();

    public abstract String[] getOptions();
}
