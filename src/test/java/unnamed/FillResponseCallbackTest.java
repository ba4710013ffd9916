/*
 * Calls FillResponseCallback.setSaveInfo on a fresh FillResponse.Builder and reads back the
 * SaveInfo it set. The checks cover the data types, flags and required ids chosen from the form
 * type, the field count and whether a first-step login is known. saveInfo gives null whenever
 * setSaveInfo reports that it set nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.service.autofill.FillResponse;
import android.service.autofill.SaveInfo;
import android.view.autofill.AutofillId;

import com.cyvatro.android.autofill.legacy.FormType;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Which typed fields Android is asked to hand back for saving. */
@RunWith(RobolectricTestRunner.class)
public class FillResponseCallbackTest {

    private static SaveInfo saveInfo(FormType formType, boolean hasFirstStepLogin, int... ids) {
        ArrayList<AutofillId> fields = new ArrayList<>();
        for (int id : ids) {
            fields.add(new AutofillId(id));
        }
        FillResponse.Builder builder = new FillResponse.Builder();
        // build is reached only when setSaveInfo returned true, so a false result never yields a
        // SaveInfo.
        return FillResponseCallback.setSaveInfo(builder, fields, formType, hasFirstStepLogin) ? builder.build().getSaveInfo() : null;
    }

    @Test
    public void loginAndPasswordAreSavedTogetherAndAFirstStepLoginWithADelay() {
        SaveInfo both = saveInfo(FormType.ACCOUNT_LOGIN, false, 1, 2);
        // Two fields on a login form are saved as username and password together, and both are
        // required in the order given.
        assertEquals(SaveInfo.SAVE_DATA_TYPE_PASSWORD | SaveInfo.SAVE_DATA_TYPE_USERNAME, both.getType());
        assertEquals(SaveInfo.FLAG_SAVE_ON_ALL_VIEWS_INVISIBLE, both.getFlags());
        assertEquals(Arrays.asList(new AutofillId(1), new AutofillId(2)), Arrays.asList(both.getRequiredIds()));

        SaveInfo firstStep = saveInfo(FormType.ACCOUNT_LOGIN_1_STEP, false, 1);
        // A one-step login form adds FLAG_DELAY_SAVE to the usual flag.
        assertEquals(SaveInfo.FLAG_SAVE_ON_ALL_VIEWS_INVISIBLE | SaveInfo.FLAG_DELAY_SAVE, firstStep.getFlags());
    }

    @Test
    public void aLonePasswordIsSavedOnlyWhenTheFirstStepsLoginIsKnown() {
        assertEquals(SaveInfo.SAVE_DATA_TYPE_PASSWORD, saveInfo(FormType.ACCOUNT_LOGIN, true, 1).getType());
        // A single field counts as a password only when hasFirstStepLogin is true. Three fields,
        // or an empty list, leave nothing to save.
        assertEquals(null, saveInfo(FormType.ACCOUNT_LOGIN, false, 1));
        assertEquals(null, saveInfo(FormType.ACCOUNT_LOGIN, true, 1, 2, 3));
        assertFalse(FillResponseCallback.setSaveInfo(new FillResponse.Builder(), new ArrayList<>(), FormType.ACCOUNT_LOGIN, true));
    }
}
