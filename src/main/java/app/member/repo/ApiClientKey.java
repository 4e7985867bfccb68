package app.member.repo;

import jp.co.cydebex.members.api.ApiClient;
import zb.c0_2;

/**
 * Type key for resolving ApiClient in SessionController's lazy delegate.
 */
public final class ApiClientKey extends c0_2<ApiClient> {
}
