/*
 * Holds the Setting Kodein module that applies SettingConfigurator's bindings; each holder
 * instance builds its own module object.
 */
package app.settings;

import org.kodein.di.Kodein;

public final class SettingHolder
{
	private final Kodein.Module setting = new Kodein.Module(
		"Setting",
		false,
		"",
		SettingConfigurator.INSTANCE
	);

	public final Kodein.Module getSetting()
	{
		return setting;
	}
}
