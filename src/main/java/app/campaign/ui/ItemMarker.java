/*
 * Empty interface that declares no members.
 */
package app.campaign.ui;

public interface ItemMarker {}
