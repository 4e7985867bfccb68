package app.viewmodel;

import app.member.repo.SessionController;

import org.kodein.di.TypeReference;

/**
 * Fixes SessionController as the type argument for the settingModel lookup.
 */
public final class SettingModelTypeRef extends TypeReference<SessionController> {
}
