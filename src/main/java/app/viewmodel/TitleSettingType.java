package app.viewmodel;

import app.strings.MenuLabels;

import org.kodein.di.TypeReference;

/**
 * Type token so Kodein resolves MenuLabels by its full type.
 */
public final class TitleSettingType extends TypeReference<MenuLabels> {
}
