// Stand-in for the Bukkit API, written from the plugin's calls: the player's place, which the
// stand-in does not track.
package org.bukkit;

public class Location {
}
