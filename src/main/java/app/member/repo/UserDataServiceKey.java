package app.member.repo;

import services.UserDataService;
import zb.c0_2;

/**
 * Type key for resolving UserDataService in SessionController's lazy delegate.
 */
public final class UserDataServiceKey extends c0_2<UserDataService> {
}
