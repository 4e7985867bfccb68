/*
 * Subclass of TypeReference resolving MemberRepository; resetCustomerFlag uses it for its lookup.
 */
package app.member.repo;

import org.kodein.di.TypeReference;

public final class CustomerModelKey3 extends TypeReference<MemberRepository> {
}
