// Stand-in for the Bukkit API: a player is connecting and may be refused.
package org.bukkit.event.player;

public class AsyncPlayerPreLoginEvent {
	/**
	 * Lacks Bukkit's full, banned and whitelist results.
	 */
	public enum Result {
		ALLOWED, KICK_OTHER
	}

	private final String name;
	private Result result = Result.ALLOWED;
	private String kickMessage;

	public AsyncPlayerPreLoginEvent(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Result getLoginResult() {
		return result;
	}

	public String getKickMessage() {
		return kickMessage;
	}

	public void disallow(Result result, String message) {
		this.result = result;
		this.kickMessage = message;
	}
}
