package app.settings;

import org.kodein.di.Kodein;

public final class SettingHolder
{
	/**
	 * Each SettingHolder builds its own Setting instance, configured by SettingConfigurator.
	 */
	private final Kodein.Module setting = new Kodein.Module(
		"Setting",
		false,
		null,
		SettingConfigurator.INSTANCE,
		6,
		null
	);

	public final Kodein.Module getSetting()
	{
		return setting;
	}
}
