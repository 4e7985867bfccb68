package app.viewmodel;

import app.member.repo.MenuModel;

import zb.c0_2;

/**
 * Fixes MenuModel as the type argument for the menuModel lookup.
 */
public final class MenuModelTypeRef extends c0_2<MenuModel> {
}
