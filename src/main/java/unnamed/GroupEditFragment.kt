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

class GroupEditFragment : AbstractItemEditorFragment<SPItemsGroup>() {

    lateinit var nameEdit:SpTextInputEditText
    lateinit var iconInputLayout:SpTextInputLayout
    lateinit var iconEdit:SpTextInputEditText
    var group: SPItemsGroup? = null
    /**
     * Held apart from the group so picker choices change the group only when readGroup copies them
     * in.
     */
    var iconType: Long = -106L


    override fun onAttach(context: Context) {
        super.onAttach(context)

        VisibilityPropagation.appComponent(context).also {
            accountDialogs = it.accountDialogsProvider.get()
            toolbarMenuHelper = it.toolbarMenuHelperProvider.get()
            appManager = it.spAppManagerProvider.get()
            itemManager = it.spItemManagerProvider.get()
            keyManager = it.keyManagerProvider.get()
            lockHelper = it.lockHelperProvider.get()
            sharedItemManager = it.sharedItemManagerProvider.get()
            editorHelper = it.itemIconProvider.get()
            sessionTimer = it.sessionTimerProvider.get()
            vaultRepository = it.vaultRepositoryProvider.get()
            passwordGenerator = it.passwordGeneratorProvider.get()
            settingsPref = it.settingsPrefProvider.get()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // In edit mode the group is taken from the item once, unless it is already set.
        if (editMode && group == null) {
            group = requireItem().accountInfo as SPItemsGroup
        }
    }

    override fun isNewItem(): Boolean = true

    /**
     * In edit mode a lock is required unless the original group exists and its name and icon type
     * both match the edited values.
     */
    override fun isLockRequired(): Boolean {
        return if (editMode) {
            val original = group
            if (original != null) {
                val readed = readGroup()
                if (original.name == readed.name && original.iconType == readed.iconType) {
                    return false
                }
            }
            true
        } else false
    }

    override fun onDataChanged() {
    }

    override fun leaveEditMode() {
        // Cleared so the next startEditing reloads the group from the item.
        group = null
        super.leaveEditMode()
    }

    override fun createContentView(
        inflater:LayoutInflater,
        container:ViewGroup
    ): View {
        val realView = inflater.inflate(LayoutIds2.fragment_group, container, false) as ScrollView
        nameEdit = realView.findViewById(ViewIds.nameEditText) as SpTextInputEditText
        iconInputLayout = realView.findViewById(ViewIds.iconInputLayout) as SpTextInputLayout
        iconEdit = realView.findViewById(ViewIds.iconEditText) as SpTextInputEditText
        // The icon cannot be typed; tapping the field or its start icon opens the picker.
        iconEdit.setEditable(false)
        iconEdit.setClickable(true)
        iconEdit.setOnClickListener { showIconPicker() }
        iconInputLayout.setStartIconOnClickListener { showIconPicker() }

        ActivityInitializer.initialize(realView)
        startEditing()
        return realView
    }

    override fun createSaver(): VaultOperationTarget {

        val spdbManager = appManager.getSpdbManager()
        val groupTo = readGroup()


        val name = groupTo.name
        // A null or blank name is passed to fail before any save task is built.
        if (name == null || name.isBlank()) {
            fail(getString(StringResourceIds.provide_group_name))
        }
        // Example: a group with accountInfoId 0 is treated as new and gets the could-not-create
        // message.
        val isNew = groupTo.b() || groupTo.accountInfoId <=0
        val message = when (isNew){
            true -> getString(StringResourceIds.could_not_create_group)
            else -> getString(StringResourceIds.could_not_save_group)
        }
        // Without an SPDB manager nothing can be saved, so the chosen message is thrown as a
        // TextResource.
        if(spdbManager == null){
            throw TextResource(message)
        }
        return VaultTask(isNew,spdbManager,groupTo,message, itemManager)
    }


    override fun startEditing() {
        if (group == null) {
            group = requireItem().accountInfo as SPItemsGroup
        }
        super.startEditing()
        // Needed when startEditing runs before createContentView has assigned nameEdit.
        if (::nameEdit.isInitialized) {
            ParcelWriter.setFocused(
                nameEdit,
                false
            )
        }
    }

    override fun loadItem(accountInfo: SPItem) {
        val group = accountInfo as SPItemsGroup
        iconType = group.iconType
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
            // The drawable is copied and mutated so the tint change below affects only this copy;
            // without a constant state the original is used.
            val icon = editorHelper.getGroupIcon(it, iconType.toInt())
            icon
                ?.constantState
                ?.newDrawable()
                ?.mutate()
                ?: icon
        }

        // Clearing the tint keeps the group icon in its own colors.
        this.iconInputLayout.startIconTintList = null
    }

    fun readGroup(): SPItemsGroup {
        // The edited name and icon type are written into the item's own Group, and that same
        // object is returned.
        val group: SPItemsGroup = (requireItem().accountInfo as SPItemsGroup)
        with(group) {
            name = this@GroupEditFragment.nameEdit?.text?.toString()
            iconType = this@GroupEditFragment.iconType
        }

        return group
    }

    /**
     * Returns null when the fragment has no context.
     */
    fun showIconPicker() = getContext()?.let { context ->
        val initialIconType = this.iconType
        // The picker starts at the current icon type; a selection updates iconType and refreshes
        // the field.
        val dialogCallback = ActionModeDialog(context, initialIconType) { selectedType ->
            iconType = selectedType
            updateIcon()
        }
        val listItems = GroupTypeList.types.toList()
        // Null when the current id matches no ItemGroupType.
        val initialSelection: ItemGroupType? = ItemGroupType.fromId(initialIconType)
        val clickMapper = ItemDisplayMapper(dialogCallback)
        val updateMapper = ItemDisplayMapper(dialogCallback)

        val builder = DialogBuilder(context)
        builder.title = context.getString(StringResourceIds.select_group_type)
        builder.setItems(listItems)
        builder.positiveButton = CompatAdapter(7)
        builder.negativeButton = CompatAdapter(8)
        builder.neutralButton = clickMapper
        builder.listener = updateMapper
        builder.customView = initialSelection
        builder.dismissConfig = CompatAdapter(9)
        builder.animationConfig = ItemDisplayMapper(dialogCallback)
        builder.build().show()
    }
}
