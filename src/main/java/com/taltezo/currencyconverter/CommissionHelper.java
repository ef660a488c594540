/*
 * Converts commission values to positions on a fixed, uneven scale of 14 ticks and back, clamping
 * out-of-range input to the ends.
 */
package com.taltezo.currencyconverter;

public class CommissionHelper {
	private static int[] ticks = {0, 5, 10, 15, 20, 25, 30, 40, 50, 60, 70, 80, 90, 100};

	public static int commissionToTick(int value) {
		for (int i = 0; i < ticks.length; i++) {
			// Rounds up to the next tick: 12 maps to tick 3 (value 15).
			if (value <= ticks[i]) {
				return i;
			}
		}

		return getMaxTick();
	}

	public static int tickToCommission(int tick) {
		if (tick < 0) return ticks[0];
		if (tick >= ticks.length) return ticks[ticks.length - 1];
		return ticks[tick];
	}

	public static int getMaxTick() {
		return ticks.length - 1;
	}
}
