package app.member.repo;

import services.UserStatusService;
import zb.c0_2;

/**
 * Type key for resolving UserStatusService in SessionController's lazy delegate.
 */
public final class UserStatusServiceKey extends c0_2<UserStatusService> {
}
