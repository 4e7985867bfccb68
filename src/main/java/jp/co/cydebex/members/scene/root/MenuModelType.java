/*
 * Kodein type token used to look up the MenuModel binding.
 */
package jp.co.cydebex.members.scene.root;

import org.kodein.di.TypeReference;

import app.member.repo.MenuModel;

public final class MenuModelType extends TypeReference<MenuModel> {
}
