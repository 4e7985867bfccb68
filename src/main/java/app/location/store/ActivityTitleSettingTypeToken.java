package app.location.store;

import app.strings.DisplayTitle;

import org.kodein.di.TypeReference;

/**
 * Subclass keeps DisplayTitle as its generic type for container lookup.
 */
public final class ActivityTitleSettingTypeToken extends TypeReference<DisplayTitle> {
}
