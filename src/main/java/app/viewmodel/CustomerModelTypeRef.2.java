package app.viewmodel;

import model.CustomerModel;

import org.kodein.di.TypeReference;

/**
 * Fixes CustomerModel as the type argument for the customerModel lookup.
 */
public final class CustomerModelTypeRef extends TypeReference<CustomerModel> {
}
