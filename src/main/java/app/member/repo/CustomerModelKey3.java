package app.member.repo;

import zb.c0_2;

/**
 * MemberRepository key for resetCustomerFlag, paired with delegatedProperties[4].
 */
public final class CustomerModelKey3 extends c0_2<MemberRepository> {
}
