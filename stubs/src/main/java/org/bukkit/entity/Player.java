// Stand-in for the Bukkit API: an online player of the stand-in Server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends OfflinePlayer implements CommandSender {
	private final UUID uuid;
	private final World world;
	private String listName;

	public Player(Server server, String name, World world) {
		super(server, name);
		this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
		this.world = world;
		this.listName = name;
	}

	public UUID getUniqueId() {
		return uuid;
	}

	public World getWorld() {
		return world;
	}

	public String getPlayerListName() {
		return listName;
	}

	public void setPlayerListName(String name) {
		listName = name;
	}

	@Override
	public void sendMessage(String message) {
		server.print(getName(), message);
	}

	public boolean hasPermission(String node) {
		// Ops pass every node here; in Bukkit an explicit negation can still deny an op.
		return isOp() || server.isGranted(getName(), node);
	}

	public boolean isWhitelisted() {
		return server.isWhitelisted(getName());
	}

	public void kickPlayer(String message) {
		server.kick(this, message);
	}
}
