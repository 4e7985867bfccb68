/*
 * Declares the stored login, authorization and refresh flags; logout and reset each clear a
 * different subset, so neither undoes the other.
 */
package jp.co.cydebex.members.services.IServices;

/**
 * The user's status flags, kept between launches.
 */
public interface IUserStatusService {
    boolean isLoggedIn();

    void setLoggedIn(boolean loggedIn);

    boolean isAuthorized();

    void setAuthorized(boolean authorized);

    /**
     * Set after a request failed or timed out, so that the status is refreshed.
     */
    void setNeedsRefresh(boolean needsRefresh);

    /**
     * The user is no longer logged in nor authorized.
     */
    void logout();

    /**
     * Clears the refresh request; the login and authorization flags stay.
     */
    void reset();
}
