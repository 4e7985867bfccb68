package app.viewmodel;

import setting.DisplayTitle;

import zb.c0_2;

/**
 * Fixes DisplayTitle as the type argument for the title setting lookup.
 */
public final class StringSettingTypeRef extends c0_2<DisplayTitle> {
}
