// Stand-in for Bukkit's Player: a sender who stands somewhere.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	void teleport(Location location);

	World getWorld();

	Location getLocation();
}
