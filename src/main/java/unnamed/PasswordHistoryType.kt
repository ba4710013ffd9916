/*
 * Stored in PasswordHistoryItemField.historyType, where it defaults to LOGIN.
 */
package unnamed

/**
 * Which history a password history screen shows: the past passwords of one login, or the
 * passwords made by the generator.
 */
enum class PasswordHistoryType {
    LOGIN,
    GENERATOR
}
