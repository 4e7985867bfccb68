package app.viewmodel;

import app.member.repo.MemberRepository;

import org.kodein.di.TypeReference;

/**
 * Type token so Kodein resolves MemberRepository by its full type.
 */
public final class CustomerModelType extends TypeReference<MemberRepository> {
}
