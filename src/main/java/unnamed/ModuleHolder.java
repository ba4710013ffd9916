/*
 * Bundles the collaborators of one module into final fields and builds a ModuleResolver over them.
 * The shorter constructor fills in defaults for the result sink, edge treatment and item list, and
 * picks scheduler constants and extra settings from bits of a mask. It then delegates to the full
 * constructor, which also sets several fields to fixed constants.
 */
package unnamed;

import java.util.List;

public final class ModuleHolder {
    public final ModuleConfig moduleConfig;
    public final ModuleStorage storage;
    public final EdgeTreatment defaultEdge;
    public final SettingsHolder defaultSettings;
    public final EdgeTreatment edgeTreatment;
    public final SelectionFilter selectionFilter;
    public final SchedulerConstants schedulerConstants;
    public final ResolveContext resolveContext;
    public final SettingsHolder extraSettings;
    public final PackageFilter packageFilter;
    public final ConversionResolver conversionResolver;
    /**
     * Holds the item translators; the shorter constructor supplies a list with a single
     * DefaultItemTranslator.
     */
    public final List items;
    public final DataSource dataSource;
    public final ClientFactory clientFactory;
    public final ResultSink resultSink;
    public final KeyedRegistry keyedRegistry;
    public final ModuleResolver helper;
    public final SettingsHolder settings;
    public final Iterable iterable;
    public final AppPickerController appPickerController;

    /**
     * For example, defaultsMask 0x90000 sets both bits and yields
     * DefaultSchedulerConstants.INSTANCE and SettingsHolder.ALTERNATE, while 0 keeps the passed
     * schedulerConstants and SettingsHolder.STANDARD. providerAdapter and windowHelper fill the
     * clientFactory and dataSource parameters of the full constructor.
     */
    public ModuleHolder(ModuleStorage storage, ResolveContext resolveContext, ProviderAdapter providerAdapter,
                        AutofillWindowHelper windowHelper, ModuleConfig moduleConfig, Iterable iterable,
                        AppPickerController appPickerController, PackageFilter packageFilter, SelectionFilter selectionFilter,
                        KeyedRegistry keyedRegistry, SchedulerConstants schedulerConstants, ListUtils listUtils, int defaultsMask) {
        // bits of defaultsMask select the default scheduler constants and extra settings
        this(storage, resolveContext, providerAdapter, windowHelper, moduleConfig, ResultSink.POOL, EdgeTreatment.FALLBACK, iterable,
                appPickerController, packageFilter, selectionFilter, keyedRegistry,
                (defaultsMask & 0x10000) != 0 ? DefaultSchedulerConstants.INSTANCE : schedulerConstants, listUtils,
                ProxyListFactory.listOf(DefaultItemTranslator.INSTANCE),
                (defaultsMask & 0x80000) != 0 ? SettingsHolder.ALTERNATE : SettingsHolder.STANDARD);
    }

    public ModuleHolder(ModuleStorage storage, ResolveContext resolveContext, ClientFactory clientFactory, DataSource dataSource,
                        ModuleConfig moduleConfig, ResultSink resultSink, EdgeTreatment edgeTreatment, Iterable iterable,
                        AppPickerController appPickerController, PackageFilter packageFilter, SelectionFilter selectionFilter,
                        KeyedRegistry keyedRegistry, SchedulerConstants schedulerConstants, ListUtils listUtils, List items,
                        SettingsHolder extraSettings) {
        // defaultSettings, defaultEdge and settings come from these constants, and
        // conversionResolver from EmptyConversionResolver, whatever the caller passes.
        SettingsHolder resolveContextClient = SettingsHolder.DEFAULT_CONFIG;
        EdgeTreatment resolveContextAgent = EdgeTreatment.DEFAULT;
        SettingsHolder iterableClient = SettingsHolder.DEFAULT;

        this.storage = storage;
        this.resolveContext = resolveContext;
        this.defaultSettings = resolveContextClient;
        this.clientFactory = clientFactory;
        this.dataSource = dataSource;
        this.moduleConfig = moduleConfig;
        this.defaultEdge = resolveContextAgent;
        this.resultSink = resultSink;
        this.settings = iterableClient;
        this.edgeTreatment = edgeTreatment;
        this.iterable = iterable;
        this.appPickerController = appPickerController;
        this.conversionResolver = EmptyConversionResolver.INSTANCE;
        this.packageFilter = packageFilter;
        this.selectionFilter = selectionFilter;
        this.keyedRegistry = keyedRegistry;
        this.schedulerConstants = schedulerConstants;
        this.items = items;
        this.extraSettings = extraSettings;
        // The resolver receives this holder, so it is created only after every other final field
        // is assigned; moving it earlier would hand the resolver a holder with unset fields.
        this.helper = new ModuleResolver(this);
    }
}
