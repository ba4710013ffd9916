/*
 * Row model for one ignored autofill field: the package and field id identify the stored entry,
 * appLabel is the text to show, and selected is mutable checkbox state that starts false.
 */
package com.cyvatro.android.activity.autofill;

public class IgnoredFieldEntry {

    public final String packageName;

    public final String fieldId;

    public final String appLabel;

    public boolean selected;

    public IgnoredFieldEntry(String packageName, String fieldId, String appLabel) {
        this.packageName = packageName;
        this.fieldId = fieldId;
        this.appLabel = appLabel;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
