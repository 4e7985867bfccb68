package app.viewmodel;

import app.member.repo.MemberRepository;

import org.kodein.di.TypeReference;

/**
 * Concrete subclass keeps MemberRepository as a retained type argument for lookup.
 * Fixes MemberRepository as the type argument for the customerModel lookup.
 */
public final class CustomerModelTypeRef extends TypeReference<MemberRepository> {
}
