package app.bookmark;

import app.strings.MenuLabels;

import zb.TypeReference;

public final class TitleSettingTypeToken extends TypeReference<MenuLabels> {}
