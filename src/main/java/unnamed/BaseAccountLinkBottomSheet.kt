/*
 * Provides a shared bottom sheet that runs one vault operation over a list of accounts, with
 * subclasses supplying dependencies, texts, the operation, the proceed check and a callback
 * registration. onAttach calls injectDependencies, onCreateView builds the frame and binding, and
 * onViewCreated fills the texts, sets up the list and wires the action button. A tap runs the
 * operation from getViewModel through VaultOperationWithWaitScreen, while operationRunning and the
 * shared state block a second start. On success the sheet restores its controls, notifies
 * SpItemManager of data changes and dismisses; on failure it only restores its controls.
 * onDestroyView clears the binding, so code that runs later must read it null-safely.
 */
package unnamed

import com.cyvatro.android.model.acc.AccountBase
import com.cyvatro.android.R
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager

import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen
import com.cyvatro.android.core.data.SpItemManager
import com.cyvatro.android.misc.drawables.SPItemsDrawables
import com.cyvatro.android.misc.favicons.IconToViewLoader
import com.cyvatro.android.securitydashboard.SecurityDashboardManager
import com.cyvatro.android.sync.SyncManager

abstract class BaseAccountLinkBottomSheet : BaseDialogFragment() {

    lateinit var accountSyncService: SecurityDashboardManager
    lateinit var vaultSession: IconToViewLoader
    lateinit var accountRepository: SPItemsDrawables

    /**
     * Holds the content views only between onCreateView and onDestroyView and is null outside that
     * window.
     */
    var binding: FragmentAccountLinkBinding? = null
    var accountLinkAdapter: AccountLinkAdapter? = null

    /**
     * True from an accepted tap until restoreAfterOperation or onDestroyView runs, and it keeps
     * the action button disabled in the meantime.
     */
    var operationRunning = false

    lateinit var spAppManager: SpAppManager
    lateinit var spItemManager: SpItemManager
    lateinit var accountsController: LoginSaver
    lateinit var tabController: SyncManager
    /**
     * One state object per sheet; it is passed to every run and checked through isRunning before a
     * new run may start.
     */
    val state = VaultOperationWithWaitScreen.State()

    abstract fun injectDependencies(context: Context)

    /** The vault operation the action button runs: true when logins were linked or unlinked. */
    abstract fun getViewModel(): Function1<Any?, Any?>

    @StringRes
    abstract fun getTitleRes(): Int

    @StringRes
    open fun getDescriptionRes(): Int? = null

    @StringRes
    abstract fun getButtonTextRes(): Int

    abstract fun canProceed(): Boolean

    abstract fun registerCallback(dispatcher: CallbackDispatcher)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectDependencies(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.bottom_sheet_base, container, false)
        val contentContainer = root.findViewById<FrameLayout>(R.id.bottom_sheet_content_container)
        // Inflated with attachToRoot false so the call returns the content view itself, which the
        // binding needs; the view is then added to the container by hand.
        val contentView = inflater.inflate(R.layout.fragment_account_link, contentContainer, false)
        contentContainer.addView(contentView)

        binding = FragmentAccountLinkBinding.bind(contentView)
        return root
    }

    /**
     * The flag and references are cleared before super, so a late success or failure callback
     * finds no binding and leaves the views alone.
     */
    override fun onDestroyView() {
        operationRunning = false
        accountLinkAdapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.bottom_sheet_header_title).setText(getTitleRes())
        view.findViewById<View>(R.id.bottom_sheet_header_close).setOnClickListener {
            dismiss()
        }

        // The header title and close button work even without a binding, but the rest of the setup
        // needs it.
        val currentBinding = binding ?: return

        val recyclerView = currentBinding.accountsRecyclerView
        val descriptionView = currentBinding.descriptionTextView
        val actionButton = currentBinding.actionButton

        actionButton.setText(getButtonTextRes())
        val descriptionRes = getDescriptionRes()
        if (descriptionRes == null) {
            descriptionView.visibility = View.GONE
        } else {
            descriptionView.visibility = View.VISIBLE
            descriptionView.setText(descriptionRes)
        }

        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.addOnItemTouchListener(AccountListTouchListener(this))

        actionButton.setOnClickListener {
            // With nothing to proceed with the tap is ignored and no operation starts.
            if (operationRunning || state.isRunning || !canProceed()) return@setOnClickListener
            val operation = getViewModel()
            // The flag is set before updateButtonState so the button turns disabled at once, and
            // the list and help button stay locked until the operation ends.
            operationRunning = true
            updateButtonState()
            currentBinding.accountsRecyclerView.isEnabled = false
            currentBinding.helpButton.isEnabled = false
            // Passes a check of whether the fragment is still added, plus the success and failure
            // handlers; only the failure path leaves the sheet open, so the user can tap again.
            VaultOperationWithWaitScreen.run(
                requireActivity(), spAppManager, state, { isAdded }, SwitchCallback(operation, 1),
                {
                    restoreAfterOperation(this, true)
                    spItemManager.notifyDataChanges()
                    dismiss()
                },
                { _: Exception -> restoreAfterOperation(this, false) }
            )
        }

        currentBinding.helpButton.setOnClickListener {
            accountSyncService.openPasswordsHelp(requireActivity())
        }

        // Sets the starting enabled state from canProceed before the subclass callback is
        // registered.
        updateButtonState()
        registerCallback(CallbackDispatcher(0, this, currentBinding))
    }

    fun updateButtonState() {
        val currentBinding = binding ?: return
        // For example, with no operation running and canProceed false the button stays disabled;
        // it turns on only when both conditions allow it.
        currentBinding.actionButton.isEnabled = !operationRunning && canProceed()
    }

    companion object {
        /** Ends a running operation and enables the account list and the help button again. */
        @JvmStatic
        fun restoreAfterOperation(service: BaseAccountLinkBottomSheet, isSuccess: Boolean) {
            // The flag is cleared before updateButtonState so the button can become enabled again.
            // Binding access is null-safe because the view may already be destroyed.
            service.operationRunning = false
            service.updateButtonState()
            service.binding?.accountsRecyclerView?.isEnabled = true
            service.binding?.helpButton?.isEnabled = true
        }
    }

    fun requireSpItemManager(): SpItemManager = spItemManager
    /**
     * Looks the id up among web accounts first and falls back to app accounts, returning null when
     * neither has it.
     */
    fun findAccountById(id: Long): AccountBase? =
        requireSpItemManager().getAccountWebById(id) ?: requireSpItemManager().getAccountAppById(id)
}
