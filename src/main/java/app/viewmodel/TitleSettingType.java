package app.viewmodel;

import setting.DisplayTitle;

import org.kodein.di.TypeReference;

/**
 * Type token so Kodein resolves DisplayTitle by its full type.
 */
public final class TitleSettingType extends TypeReference<DisplayTitle> {
}
