package app.viewmodel;

import app.strings.MenuLabels;
import zb.c0_2;

/**
 * Type reference used to look up the activity title setting.
 */
public final class TitleSettingRef extends c0_2<MenuLabels> {
}
