package app.settings;

import zb.m_2.h_2;

public final class SettingHolder
{
	/**
	 * Each SettingHolder builds its own Setting instance, configured by SettingConfigurator.
	 */
	private final h_2 setting = new h_2(
		"Setting",
		false,
		null,
		SettingConfigurator.INSTANCE,
		6,
		null
	);

	public final h_2 getSetting()
	{
		return setting;
	}
}
