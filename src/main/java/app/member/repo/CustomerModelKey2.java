package app.member.repo;

import zb.c0_2;

/**
 * MemberRepository key for syncCustomerState, paired with delegatedProperties[5].
 */
public final class CustomerModelKey2 extends c0_2<MemberRepository> {
}
