package app.viewmodel;

import model.SettingModel;

import zb.c0_2;

/**
 * Fixes SettingModel as the type argument for the settingModel lookup.
 */
public final class SettingModelTypeRef extends c0_2<SettingModel> {
}
