package app.location.store;

import app.member.repo.MenuModel;

import zb.c0_2;

/**
 * Typed marker used by StoreViewModel to look up its MenuModel.
 */
public final class MenuModelToken extends c0_2<MenuModel> {}
