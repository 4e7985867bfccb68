/*
 * Subclass of TypeReference resolving MemberRepository; updateCustomerModelState uses it for its
 * lookup.
 */
package app.member.repo;

import org.kodein.di.TypeReference;

public final class CustomerModelKey extends TypeReference<MemberRepository> {
}
