/*
 * Editor screen for an identity bank account item. onAttach fills the editor's dependencies from
 * the application component. createContentView builds an ItemDetailView inside a scroll view,
 * binds the current item and records it as the baseline that the view's later data is compared
 * with. setItem and loadItem rebind that view, and buildItemToSave turns the view's contents into
 * an item through an ItemFactory.
 */
package unnamed;

import com.cyvatro.android.model.id.IdentityBankAccount;
import com.cyvatro.android.model.SPItem;
import com.cyvatro.android.R;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.data.SpItemManager;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.spsl.SharedItemManager;

public class ItemDetailFragment extends AbstractItemEditorFragment<IdentityBankAccount> {

    public ItemDetailView view;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Each collaborator is pulled from the component's providers here, before any view exists;
        // buildItemToSave later relies on appManager, itemManager and keyManager being set.
        AppComponentImpl component = AppComponents.from(context);
        editorSession = (EditorSession) component.editorSessionProvider.get();
        itemValidator = (ItemValidator) component.itemValidatorProvider.get();
        appManager = (SpAppManager) component.appManagerProvider.get();
        itemManager = (SpItemManager) component.itemManagerProvider.get();
        keyManager = (KeyManager) component.keyManagerProvider.get();
        iconRepository = (IconRepository) component.iconRepositoryProvider.get();
        sharedItemManager = (SharedItemManager) component.sharedItemManagerProvider.get();
        sharingStateHolder = (SharingStateHolder) component.sharingStateHolderProvider.get();
        editorTracker = (EditorTracker) component.editorTrackerProvider.get();
        attachmentStore = (AttachmentStore) component.attachmentStoreProvider.get();
        historyRepository = (HistoryRepository) component.historyRepositoryProvider.get();
        settingsPref = (SettingsPref) component.settingsPrefProvider.get();
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container) {
        ScrollView contentLayout = (ScrollView) inflater.inflate(R.layout.empty_scroll_view, container, false);
        view = new ItemDetailView(getActivity());
        View v = view.createView(inflater, container);
        contentLayout.addView(v);
        view.actionButton.setOnClickListener(new ClickHandler4(this, 6));
        // The same object becomes originalData, the baseline that isLockRequired compares against.
        view.bind(view.originalData = (IdentityBankAccount) requireItem());
        view.extraSection.setVisibility(View.GONE);
        return contentLayout;
    }

    @Override
    public final boolean isLockRequired() {
        // Returns true when the data now in the view differs from the baseline, checking the
        // account type first and then the whole item.
        IdentityBankAccount originalData = view.originalData;
        IdentityBankAccount newData = view.readData();
        if (!AppComponents.areEqual(originalData.accountType, newData.accountType)) {
            return true;
        }
        return !AppComponents.itemsEqual(originalData, newData);
    }

    @Override
    public final boolean isNewItem() {
        return true;
    }

    @Override
    public final SPItem buildItemToSave() {
        return view.buildItem(new ItemFactory(appManager.getSpdbManager(), itemManager, keyManager));
    }

    @Override
    public final void loadItem(SPItem item) {
        // Only rebinds the view; unlike setItem, it leaves originalData at the previous baseline.
        view.bind((IdentityBankAccount) item);
    }

    @Override
    public final void setItem(SPItem item) {
        IdentityBankAccount data = (IdentityBankAccount) item;
        this.item = data;
        // view stays null until createContentView runs, so an item set earlier is only stored here
        // and is bound when the view is built.
        if (view != null) {
            view.originalData = data;
            view.bind(data);
        }
    }

    @Override
    public final void onDataChanged() {
    }

    @Override
    public final void onEditModeChanged(boolean editable) {
        // Dereferences view, so this must not run before createContentView.
        view.setEditable(editable);
    }
}
