/*
 * Kodein type token keeping MenuModel as the runtime generic type argument.
 */
package app.viewmodel;

import app.member.repo.MenuModel;
import org.kodein.di.TypeReference;

public final class MenuModelToken extends TypeReference<MenuModel> {}
