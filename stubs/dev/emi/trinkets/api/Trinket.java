// Stand-in for the Trinkets mod's Trinket interface: an item's behaviour in a trinket slot.
package dev.emi.trinkets.api;

/**
 * Declares no methods, unlike Trinkets' interface.
 */
public interface Trinket {}
