/*
 * Kodein type token that keeps StoreRepository's full type for instance lookup.
 */
package app.location.store;

import app.member.repo.StoreRepository;

import org.kodein.di.TypeReference;

public final class StoreModelToken extends TypeReference<StoreRepository> {}
