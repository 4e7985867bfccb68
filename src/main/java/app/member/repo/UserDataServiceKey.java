package app.member.repo;

import jp.co.cydebex.members.services.UserDataService;
import org.kodein.di.TypeReference;

/**
 * Type key for resolving UserDataService in SessionController's lazy delegate.
 */
public final class UserDataServiceKey extends TypeReference<UserDataService> {
}
