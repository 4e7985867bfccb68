package app.viewmodel;

import app.member.repo.MenuModel;

import zb.TypeReference;

/**
 * Type token so Kodein resolves MenuModel by its full type.
 */
public final class MenuModelType extends TypeReference<MenuModel> {
}
