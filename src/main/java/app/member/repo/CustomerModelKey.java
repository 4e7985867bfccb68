package app.member.repo;

import zb.c0_2;

/**
 * MemberRepository key for updateCustomerModelState, paired with delegatedProperties[3].
 */
public final class CustomerModelKey extends c0_2<MemberRepository> {
}
