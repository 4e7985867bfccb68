/*
 * Stores the login, authorization and refresh flags as booleans in Preferences and serves both the
 * status interface and UserStatusDataSource; refresh is the data-source route to the same refresh
 * flag.
 */
package jp.co.cydebex.members.services;

import app.data.Preferences;

import jp.co.cydebex.members.prefs.UserStatusDataSource;
import jp.co.cydebex.members.services.IServices.IUserStatusService;

import kotlin.jvm.internal.Intrinsics;

/**
 * The user status flags, stored in the shared Preferences file. A flag never stored reads false.
 */
public final class UserStatusService implements IUserStatusService, UserStatusDataSource {
    /**
     * Stored key names; renaming one makes the old flag read as false.
     */
    private static final String IS_LOGIN = "is_login";
    private static final String IS_AUTHORIZED = "is_authorized";
    private static final String NEEDS_REFRESH = "needs_refresh";

    private final Preferences preferences;

    public UserStatusService(Preferences preferences) {
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        this.preferences = preferences;
    }

    @Override
    public boolean isLoggedIn() {
        return this.preferences.getBoolean(IS_LOGIN);
    }

    @Override
    public void setLoggedIn(boolean loggedIn) {
        this.preferences.putBoolean(IS_LOGIN, loggedIn);
    }

    @Override
    public boolean isAuthorized() {
        return this.preferences.getBoolean(IS_AUTHORIZED);
    }

    @Override
    public void setAuthorized(boolean authorized) {
        this.preferences.putBoolean(IS_AUTHORIZED, authorized);
    }

    @Override
    public void setNeedsRefresh(boolean needsRefresh) {
        this.preferences.putBoolean(NEEDS_REFRESH, needsRefresh);
    }

    @Override
    public void logout() {
        // Both flags go to false together; needs_refresh is kept, so a pending refresh request
        // survives logout.
        this.preferences.putBoolean(IS_LOGIN, false);
        this.preferences.putBoolean(IS_AUTHORIZED, false);
    }

    @Override
    public void reset() {
        // Opposite of refresh: only needs_refresh is cleared.
        this.preferences.putBoolean(NEEDS_REFRESH, false);
    }

    @Override
    public void refresh() {
        // Goes through setNeedsRefresh, so both entry points write the same key.
        this.setNeedsRefresh(true);
    }
}
