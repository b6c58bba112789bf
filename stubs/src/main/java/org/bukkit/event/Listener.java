// Stand-in for the Bukkit API: a class whose @EventHandler methods get events once registered.
package org.bukkit.event;

public interface Listener {
}
