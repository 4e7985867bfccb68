/*
 * Subclass of TypeReference resolving MemberRepository; syncCustomerState uses it for its lookup.
 */
package app.member.repo;

import org.kodein.di.TypeReference;

public final class CustomerModelKey2 extends TypeReference<MemberRepository> {
}
