package app.viewmodel;

import model.CustomerModel;

import org.kodein.di.TypeReference;

/**
 * Type token so Kodein resolves CustomerModel by its full type.
 */
public final class CustomerModelType extends TypeReference<CustomerModel> {
}
