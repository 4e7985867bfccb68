package app.viewmodel;

import model.SettingModel;

import org.kodein.di.TypeReference;

/**
 * Fixes SettingModel as the type argument for the settingModel lookup.
 */
public final class SettingModelTypeRef extends TypeReference<SettingModel> {
}
