/*
 * Type token letting Kodein resolve MenuModel by its full type.
 */
package app.viewmodel;

import app.member.repo.MenuModel;

import org.kodein.di.TypeReference;

public final class MenuModelType extends TypeReference<MenuModel> {
}
