package app.viewmodel;

import app.strings.MenuLabels;

import org.kodein.di.TypeReference;

/**
 * Fixes MenuLabels as the type argument for the title setting lookup.
 */
public final class StringSettingTypeRef extends TypeReference<MenuLabels> {
}
