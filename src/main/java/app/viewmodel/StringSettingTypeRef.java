package app.viewmodel;

import setting.DisplayTitle;

import org.kodein.di.TypeReference;

/**
 * Fixes DisplayTitle as the type argument for the title setting lookup.
 */
public final class StringSettingTypeRef extends TypeReference<DisplayTitle> {
}
