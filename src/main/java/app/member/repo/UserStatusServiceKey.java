package app.member.repo;

import jp.co.cydebex.members.services.UserStatusService;
import org.kodein.di.TypeReference;

/**
 * Type key for resolving UserStatusService in SessionController's lazy delegate.
 */
public final class UserStatusServiceKey extends TypeReference<UserStatusService> {
}
