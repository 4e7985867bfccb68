package app.bookmark;

import app.strings.ErrorMessages;

import zb.TypeReference;

public final class ErrorSettingTypeToken extends TypeReference<ErrorMessages> {}
