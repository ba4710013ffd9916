/*
 * Edits the name and icon type of an SPItemsGroup within the SPItemFragment editing flow. onAttach
 * injects the base class's dependencies from the app component. The group field caches the item:
 * it is loaded in onCreate in edit mode or in startEdit, and cleared by endEdit. onCreateInnerView
 * builds the form and calls startEdit, and updateWithSPItem copies a group into the fields and
 * iconType. The icon picker writes iconType back. saveSPItem reads the form through readGroup,
 * checks the name and stores the result with a VaultTask.
 */
package unnamed

import com.cyvatro.android.model.SPItem
import com.cyvatro.android.model.SPItemsGroup
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.cyvatro.android.widget.SpTextInputEditText
import com.cyvatro.android.widget.SpTextInputLayout
import com.cyvatro.android.dialogs.listdialog.SpListDialog
import com.cyvatro.android.fragment.SPItemFragment
import com.cyvatro.android.fragment.SPItemFragment_MembersInjector

class GroupEditFragment : SPItemFragment<SPItemsGroup>() {

    lateinit var nameEdit:SpTextInputEditText
    lateinit var iconInputLayout:SpTextInputLayout
    lateinit var iconEdit:SpTextInputEditText
    /**
     * The group as loaded when editing began, used as the baseline by isUnsavedChangesExists.
     */
    var group: SPItemsGroup? = null
    /**
     * The chosen group type id; it keeps -106 until updateWithSPItem or the picker sets it, and
     * readGroup copies it into the saved group.
     */
    var iconType: Long = -106L


    override fun onAttach(context: Context) {
        super.onAttach(context)

        VisibilityPropagation.appComponent(context).also {
            // These injections must precede any use by the base class or this class, such as
            // spAppManager in saveSPItem and spitemDrawables in updateIcon.
            SPItemFragment_MembersInjector.injectConfirmDeleteDialogHelper(this, it.confirmDeleteDialogHelperProvider.get())
            SPItemFragment_MembersInjector.injectMenuIconsHelper(this, it.menuIconsHelperProvider.get())
            SPItemFragment_MembersInjector.injectSpAppManager(this, it.spAppManagerProvider.get())
            SPItemFragment_MembersInjector.injectSpItemManager(this, it.spItemManagerProvider.get())
            SPItemFragment_MembersInjector.injectAndroidAppLauncher(this, it.androidAppLauncherProvider.get())
            SPItemFragment_MembersInjector.injectSyncManager(this, it.syncManagerProvider.get())
            SPItemFragment_MembersInjector.injectSharedItemManager(this, it.sharedItemManagerProvider.get())
            SPItemFragment_MembersInjector.injectSpitemDrawables(this, it.sPItemsDrawablesProvider.get())
            SPItemFragment_MembersInjector.injectContactlessAutofillManager(this, it.contactlessAutofillManagerProvider.get())
            SPItemFragment_MembersInjector.injectAutofillEnableWorkflow(this, it.autofillEnableWorkflowProvider.get())
            SPItemFragment_MembersInjector.injectSettingsPref(this, it.settingsPrefProvider.get())
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (editMode && group == null) {
            group = getSPItem()
        }
    }

    /**
     * In edit mode there are unsaved changes unless the original group exists and its name and
     * icon type both match the edited values.
     */
    override fun isUnsavedChangesExists(): Boolean {
        return if (editMode) {
            val original = group
            if (original != null) {
                // Example: a group named "Work" with icon 3 and a form showing "Work" with
                // iconType 3 gives false; renaming it to "Work2" gives true. In edit mode a null
                // group also counts as unsaved.
                val readedName = nameEdit.text?.toString()
                if (original.name == readedName && original.icon == iconType) {
                    return false
                }
            }
            true
        } else false
    }

    override fun doAfterEndEdit() {
    }

    override fun endEdit() {
        // Cleared so the next startEdit reloads the group from the item.
        group = null
        super.endEdit()
    }

    override fun onCreateInnerView(
        inflater:LayoutInflater,
        container:ViewGroup,
        savedInstanceState: Bundle?
    ): View {
        val realView = inflater.inflate(LayoutIds2.fragment_group, container, false) as ScrollView
        nameEdit = realView.findViewById(ViewIds.nameEditText) as SpTextInputEditText
        iconInputLayout = realView.findViewById(ViewIds.iconInputLayout) as SpTextInputLayout
        iconEdit = realView.findViewById(ViewIds.iconEditText) as SpTextInputEditText
        // The field cannot be typed in; tapping it or its start icon opens the picker instead.
        iconEdit.setEditable(false)
        iconEdit.setClickable(true)
        iconEdit.setOnClickListener { showIconPicker() }
        iconInputLayout.setStartIconOnClickListener { showIconPicker() }

        ActivityInitializer.initialize(realView)
        // Called only after the three views are assigned, because startEdit then touches nameEdit.
        startEdit()
        return realView
    }

    override fun saveSPItem(): SPItem {

        val spdbManager = spAppManager.getSpdbManager()
        // readGroup writes the current form values into the item from getSPItem, so validation and
        // saving see the edits.
        val groupTo = readGroup()


        val name = groupTo.name
        if (name == null || name.isBlank()) {
            // A null or blank name is passed to throwValidationError with the provide_group_name
            // message.
            throwValidationError(getString(StringResourceIds.provide_group_name))
        }
        // Example: a group with id 0 is treated as new and gets the could-not-create
        // message.
        val isNew = groupTo.isNew() || groupTo.id <=0
        val message = when (isNew){
            true -> getString(StringResourceIds.could_not_create_group)
            else -> getString(StringResourceIds.could_not_save_group)
        }
        // Without an SPDB manager nothing can be saved, so the chosen message is thrown as a
        // SimpleSaveAccountException, as is a failed save.
        if(spdbManager == null){
            throw SimpleSaveAccountException(message)
        }
        try {
            // The task's result is cast to SPItem, so any other result type throws
            // ClassCastException.
            return VaultTask(isNew,spdbManager,groupTo,message, spItemManager).execute() as SPItem
        } catch (e: TextResource) {
            throw SimpleSaveAccountException(message, e)
        }
    }


    override fun startEdit() {
        if (group == null) {
            group = getSPItem()
        }
        super.startEdit()
        // Needed when startEdit runs before onCreateInnerView has assigned nameEdit.
        if (::nameEdit.isInitialized) {
            ParcelWriter.setFocused(
                nameEdit,
                false
            )
        }
    }

    override fun updateWithSPItem(accountInfo: SPItemsGroup) {
        val group = accountInfo as SPItemsGroup
        // iconType is set before updateIcon so the label and drawable match the loaded group.
        iconType = group.icon
        nameEdit.setText(group.name)
        updateIcon()
    }

    fun updateIcon() {
        this.iconEdit.setText(
            with(ItemGroupType.fromId(iconType)) {
                if (this != null) getString(nameResId) else getString(
                    StringResourceIds.unknown
                )
            }
        )

        this.iconInputLayout.startIconDrawable = requireContext().let {
            // The drawable is copied with newDrawable().mutate() so that clearing the tint below
            // does not change a shared drawable. Without a constant state the icon itself is used,
            // and a null icon leaves no start icon.
            val icon = spitemDrawables.getGroupIcon(it, iconType.toInt())
            icon
                ?.constantState
                ?.newDrawable()
                ?.mutate()
                ?: icon
        }

        // The tint is cleared so the group icon keeps its own colors.
        this.iconInputLayout.setStartIconTintList(null)
    }

    fun readGroup(): SPItemsGroup {
        val group: SPItemsGroup = getSPItem()
        with(group) {
            // Note that this edits the item returned by getSPItem in place before returning it.
            name = this@GroupEditFragment.nameEdit?.text?.toString()
            icon = this@GroupEditFragment.iconType
        }

        return group
    }

    /**
     * Without a context nothing is shown and the result is null.
     */
    fun showIconPicker() = getContext()?.let { context ->
        val initialIconType = this.iconType
        val dialogCallback = SpListDialog.OnItemSelectedListener<ItemGroupType> { selected ->
            iconType = selected.groupId.toLong()
            updateIcon()
        }
        val listItems = ItemGroupType.values().toList()
        val initialSelection: ItemGroupType? = ItemGroupType.fromId(initialIconType)

        val builder = SpListDialog.builder<ItemGroupType>(context)
        builder.setTitle(context.getString(StringResourceIds.select_group_type))
        builder.setItems(listItems)
        // The search predicate passed here is true for values above 7.
        builder.setShowSearch { it > 7 }
        builder.setStringConverter { context.getString(it.nameResId) }
        builder.setIconConverter { spitemDrawables.getGroupIcon(context, it.groupId) }
        // The current type is preselected, or none when fromId returns null.
        builder.setSelectedItem(initialSelection)
        builder.setOnItemSelectedListener(dialogCallback)
        builder.build().show()
    }
}
