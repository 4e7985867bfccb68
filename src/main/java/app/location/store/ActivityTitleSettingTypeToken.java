package app.location.store;

import app.strings.MenuLabels;

import org.kodein.di.TypeReference;

/**
 * Subclass keeps MenuLabels as its generic type for container lookup.
 */
public final class ActivityTitleSettingTypeToken extends TypeReference<MenuLabels> {
}
