package app.settings;

import android.content.Context;

import zb.TypeReference;

/**
 * Token that SettingEntryFactoryD uses to look up its Context dependency.
 */
public final class SettingContextTypeD extends TypeReference<Context> {};
