package app.location.store;

import app.member.repo.StoreRepository;

import zb.c0_2;

/**
 * Typed marker used by StoreViewModel to look up its StoreRepository.
 */
public final class StoreModelToken extends c0_2<StoreRepository> {}
