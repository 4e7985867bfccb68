package app.viewmodel;

import app.member.repo.MemberRepository;
import org.kodein.di.TypeReference;

/**
 * Subclassing keeps MemberRepository as the generic type argument at runtime.
 */
public final class CustomerModelToken extends TypeReference<MemberRepository> {}
