/*
 * Eleven import steps: the app-import path with its two error cases, the file path, then progress
 * and the two outcomes.
 */
package unnamed

/**
 * The steps of ImportActivity, in the order its createStepFragment and goBack map them.
 */
enum class ImportStep {
    OPTIONS,
    IMPORT_FROM_APP,
    IMPORT_FROM_APP_ERROR,
    IMPORT_FROM_APP_UNEXPECTED_ERROR,
    FILE_SOURCE,
    FILE,
    PASSWORD,
    ITEMS,
    PROGRESS,
    ERROR,
    SUCCESS,
}
