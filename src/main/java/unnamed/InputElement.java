/*
 * Concrete form control that renders itself as an HTML string. The constructor fixes name, value,
 * id and checked state, while type, options, hint, the disabled and read-only flags and role stay
 * mutable fields. toHtml and toHtmlWithoutValue branch on InputType the same way: UNKNOWN becomes
 * an HTML comment, PLAIN_TEXT a paragraph or nothing, and every other type an input tag.
 */
package unnamed;

import com.selvalix.spdb.iface.constants.IdentityRole;

import java.util.concurrent.atomic.AtomicInteger;

public final class InputElement extends FormElement {

    public InputType type;
    public final String uniqueName;
    public final String value;
    /**
     * Nullable Boolean: only Boolean.TRUE emits the checked attribute, so null and FALSE render
     * the same.
     */
    public final Boolean checked;
    public final String id;
    public String[] options = null;
    public String hint;
    public boolean disabled;
    public boolean readOnly;
    public IdentityRole role;

    public InputElement(AtomicInteger count, Object owner, String label, String id, InputType type, String name, String value, Boolean checked) {
        super(owner, label);

        this.type = type;
        // The name is suffixed with the counter's current value, which is read but not advanced
        // here; name "email" with count 3 becomes "email-3".
        this.uniqueName = name + "-" + count.get();
        this.value = value;
        this.checked = checked;
        this.id = id;
    }

    @Override
    public String getName() {
        return uniqueName;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public IdentityRole getRole() {
        return role;
    }

    @Override
    public InputType getType() {
        return type;
    }

    @Override
    public String[] getOptions() {
        return options;
    }

    @Override
    public String toHtml() {
        final StringBuilder html = new StringBuilder();

        if (type == InputType.UNKNOWN) {
            html.append("<!-- Unknown element:{ name='").append(uniqueName);
            html.append("' id='").append(id);
            html.append("' value='").append(value);
            html.append("' isChecked='").append(checked).append("' } -->");
        } else if (type == InputType.PLAIN_TEXT) {
            html.append("<p>");
            html.append(value);
            html.append("</p>");
        } else {
            html.append("<input type='").append(type.value).append("' ");
            if (Boolean.TRUE.equals(checked)) {
                html.append("checked='checked' ");
            }
            html.append("name='").append(uniqueName).append("' ");
            html.append("id='").append(id).append("' ");
            html.append("value='").append(value).append("' ");
            html.append("class='").append(type.value).append("' ");

            html.append(">");

            // Checkbox and radio inputs are followed by their value as visible text after the tag.
            if (type == InputType.CHECKBOX || type == InputType.RADIO) {
                html.append(value);
            }
        }

        return html.toString();
    }

    /**
     * Produces the same output as toHtml except that the input tag drops its value attribute and
     * PLAIN_TEXT yields an empty string. The UNKNOWN comment and the trailing checkbox or radio
     * text still include the value.
     */
    @Override
    public String toHtmlWithoutValue() {
        final StringBuilder html = new StringBuilder();

        if (type == InputType.UNKNOWN) {
            html.append("<!-- Unknown element:{ name='").append(uniqueName);
            html.append("' id='").append(id);
            html.append("' value='").append(value);
            html.append("' isChecked='").append(checked).append("' } -->");
        } else if (type != InputType.PLAIN_TEXT) {
            html.append("<input type='").append(type.value).append("' ");
            if (Boolean.TRUE.equals(checked)) {
                html.append("checked='checked' ");
            }
            html.append("name='").append(uniqueName).append("' ");
            html.append("id='").append(id).append("' ");
            html.append("class='").append(type.value).append("' ");

            html.append(">");

            if (type == InputType.CHECKBOX || type == InputType.RADIO) {
                html.append(value);
            }
        }

        return html.toString();
    }
}
