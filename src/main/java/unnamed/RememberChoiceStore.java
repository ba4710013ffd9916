package unnamed;

/**
 * Stores whether a remembered choice is enabled and which package it refers to.
 */
public interface RememberChoiceStore {
    String getRememberChoicePackage();

    boolean isRememberChoiceEnabled();

    void setRememberChoiceEnabled(boolean enabled);

    void setRememberChoicePackage(String packageName);
}
