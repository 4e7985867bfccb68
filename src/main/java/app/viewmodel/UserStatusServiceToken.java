/*
 * Kodein type token keeping UserStatusService as the runtime generic type argument.
 */
package app.viewmodel;

import jp.co.cydebex.members.services.UserStatusService;
import org.kodein.di.TypeReference;

public final class UserStatusServiceToken extends TypeReference<UserStatusService> {}
