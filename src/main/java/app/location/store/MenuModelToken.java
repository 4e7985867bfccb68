/*
 * Kodein type token that keeps MenuModel's full type for instance lookup.
 */
package app.location.store;

import app.member.repo.MenuModel;

import org.kodein.di.TypeReference;

public final class MenuModelToken extends TypeReference<MenuModel> {}
