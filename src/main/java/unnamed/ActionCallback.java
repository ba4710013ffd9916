/*
 * Routes one value from a single-argument callback into a ConfigEditor, with the kind fixed at
 * construction choosing which editor field receives it.
 */
package unnamed;

import kotlin.Unit;
import com.cyvatro.android.formats.Formats;
import kotlin.jvm.functions.Function1;

public final class ActionCallback
        implements Function1 {
    public final int kind;
    public final ConfigEditor target;

    public ActionCallback(ConfigEditor editor, int id) {
        this.kind = id;
        this.target = editor;
    }

    /**
     * Kind 0 stores the Config as the selection, shows it with the local date format and returns
     * null. Kinds 1 and 2 and any other kind set the first, second or third input from a String
     * and return Unit.
     */
    @Override
    public final Object invoke(Object obj) {
        Unit emptyResult = Unit.INSTANCE;
        ConfigEditor editor = this.target;
        switch (this.kind) {
            case 0:
                editor.selectedConfig = (Config) obj;
                editor.configLabel.setText(((Config) obj).format(Formats.INSTANCE.getLocalDateFormatter()));
                return null;
            case 1:
                editor.firstInput.setValue((String) obj);
                return emptyResult;
            case 2:
                editor.secondInput.setValue((String) obj);
                return emptyResult;
            default:
                editor.thirdInput.setValue((String) obj);
                return emptyResult;
        }
    }

}
