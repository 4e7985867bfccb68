package app.viewmodel;

import model.CustomerModel;

import zb.TypeReference;

/**
 * Type token so Kodein resolves CustomerModel by its full type.
 */
public final class CustomerModelType extends TypeReference<CustomerModel> {
}
