package app.viewmodel;

import app.member.repo.MemberRepository;

import zb.c0_2;

/**
 * Concrete subclass keeps MemberRepository as a retained type argument for lookup.
 */
public final class CustomerModelTypeRef extends c0_2<MemberRepository> {
}
