/*
 * Plain JUnit checks of FieldTypeDetector.refineType, which takes an InputType and three strings.
 * It turns TEXT or UNKNOWN into PASSWORD when a string says password, keeps other types, and
 * returns null for a null type.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The accessibility autofill's second look at a field: a free-text field that says "password"
 * (and not user, search or code) is taken for a password field.
 */
public class FieldTypeDetectorTest {

    @Test
    public void freeTextFieldNamedPasswordBecomesPassword() {
        assertSame(InputType.PASSWORD, FieldTypeDetector.refineType(null, InputType.TEXT, null, "Password"));
        // The word may come from the first string alone, with the type UNKNOWN and the other
        // strings empty or null.
        assertSame(InputType.PASSWORD, FieldTypeDetector.refineType("pwd", InputType.UNKNOWN, "", null));
    }

    @Test
    public void typedFieldsAndUserSearchOrCodeWordsKeepTheType() {
        assertSame(InputType.EMAIL, FieldTypeDetector.refineType(null, InputType.EMAIL, null, "Password"));
        assertSame(InputType.NUMBER, FieldTypeDetector.refineType("pin", InputType.NUMBER, null, null));
        // Each of these also contains a user, search or code word, so the type stays TEXT despite
        // the password word.
        assertSame(InputType.TEXT, FieldTypeDetector.refineType(null, InputType.TEXT, null, "User password"));
        assertSame(InputType.TEXT, FieldTypeDetector.refineType(null, InputType.TEXT, null, "Search passwords"));
        assertSame(InputType.TEXT, FieldTypeDetector.refineType(null, InputType.TEXT, null, "Passcode"));
        assertNull(FieldTypeDetector.refineType(null, null, null, "Password"));
    }
}
