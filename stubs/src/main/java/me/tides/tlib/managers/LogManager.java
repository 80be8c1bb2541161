// Stand-in of the TLib library plug-in, not the real one: only what TMobStacker calls.
package me.tides.tlib.managers;

public class LogManager {
	public void info(String message) {
		log("INFO", message);
	}

	public void warn(String message) {
		log("WARN", message);
	}

	public void severe(String message) {
		log("SEVERE", message);
	}

	/** The message framed by rule lines. */
	public void hfr(String message) {
		String rule = "----------------------------------------";
		info(rule);
		info(message);
		info(rule);
	}

	private void log(String level, String message) {
		System.out.println("[" + level + "] " + message);
	}
}
