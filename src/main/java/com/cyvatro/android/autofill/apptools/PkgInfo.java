/*
 * Holds, unchanged after construction, the facts computed about one installed package: its name,
 * whether it is a browser, a game or a system app, and an ID meant to tell apart installs of the
 * same package. toString prints them in that order, ending with the ID.
 */
package com.cyvatro.android.autofill.apptools;

public class PkgInfo {

    public final String pkg;
    /**
     * Built by PkgInfoManager.getUniquePkgId and used there as the cache key for this object.
     */
    public final String uniquePkgId;
    public final boolean isBrowser;
    public final boolean isGame;
    public final boolean isSystemApp;

    public PkgInfo(final String pakName, final boolean isBrowser, final boolean isGame, final boolean isSystemApp, final String uniquePkgId) {
        this.pkg = pakName;
        this.uniquePkgId = uniquePkgId;
        this.isBrowser = isBrowser;
        this.isGame = isGame;
        this.isSystemApp = isSystemApp;
    }

    public String getUniquePkgId() {
        return uniquePkgId;
    }

    public boolean isBrowser() {
        return isBrowser;
    }

    public boolean isGame() {
        return isGame;
    }

    public boolean isSystemApp() {
        return isSystemApp;
    }

    public String getPkgName() {
        return pkg;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("{ ").append(pkg).append(", ");
        sb.append("isBrowser: ").append(isBrowser()).append(", ");
        sb.append("isGame: ").append(isGame()).append(", ");
        sb.append("isSystemApp: ").append(isSystemApp()).append(", ");
        sb.append(getUniquePkgId()).append("}");
        return sb.toString();
    }

    public PkgVerificationInfo getPkgVerificationInfo() {
        return null;
    }
}
