package app.settings;

import android.app.Service;

import va.Intrinsics;

public final class ServiceHolder
{
	private final Service service;
 
	/**
	 * The service is stored once in a final field and never reassigned.
	 */
	public ServiceHolder(Service service) 
	{
		Intrinsics.f(service, "service");
		this.service = service;
	}
}
