package app.viewmodel;

import model.CustomerModel;

import zb.c0_2;

/**
 * Fixes CustomerModel as the type argument for the customerModel lookup.
 */
public final class CustomerModelTypeRef extends c0_2<CustomerModel> {
}
