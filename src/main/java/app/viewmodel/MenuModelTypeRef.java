package app.viewmodel;

import app.member.repo.MenuModel;

import zb.c0_2;

/**
 * Concrete subclass keeps MenuModel as a retained type argument for lookup.
 */
public final class MenuModelTypeRef extends c0_2<MenuModel> {
}
