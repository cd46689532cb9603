/*
 * Stand-in for the Arena ad SDK (see BDArenaConnector): the local player's data.
 */
package com.bitdrome.bdarenaconnector.data;

public class BDArenaPlayerData {
}
