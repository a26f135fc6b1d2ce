// Stand-in for Bukkit's Bukkit class: hands out the running server.
package org.bukkit;

public class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}
}
