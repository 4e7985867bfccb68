/*
 * Kodein type key for MenuLabels, resolving the fragment's activityTitleSetting.
 */
package app.bookmark;

import app.strings.MenuLabels;

import org.kodein.di.TypeReference;

public final class TitleSettingTypeToken extends TypeReference<MenuLabels> {}
