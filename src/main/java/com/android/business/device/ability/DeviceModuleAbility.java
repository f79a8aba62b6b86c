/*
 * Holds one lazily created, process-wide DeviceModuleAbility built under double-checked locking.
 * Its two AUModule lifecycle hooks have empty bodies.
 */
package com.android.business.device.ability;

import android.content.Context;

import com.velvara.ability.interfaces.AUModule;

public class DeviceModuleAbility implements AUModule {
	/**
	 * volatile makes the instance created under the lock visible to threads reading it in the
	 * unlocked first check.
	 */
	private static volatile DeviceModuleAbility instance;

	public static DeviceModuleAbility getInstance() {
		if (DeviceModuleAbility.instance == null) {
			synchronized (DeviceModuleAbility.class) {
				if (DeviceModuleAbility.instance == null) {
					DeviceModuleAbility.instance = new DeviceModuleAbility();
				}
			}
		}
		return DeviceModuleAbility.instance;
	}

	@Override
	public void initUnit(final Context context, final String process) {
	}

	@Override
	public void unInitUnit() {
	}

}
