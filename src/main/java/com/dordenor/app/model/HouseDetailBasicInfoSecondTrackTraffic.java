/*
 * Serializable pair of a track traffic ID and name, both stored as strings, that
 * HouseDetailBasicInfo keeps in its SecondTrackTraffics list.
 */
package com.dordenor.app.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class HouseDetailBasicInfoSecondTrackTraffic implements Serializable {

	/**
	 * Track traffic ID.
	 */
	private String TrackTrafficID;

	/**
	 * Track traffic name.
	 */
	private String TrackTrafficName;

	public String getTrackTrafficID() {
		return TrackTrafficID;
	}

	public void setTrackTrafficID(String TrackTrafficID) {
		this.TrackTrafficID = TrackTrafficID;
	}

	public String getTrackTrafficName() {
		return TrackTrafficName;
	}

	public void setTrackTrafficName(String TrackTrafficName) {
		this.TrackTrafficName = TrackTrafficName;
	}

}
