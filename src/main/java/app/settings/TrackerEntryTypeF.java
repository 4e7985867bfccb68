/*
 * Type token for StringResources that TrackerFactoryA resolves from the container.
 */
package app.settings;

import app.strings.StringResources;

import org.kodein.di.TypeReference;

public final class TrackerEntryTypeF extends TypeReference<StringResources> {};
