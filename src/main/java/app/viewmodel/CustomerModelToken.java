package app.viewmodel;

import app.member.repo.CustomerModel;
import org.kodein.di.TypeReference;

/**
 * Subclassing keeps CustomerModel as the generic type argument at runtime.
 */
public final class CustomerModelToken extends TypeReference<CustomerModel> {}
