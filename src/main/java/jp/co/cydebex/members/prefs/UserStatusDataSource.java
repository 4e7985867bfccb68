/*
 * Contract for reading the login state and asking for it to be refreshed.
 */
package jp.co.cydebex.members.prefs;

/**
 * The login status as the home screen reads it.
 */
public interface UserStatusDataSource {
    boolean isLoggedIn();

    /**
     * Asks for the user status to be refreshed.
     */
    void refresh();
}
