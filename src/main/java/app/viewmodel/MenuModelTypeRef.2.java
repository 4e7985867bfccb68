package app.viewmodel;

import app.member.repo.MenuModel;

import org.kodein.di.TypeReference;

/**
 * Fixes MenuModel as the type argument for the menuModel lookup.
 */
public final class MenuModelTypeRef extends TypeReference<MenuModel> {
}
