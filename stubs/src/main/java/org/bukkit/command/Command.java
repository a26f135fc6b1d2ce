// Stand-in for Bukkit's Command: a name and its usage line.
package org.bukkit.command;

public record Command(String getName, String getUsage) {
}
