/*
 * Common entry point that only logs a startup line; MOD_ID and LOGGER are static so other classes
 * can share them.
 */
package com.valdeno.tooltip;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DonutTooltip implements ModInitializer {
	public static final String MOD_ID = "valdeno-tooltip";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("ValdeNo Tooltip initialized! Enhancing your experience...");
	}
}
