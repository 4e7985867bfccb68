package app.member.repo;

import services.UserStatusService;
import org.kodein.di.TypeReference;

/**
 * Type key for resolving UserStatusService in SessionController's lazy delegate.
 */
public final class UserStatusServiceKey extends TypeReference<UserStatusService> {
}
