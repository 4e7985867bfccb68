package app.viewmodel;

import app.member.repo.CustomerModel;
import org.kodein.di.TypeReference;

/** refreshCustomer内のローカル委譲プロパティ用. */
public final class LocalCustomerModelToken extends TypeReference<CustomerModel> {}
