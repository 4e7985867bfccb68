/*
 * Wraps an Android Service reference and rejects a null service at construction through the Kotlin
 * intrinsic check.
 */
package app.settings;

import android.app.Service;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceHolder
{
	private final Service service;
 
	public ServiceHolder(Service service) 
	{
		Intrinsics.checkParameterIsNotNull(service, "service");
		this.service = service;
	}
}
