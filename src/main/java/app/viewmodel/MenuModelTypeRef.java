package app.viewmodel;

import app.member.repo.MenuModel;

import org.kodein.di.TypeReference;

/**
 * Concrete subclass keeps MenuModel as a retained type argument for lookup.
 * Fixes MenuModel as the type argument for the menuModel lookup.
 */
public final class MenuModelTypeRef extends TypeReference<MenuModel> {
}
