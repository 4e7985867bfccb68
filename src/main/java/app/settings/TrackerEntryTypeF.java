package app.settings;

import app.strings.StringResources;

import zb.TypeReference;

/**
 * Token that TrackerFactoryA uses to look up its StringResources dependency.
 */
public final class TrackerEntryTypeF extends TypeReference<StringResources> {};
