/*
 * Five export steps, whose ordinal() runs from ITEMS at 0 to COMPLETE at 4.
 */
package unnamed

/**
 * The steps of ExportActivity, in the order its createStepFragment and goBack map them.
 */
enum class ExportStep {
    ITEMS,
    SOURCE,
    PASSWORD,
    CREATE_PROGRESS,
    COMPLETE,
}
