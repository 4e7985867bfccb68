package app.viewmodel;

import app.member.repo.MemberRepository;
import org.kodein.di.TypeReference;

/** refreshCustomer内のローカル委譲プロパティ用. */
public final class LocalCustomerModelToken extends TypeReference<MemberRepository> {}
