/*
 * Subclass of TypeReference whose ApiClient type argument lets Kodein resolve that binding.
 */
package app.member.repo;

import jp.co.cydebex.members.api.ApiClient;
import org.kodein.di.TypeReference;

public final class ApiClientKey extends TypeReference<ApiClient> {
}
