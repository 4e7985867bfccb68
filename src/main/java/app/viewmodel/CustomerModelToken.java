package app.viewmodel;

import app.member.repo.CustomerModel;
import zb.TypeReference;

/**
 * Subclassing keeps CustomerModel as the generic type argument at runtime.
 */
public final class CustomerModelToken extends TypeReference<CustomerModel> {}
