package app.viewmodel;

import app.strings.MenuLabels;
import org.kodein.di.TypeReference;

/**
 * Type reference used to look up the activity title setting.
 */
public final class TitleSettingRef extends TypeReference<MenuLabels> {
}
