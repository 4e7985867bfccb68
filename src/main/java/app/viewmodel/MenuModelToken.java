package app.viewmodel;

import app.member.repo.MenuModel;
import zb.TypeReference;

/**
 * Subclassing keeps MenuModel as the generic type argument at runtime.
 */
public final class MenuModelToken extends TypeReference<MenuModel> {}
